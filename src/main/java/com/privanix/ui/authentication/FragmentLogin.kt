/*
 * Shows a login form, checks the username as either a phone number or an email and the password as
 * non-empty, and then passes the bound User to LoginViewModel.loginUser. onCreate injects
 * dependencies and creates the User before onCreateView binds it to the layout, so user is set
 * before any click can reach loginUser. The fragment observes viewModel.userData. Loading shows a
 * spinner, Error goes to handleCallEvent, and Success posts a LoginSuccessEvent on the default
 * EventBus and then finishes the activity. Two other buttons navigate to the forgot-password and
 * register destinations.
 */
package com.privanix.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.authentication.viewmodel.LoginViewModel
import app.base.BaseFragment
import app.binding.LoginBinding
import app.event.LoginSuccessEvent
import app.prefs.checkEmail
import app.prefs.checkNotEmpty
import app.prefs.checkPhone
import app.util.EmailValidator
import com.privanix.R
import com.privanix.model.User
import org.greenrobot.eventbus.EventBus
import resource.Resource

class FragmentLogin: BaseFragment<LoginBinding, LoginViewModel>() {

    override fun getLayoutId() = R.layout.fragment_login
    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java
    lateinit var user: User

    /**
     * Checks the username first and the password second. The password check runs even when the
     * username fails, so both fields can show errors at once. The trimmed username only decides
     * which rule applies: text the validator reads as a phone number goes through checkPhone, and
     * any other text goes through checkEmail. An empty username leaves isValid false, so the
     * result is true only when both fields pass.
     */
    private fun isInputValid(): Boolean {
        val username = binding.edtUsername.text.toString().trim()
        var isValid = false

        if (binding.edtUsername.checkNotEmpty("ایمیل یا موبایل خود را وارد کنید")) {

            if (EmailValidator.isPhoneNumber(username))
                isValid =
                    binding.edtUsername.checkPhone()

            else
                isValid =
                    binding.edtUsername.checkEmail()
        }

        return if (binding.edtPassword.checkNotEmpty("رمزعبور خود را وارد کنید"))
            isValid
        else
            false
    }

    private fun onLoginClick(view: View?) {
        // Nothing is sent when validation fails. The User passed here is the instance bound to the
        // layout, not one rebuilt from the text fields.
        if (isInputValid())
            viewModel.loginUser(user)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.setOnClickListener(::onLoginClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        // Created here so it exists before onCreateView calls binding.setUser.
        user = User()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        createBinding(inflater, container)
        binding.setUser(this.user)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.userData.observe(viewLifecycleOwner) { it ->
            when (it) {
                is Resource.Success -> {
                    hideLoading()
                    // Posted before finishActivity, so subscribers are told about the login as the
                    // activity closes.
                    EventBus.getDefault().post(LoginSuccessEvent())
                    onLoginSuccess()
                }
                is Resource.Error -> {
                    handleCallEvent(it.errorDetails)
                }
                is Resource.Loading -> {
                    showLoading()
                }
            }
        }

        binding.btnRecoverPassword.setOnClickListener(::onForgotPassClick)

        binding.btnOpenRegister.setOnClickListener(::onRegisterClick)

        return binding.root
    }

    private fun onLoginSuccess() {
        finishActivity()
    }

    private fun onForgotPassClick(view: View?) {
        findNavController().navigate(R.id.action_login_to_forget_pass)
    }

    private fun onRegisterClick(view: View?) {
        findNavController().navigate(R.id.action_login_to_register)
    }
}
