/*
 * Password recovery form: the submit button validates the email-or-phone field and, if it passes,
 * asks ForgetPasswordViewModel to send a recovery link. The view model's statusData drives the UI.
 * Loading shows progress, success posts LoginSuccessEvent and shows a confirmation dialog whose
 * button finishes the activity, and errors go to handleCallEvent.
 */
package com.privanix.ui.authentication

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.authentication.viewmodel.ForgetPasswordViewModel
import app.base.BaseFragment
import app.binding.RecoverPasswordBinding
import app.event.LoginSuccessEvent
import app.prefs.checkEmail
import app.prefs.checkNotEmpty
import app.prefs.checkPhone
import app.util.EmailValidator
import com.privanix.R
import org.greenrobot.eventbus.EventBus
import resource.Resource

class FragmentForgetPassword : BaseFragment<RecoverPasswordBinding, ForgetPasswordViewModel>() {

    override fun getLayoutId() = R.layout.fragment_forget_password
    override fun getViewModelClass() = ForgetPasswordViewModel::class.java


    override fun onCreate(savedInstanceState: Bundle?) {

        appComponent.inject(this)
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        createBinding(inflater, container)

        // Observing with viewLifecycleOwner stops updates once this view is destroyed, so no state
        // reaches a discarded binding.
        viewModel.statusData.observe(viewLifecycleOwner) { state -> handleResetState(state) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnRecover.setOnClickListener { onSubmitClick(it) }
    }

    private fun validateInput(): Boolean {
        // The trimmed value only picks which check applies; the checks themselves are called on
        // the field.
        var value = binding.edtEmail.text.toString().trim()
        return if (binding.edtEmail.checkNotEmpty(
                "ایمیل یا موبایل خود را وارد کنید"
            )
        ) {
            // A value classed as a phone number gets the phone check and anything else gets the
            // email check; an empty field fails before either one runs.
            val isPhoneNumber: Boolean = EmailValidator.isPhoneNumber(value)
            if (isPhoneNumber) {
                if (binding.edtEmail.checkPhone()) true
                else false
            } else {
                if (binding.edtEmail.checkEmail()) true
                else false
            }

        } else false
    }

    private fun handleResetState(data: Resource<*>?) {
        // Null or any other state leaves the screen unchanged.
        when (data) {
            is Resource.Loading -> {
                showLoading()
            }

            is Resource.Success -> {
                hideLoading()
                // The event is posted before the dialog appears, so subscribers such as
                // FragmentAuthentication react while the dialog is shown.
                EventBus.getDefault().post(LoginSuccessEvent())
                showSuccessDialog()
            }

            is Resource.Error -> {
                handleCallEvent(data.errorDetails)
            }
            else -> {}
        }
    }

    fun onSubmitClick(v: View) {

        if (validateInput()) {
            val input = binding.edtEmail.text.toString()
            viewModel.sendPasswordRecoveryLink(input)
        }
    }

    private fun showSuccessDialog() {

        AlertDialog.Builder(requireContext())
            .setPositiveButton("تایید") { dialog, which ->
                onDialogOk(
                    dialog,
                    which
                )
            }.setMessage("رمزعبور جدید برای شما ارسال شد").show()
    }

    private fun onDialogOk(dialog: DialogInterface, which: Int) {

        // Pressing the dialog's button ends the hosting activity through the base class.
        finishActivity()
    }

}
