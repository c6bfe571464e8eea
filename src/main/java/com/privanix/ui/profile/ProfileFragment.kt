/*
 * Shows sign-in, register and password-recovery buttons when signed out, or a logout button when
 * signed in, plus rows that open fixed web pages and a version label. onViewCreated wires every
 * click and observes the view model's logout result. A successful result posts a
 * LoginSuccessEvent, broadcasts a finish action and clears the stored book and track. Button
 * visibility is recomputed from viewModel.isLoggedIn on each onResume and each LoginSuccessEvent.
 */
package com.privanix.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.common.BroadcastHelper
import com.google.gson.Gson
import com.privanix.R
import com.privanix.ui.authentication.AuthenticationActivity
import resource.Resource
import app.binding.ProfileBindingBase
import app.event.LoginSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.getSessionPrefs
import viewmodel.ProfileViewModel
import util.LinkOpener

class ProfileFragment : BaseFragment<ProfileBindingBase, ProfileViewModel>() {

    /**
     * Returned by getLayoutId and getViewModelClass, which is how the base fragment learns the
     * layout and view model type.
     */
    private val layoutId = R.layout.fragment_profile
    private val modelClass = ProfileViewModel::class.java

    /**
     * Delivered on the main thread because refreshButtons changes view visibility; EventBus calls
     * this only while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) {
        refreshButtons()
    }

    /**
     * Buttons are recomputed after the base onResume runs, so they match the current login state.
     */
    override fun onResume() {
        super.onResume()
        refreshButtons()
    }

    private fun onAuthStateChanged(resource: Resource<*>) {
        // Only Success and Error are acted on; any other Resource state leaves the screen
        // unchanged.
        when(resource) {
            is Resource.Success -> {
                // Posted on the default bus, so subscribers such as onEvent refresh their buttons
                // after logout succeeds.
                EventBus.getDefault().post(LoginSuccessEvent())
                BroadcastHelper.sendAction(requireContext(), "com.privanix.musicplayer.action.FINISH")
                // Stored book and track are reset to a JSON null
                val bookPrefs = requireContext().getSessionPrefs()
                val bookJson = Gson().toJson(null)
                val bookEditor = bookPrefs.edit()
                bookEditor.putString("TAG_BOOK", bookJson)
                // commit writes synchronously, so the cleared book is stored before the track
                // entry is written.
                bookEditor.commit()
                val trackPrefs = requireContext().getSessionPrefs()
                val trackJson = Gson().toJson(null)
                val trackEditor = trackPrefs.edit()
                trackEditor.putString("TAG_TRACK", trackJson)
                trackEditor.commit()
            }
            is Resource.Error -> {
                // On failure only the loading indicator is hidden; the buttons keep their current
                // state.
                hideLoading()
            }
            else -> {}
        }
    }

    private fun refreshButtons() {
        // The branches are exact opposites, so either logout or the three sign-in actions are
        // visible, never both.
        if (viewModel.isLoggedIn()) {
            binding.btnLogout.visibility = View.VISIBLE
            binding.btnLogin.visibility = View.GONE
            binding.btnRegister.visibility = View.GONE
            binding.btnRecoverPassword.visibility = View.GONE
        }else {
            binding.btnLogout.visibility = View.GONE
            binding.btnLogin.visibility = View.VISIBLE
            binding.btnRegister.visibility = View.VISIBLE
            binding.btnRecoverPassword.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again on the next view creation.
        viewModel.logoutResult().observe(viewLifecycleOwner, Observer {
            onAuthStateChanged(it)
        })
        binding.btnLogin.setOnClickListener(this::openSignIn)
        binding.btnRegister.setOnClickListener(this::openSignUp)
        binding.btnRecoverPassword.setOnClickListener(this::openRecoverPassword)
        binding.btnLogout.setOnClickListener(this::onLogoutClick)
        binding.rowContact.setOnClickListener(this::openContactUs)
        binding.rowAbout.setOnClickListener(this::openAboutUs)
        binding.rowPurchaseGuideLine.setOnClickListener(this::openHowToBuy)
        binding.txtAppVersion.text = "1.0.5-RELEASE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are set before the base class's
        // onCreate executes.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; the fragment's own binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        createBinding(inflater, container, 4)
        return binding.root
    }

    private fun openSignIn(view: View) {
        AuthenticationActivity.start(requireContext(), 1)
    }

    private fun openSignUp(view: View) {
        AuthenticationActivity.start(requireContext(), 2)
    }

    private fun openRecoverPassword(view: View) {
        AuthenticationActivity.start(requireContext(), 3)
    }

    private fun onLogoutClick(view: View) {
        // The outcome arrives through logoutResult and is handled by onAuthStateChanged.
        viewModel.logout()
    }

    private fun openContactUs(view: View) {
        LinkOpener.openUrl("https://station.example/contactus/", requireContext())
    }

    private fun openAboutUs(view: View) {
        LinkOpener.openUrl("https://station.example/aboutus/", requireContext())
    }

    private fun openHowToBuy(view: View) {
        LinkOpener.openUrl("https://station.example/how-to-buy/", requireContext())
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return modelClass
    }
}
