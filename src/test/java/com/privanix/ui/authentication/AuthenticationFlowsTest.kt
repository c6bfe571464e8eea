/*
 * Robolectric tests of the sign-in, sign-up and recovery flows of AuthenticationActivity, plus
 * helpers the rules tests reuse. openAuthentication opens the screen for an OPEN_TYPE the way the
 * app does, type fills a layout's field, and click taps and then runs the main looper. Requests
 * answer later, so tests then poll with waitFor for the effect: the activity finishing, a new
 * destination, a toast or a dialog. registerByEmail creates an account through the repository for
 * tests that need an existing user.
 */
package com.privanix.ui.authentication

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.event.LoginSuccessEvent
import app.prefs.getSessionPrefs
import com.google.android.material.textfield.TextInputLayout
import com.goodiebag.pinview.Pinview
import com.privanix.App
import com.privanix.R
import com.privanix.TestApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.privanix.app
import com.privanix.waitFor

/** Opens the screen as the app does: AuthenticationActivity.start from an activity, then the intent. */
internal fun openAuthentication(openType: Int): AuthenticationActivity {
    // AuthenticationActivity.start takes a calling activity, and the intent it started is captured
    // and used to build the screen, so its extras are exactly those that start put.
    val host = Robolectric.buildActivity(Activity::class.java).create().get()
    AuthenticationActivity.start(host, openType)
    val intent = shadowOf(host).nextStartedActivity
    return Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        .also { ShadowLooper.idleMainLooper() }
}

internal fun AuthenticationActivity.field(layoutId: Int): TextInputLayout = findViewById(layoutId)

internal fun AuthenticationActivity.type(layoutId: Int, text: String) = field(layoutId).editText!!.setText(text)

internal fun AuthenticationActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    // Runs what the click posted, so field errors and navigation are in place when the caller
    // checks them.
    ShadowLooper.idleMainLooper()
}

internal fun AuthenticationActivity.navController() =
    (supportFragmentManager.findFragmentById(R.id.nav_host_authentication) as NavHostFragment).navController

/**
 * Fails with a NullPointerException while the nav graph has no current destination.
 */
internal fun AuthenticationActivity.destination(): Int = navController().currentDestination!!.id

/** Signs up with a mobile number from the register screen and waits for the code screen. */
internal fun signUpByMobile(mobile: String): AuthenticationActivity {
    val activity = openAuthentication(2)
    activity.type(R.id.text_input_email, mobile)
    activity.type(R.id.text_input_pass, "secret")
    activity.type(R.id.text_input_re_pass, "secret")
    activity.click(R.id.btn_register)
    // Sending the code is a request, so the test polls for the code screen.
    waitFor { activity.destination() == R.id.verify_otp_dest }
    return activity
}

/**
 * Uses the repository with no screen and blocks for its first result.
 */
internal fun registerByEmail(email: String, password: String) = runBlocking {
    (RuntimeEnvironment.getApplication() as App).component.authenticationRepository
        .registerUsingEmail(email, password).first()
}

@RunWith(RobolectricTestRunner::class)
class AuthenticationFlowsTest {

    /**
     * Counts LoginSuccessEvent posts while registered on the default EventBus.
     */
    class Events {
        var logins = 0

        @Subscribe
        fun on(event: LoginSuccessEvent) {
            logins++
        }
    }

    @Before
    fun setUp() {
        // Accessed before any screen opens, so the test server is set up before the first request.
        TestApi.server
    }

    @Test
    fun loginStoresTheTokenAndCloses() {
        registerByEmail("signin@example.com", "secret")
        // Unregistered in finally, so a failing assertion does not leave it on the process-wide
        // bus.
        val events = Events().also { EventBus.getDefault().register(it) }
        try {
            val activity = openAuthentication(1)
            activity.type(R.id.text_input_email, "signin@example.com")
            activity.type(R.id.text_input_pass, "secret")
            activity.click(R.id.btn_login)
            waitFor { activity.isFinishing }
            val session = (activity.application as App).component.sessionStore
            assertTrue(session.hasToken())
            assertEquals(session.token, activity.getSessionPrefs().getString("TAG_USER_TOKEN", null))
            // One login posts the event exactly once.
            assertEquals(1, events.logins)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun registerByEmailShowsAToastAndCloses() {
        val activity = openAuthentication(2)
        assertEquals(R.id.register_dest, activity.destination())
        activity.type(R.id.text_input_email, "signup@example.com")
        activity.type(R.id.text_input_pass, "secret")
        activity.type(R.id.text_input_re_pass, "secret")
        activity.click(R.id.btn_register)
        waitFor { activity.isFinishing }
        // Sign-up by email needs no code step: it shows this toast and closes.
        assertEquals("ثبت نام با موفقیت انجام شد", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun registerByMobileVerifiesTheCodeAndGoesToLogin() {
        val activity = signUpByMobile("09121110001")
        assertEquals("کد تایید برای شما ارسال شد", ShadowToast.getTextOfLatestToast())
        // Enters the code the server last produced for this mobile.
        activity.findViewById<Pinview>(R.id.pinview).setValue(TestApi.server.lastCode("09121110001"))
        activity.click(R.id.btn_verify_otp)
        waitFor { activity.destination() == R.id.login_dest }
        // A verified mobile sign-up stores a token and lands on login instead of closing.
        assertTrue(activity.getSessionPrefs().getString("TAG_USER_TOKEN", "")!!.isNotEmpty())
    }

    @Test
    fun recoverPasswordShowsTheDialogWhoseOkCloses() {
        registerByEmail("recover@example.com", "secret")
        val activity = openAuthentication(3)
        assertEquals(R.id.forget_pass_dest, activity.destination())
        activity.type(R.id.text_input_email, "recover@example.com")
        activity.click(R.id.btn_recover)
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("رمزعبور جدید برای شما ارسال شد", shadowOf(dialog).message)
        // The positive button closes the screen once the looper runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
