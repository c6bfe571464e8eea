/*
 * Collects a username, a password and a repeated password, validates them, and registers the user
 * by mobile or by email depending on whether the username looks like a phone number. isInputValid
 * copies the typed username and password into the shared User. The result handlers later read
 * those same fields to choose a branch and to build navigation arguments. Two streams from
 * RegisterViewModel are observed, the registration result and a second event result. Both can
 * navigate to the OTP screen with USER_MOBILE and USER_PASSWORD, which FragmentVerifyMobile reads
 * back.
 */
package com.privanix.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.authentication.viewmodel.RegisterViewModel
import app.base.BaseFragment
import app.binding.RegisterBindingBase
import app.prefs.checkEmail
import app.prefs.checkNotEmpty
import app.prefs.checkPhone
import app.prefs.showError
import app.util.EmailValidator
import com.privanix.R
import com.privanix.model.User
import resource.Resource

class FragmentRegister: BaseFragment<RegisterBindingBase, RegisterViewModel>() {

    override fun getLayoutId() = R.layout.fragment_register
    override fun getViewModelClass(): Class<RegisterViewModel> = RegisterViewModel::class.java
    lateinit var user: User

    /**
     * Writes the raw, untrimmed password and username into user before any check, so user holds
     * the typed values even when validation fails. Every check runs and shows its own error, and
     * any failing check forces false. For example, a valid email, password "abc" and repeat "abd"
     * returns false, with an error on the repeat field only.
     */
    private fun isInputValid(): Boolean {
        user.password = binding.passwordEditText.text.toString()
        user.username = binding.emailEditText.text.toString()

        var isValid = false

        if (binding.emailEditText.checkNotEmpty("ایمیل یا شماره موبایل خود را وارد کنید")) {
            isValid = if (EmailValidator.isPhoneNumber(user.username))
                binding.emailEditText.checkPhone()
            else
                binding.emailEditText.checkEmail()
        }

        if (!binding.passwordEditText.checkNotEmpty("رمزعبور خود را وارد کنید"))
            isValid = false

        if (!binding.rePasswordEditText.checkNotEmpty("تکرار رمزعبور خود را وارد کنید"))
            isValid = false

        // Compared untrimmed, so two values that differ only in spaces count as a mismatch.
        if (binding.passwordEditText.text.toString() != binding.rePasswordEditText.text.toString()) {
            binding.rePasswordEditText.showError("تکرار رمزعبور اشتباه است")
            isValid = false
        }

        return isValid
    }

    private fun onRegisterResult(result: Resource<User>) {
        when (result) {
            is Resource.Success -> {
                hideLoading()
                // The toast and navigation happen only when the returned user has a non-null
                // userId. A Success without one just hides the loading indicator. A phone username
                // goes on to OTP verification, and an email username finishes the activity.
                result.data.userId?.let { id ->
                    Toast.makeText(context, "ثبت نام با موفقیت انجام شد", Toast.LENGTH_LONG).show()

                    if (EmailValidator.isPhoneNumber(user.username))
                        findNavController().navigate(
                            R.id.action_register_dest_to_verify_otp_dest,
                            bundleOf("USER_MOBILE" to user.username, "USER_PASSWORD" to user.password)
                        )
                    else
                        finishActivity()
                }
            }
            is Resource.Error -> {
                handleCallEvent(result.errorDetails)
            }
            is Resource.Loading -> {
                showLoading()
            }
        }
    }

    /**
     * On success this goes to the same OTP destination, with the same arguments, as a successful
     * mobile registration.
     */
    private fun onOtpRequestResult(result: Resource<Any?>) {
        when (result) {
            is Resource.Success -> {
                hideLoading()
                Toast.makeText(context, "کد تایید برای شما ارسال شد", Toast.LENGTH_LONG).show()
                findNavController().navigate(
                    R.id.action_register_dest_to_verify_otp_dest,
                    bundleOf("USER_MOBILE" to user.username, "USER_PASSWORD" to user.password)
                )
            }
            is Resource.Error -> {
                handleCallEvent(result.errorDetails)
            }
            is Resource.Loading -> {
                showLoading()
            }
        }
    }

    private fun onRegisterClick(view: View?) {
        if (isInputValid()) {
            // Uses the same phone-number test as validation, so the endpoint matches the rule that
            // checked the field.
            if (EmailValidator.isPhoneNumber(user.username))
                viewModel.registerUsingMobile(user)
            else
                viewModel.registerUsingEmail(user)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnRegister.setOnClickListener(::onRegisterClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        user = User()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        createBinding(inflater, container)
        binding.setUser(this.user)

        // Both observers are bound to the view lifecycle and are registered again whenever the
        // view is recreated.
        viewModel.getUserResult().observe(viewLifecycleOwner, ::onRegisterResult)
        viewModel.getEventResult().observe(viewLifecycleOwner, ::onOtpRequestResult)

        return binding.root
    }
}
