/*
 * Confirms a mobile registration by sending the mobile number and password received as navigation
 * arguments, together with a one-time code. The code is either typed into the pin view or taken
 * from an incoming SMS. The SmsRetriever is created in onViewCreated and is started and stopped in
 * onResume and onPause. Each message it delivers is scanned for a five-digit code, which fills the
 * pin view and is submitted at once. registerState is observed for the result. On success with a
 * token, the token is saved to the session preferences and the screen navigates to login.
 */
package com.privanix.ui.authentication

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.authentication.viewmodel.MobileVerifyViewModel
import app.base.BaseFragment
import app.binding.PinBinding
import app.prefs.getSessionPrefs
import app.sms.SmsRetriever
import com.privanix.R
import com.privanix.model.User
import java.util.regex.Pattern
import resource.Resource

class FragmentVerifyMobile: BaseFragment<PinBinding, MobileVerifyViewModel>() {
    companion object

    private var mobile: String? = null

    private var password: String? = null

    private var otpCode: String? = null
    private var smsReceiver: SmsRetriever? = null
    override fun getLayoutId(): Int = R.layout.fragment_mobile_verification
    override fun getViewModelClass(): Class<MobileVerifyViewModel> = MobileVerifyViewModel::class.java

    private fun isOtpValid(): Boolean {
        // Stores the pin value in otpCode as a side effect, and onVerifyClick then sends that
        // value. Only emptiness is checked, not length or digits.
        otpCode = binding.pinView.getValue()
        return when {
            TextUtils.isEmpty(otpCode) -> {
                Toast.makeText(context, "لطفا کد تایید را وارد کنید", Toast.LENGTH_LONG).show()
                false
            }
            else -> true
        }
    }

    private fun onVerifyResult(result: Resource<User>) {
        when (result) {
            is Resource.Success -> {
                hideLoading()
                // A Success without a token only hides loading and leaves the screen in place.
                // commit writes synchronously, so the token is stored before navigation.
                result.data.token?.let { token ->
                    val editor = requireContext().getSessionPrefs().edit()
                    editor.putString("TAG_USER_TOKEN", token)
                    editor.commit()
                    findNavController().navigate(R.id.action_verify_otp_dest_to_login_dest)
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

    private fun onVerifyClick(view: View?) {
        if (isOtpValid())
            // The request is sent only when mobile, password and the code are all non-null. If the
            // arguments are missing, a tap does nothing.
            mobile?.let {
                password?.let{pass->
                    otpCode?.let{otp->
                        viewModel.registerUsingMobile(it, pass, otp)
                    }
                }
            }
    }

    private fun onSmsReceived(message: String) {
        // With no five-digit number in the message, the pin view is set to an empty string and
        // nothing is submitted. For "code 12345 ref 67890", the code 67890 is filled in and
        // submitted.
        otpCode = extractOtp(message)
        otpCode?.let {
            binding.pinView.setValue(it)
            if (it.isNotEmpty())
                viewModel.registerUsingMobile(mobile!!, password!!, it)
        }
    }

    // Returns the last standalone 5-digit number in the message, or an empty string
    private fun extractOtp(message: String): String {
        val pattern = Pattern.compile("\\b\\d{5}\\b")
        val matcher = pattern.matcher(message)

        var lastMatch = ""
        while (matcher.find())
            lastMatch = matcher.group(0)
        return lastMatch
    }

    override fun onPause() {
        super.onPause()
        // SMS listening runs only while the fragment is resumed. smsReceiver is null until
        // onViewCreated, so the ?. call skips it before then.
        smsReceiver?.stop()
    }

    override fun onResume() {
        super.onResume()
        smsReceiver?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnConfirm.setOnClickListener(::onVerifyClick)
        // The callback passes each message text to onSmsReceived.
        smsReceiver = SmsRetriever(context) {
            onSmsReceived(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        createBinding(inflater, container)

        // Read here, before any click or SMS handler can use them. Each value is null when its key
        // is absent from the arguments.
        mobile = arguments?.getString("USER_MOBILE")
        password = arguments?.getString("USER_PASSWORD")

        viewModel.registerState.observe(viewLifecycleOwner, ::onVerifyResult)

        // Tapping "resend code" goes back up the navigation stack and calls no resend method.
        binding.txtResendOtp.setOnClickListener(::onResendClick)

        return binding.root
    }

    private fun onResendClick(view: View?) {
        findNavController().navigateUp()
    }
}
