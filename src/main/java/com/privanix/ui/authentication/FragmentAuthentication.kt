/*
 * Entry screen with three buttons, each of which starts AuthenticationActivity with open type 1, 2
 * or 3 for login, register or password recovery. It also handles LoginSuccessEvent on the main
 * thread: when the session store holds a token, it navigates to the library destination after a
 * short delay. The session store is injected in onCreate before the base class runs.
 */
package com.privanix.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.binding.LoginButtonsBinding
import app.event.LoginSuccessEvent
import app.prefs.SessionStore
import com.privanix.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.BaseViewModel

class FragmentAuthentication : BaseFragment<LoginButtonsBinding, BaseViewModel>() {
    override fun getLayoutId() = R.layout.fragment_authentication
    override fun getViewModelClass() = BaseViewModel::class.java

    @Inject
    lateinit var userSessionHelper: SessionStore


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.setOnClickListener { onLoginClick(it) }
        binding.btnRegister.setOnClickListener { onRegisterClick(it) }
        binding.btnRecoverPassword.setOnClickListener { onForgetPasswordClick(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) {
        // Without a token the event is ignored and the screen stays.
        if (userSessionHelper.hasToken()) {
            // Navigation runs on the main thread 500 ms later, unless this fragment is gone by
            // then (LibraryFragment pops it 200 ms after the same event).
            lifecycleScope.launch { delay(500); navigateToLibrary() }
        }
    }

    override fun onCreate(savedInstance: Bundle?) {

        // Injected before super.onCreate so that userSessionHelper is set before onEvent can read
        // it.
        appComponent.inject(this)
        super.onCreate(savedInstance)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base helper creates the binding that onViewCreated then wires up.
        createBinding(inflater, container)
        return binding.root
    }


    private fun navigateToLibrary() {
        findNavController().navigate(R.id.action_fragmentAuthentication_to_navigation_library)
    }

    private fun onLoginClick(v: View) {
        // AuthenticationActivity.onCreate reads this open type; 1 leaves it on its initial login
        // screen.
        AuthenticationActivity.start(requireContext(), 1)
    }

    private fun onRegisterClick(v: View) {
        AuthenticationActivity.start(requireContext(), 2)
    }

    private fun onForgetPasswordClick(v: View) {
        AuthenticationActivity.start(requireContext(), 3)
    }

}
