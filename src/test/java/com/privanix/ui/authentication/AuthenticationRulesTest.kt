/*
 * Robolectric tests of AuthenticationActivity's input rules and error paths: the email and phone
 * validators, field errors, a wrong password repeat, reading the code from an incoming SMS, a
 * server rejection and an unreachable server. Each test checks what is shown and also that nothing
 * further happened, such as no toast and the activity still open.
 */
package com.privanix.ui.authentication

import android.content.Intent
import android.view.View
import android.provider.Telephony
import app.prefs.getSessionPrefs
import app.prefs.isValidEmail
import app.prefs.isValidPhone
import app.util.EmailValidator
import com.privanix.R
import com.privanix.TestApi
import java.net.ServerSocket
import network.ApiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.privanix.waitFor

@RunWith(RobolectricTestRunner::class)
class AuthenticationRulesTest {

    @Before
    fun setUp() {
        TestApi.server
    }

    @Test
    fun emailAndPhoneRules() {
        // As these cases fix them, isValidPhone takes 09 plus nine digits or the same number
        // without the 0, and rejects a 10-digit 08 number and a 9-digit one. isPhoneNumber takes
        // the +98 form but not one with dashes.
        assertTrue("reader@example.com".isValidEmail)
        assertFalse("reader@".isValidEmail)
        assertTrue("09123456789".isValidPhone)
        assertTrue("9123456789".isValidPhone)
        assertFalse("0812345678".isValidPhone)
        assertFalse("091234567".isValidPhone)
        assertTrue(EmailValidator.isPhoneNumber("+989123456789"))
        assertFalse(EmailValidator.isPhoneNumber("0912-345-6789"))
    }

    @Test
    fun loginShowsTheFieldErrorsAndSendsNothing() {
        val activity = openAuthentication(1)
        // One click with both fields empty sets an error on each layout.
        activity.click(R.id.btn_login)
        assertEquals("ایمیل یا موبایل خود را وارد کنید", activity.field(R.id.text_input_email).error)
        assertEquals("رمزعبور خود را وارد کنید", activity.field(R.id.text_input_pass).error)
        activity.type(R.id.text_input_email, "reader@")
        activity.type(R.id.text_input_pass, "secret")
        activity.click(R.id.btn_login)
        // reader@ is judged as an email and 0812345678 as a mobile, and each gets its own message.
        // The filled password's error is cleared.
        assertEquals(activity.getString(R.string.invalid_email_address), activity.field(R.id.text_input_email).error)
        assertNull(activity.field(R.id.text_input_pass).error)
        activity.type(R.id.text_input_email, "0812345678")
        activity.click(R.id.btn_login)
        assertEquals(activity.getString(R.string.invalid_mobile_address), activity.field(R.id.text_input_email).error)
        // No toast and an open activity show that no request was answered.
        assertNull(ShadowToast.getLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun registerRejectsAMismatchedPasswordRepeat() {
        // A register screen recreated (as on rotation) stays on its restored screen.
        val recreated = Robolectric.buildActivity(AuthenticationActivity::class.java, openAuthentication(2).intent)
            .setup().recreate().get()
        assertEquals(R.id.register_dest, recreated.destination())
        // No previous entry means the restored register screen is still the bottom of its back
        // stack.
        assertNull(recreated.navController().previousBackStackEntry)
        val activity = openAuthentication(2)
        activity.type(R.id.text_input_email, "repeat@example.com")
        activity.type(R.id.text_input_pass, "secret")
        activity.type(R.id.text_input_re_pass, "secret2")
        activity.click(R.id.btn_register)
        assertEquals("تکرار رمزعبور اشتباه است", activity.field(R.id.text_input_re_pass).error)
        assertNull(ShadowToast.getLatestToast())
        assertEquals(R.id.register_dest, activity.destination())
    }

    // A GSM SMS-DELIVER PDU (no SMSC, sender 1234, UCS-2 text).
    private fun smsPdu(text: String): ByteArray {
        val body = text.toByteArray(Charsets.UTF_16BE)
        val head = intArrayOf(0x00, 0x04, 0x04, 0x81, 0x21, 0x43, 0x00, 0x08, 0x52, 0x10, 0x10, 0, 0, 0, 0, body.size)
        // The header's last byte is the body length in bytes, which is twice the character count
        // for UTF-16 text such as this.
        return head.map { it.toByte() }.toByteArray() + body
    }

    @Test
    fun verifyTakesTheLastFiveDigitNumberOfAnIncomingSms() {
        val activity = signUpByMobile("09121110002")
        val code = TestApi.server.lastCode("09121110002")
        // The message goes in the pdus and format extras that the platform's SMS-received
        // broadcast carries.
        activity.sendBroadcast(
            Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", arrayOf<Any>(smsPdu("Old 12345, ref 123456. Your code: $code")))
                .putExtra("format", "3gpp")
        )
        // Only the right code (not 12345 or 123456) registers and goes to login.
        waitFor { activity.destination() == R.id.login_dest }
        // A stored token shows that registration ran with the code read from the message.
        assertTrue(activity.getSessionPrefs().getString("TAG_USER_TOKEN", "")!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() {
        registerByEmail("wrong.pass@example.com", "secret")
        val activity = openAuthentication(1)
        activity.type(R.id.text_input_email, "wrong.pass@example.com")
        activity.type(R.id.text_input_pass, "other")
        // Tapped twice before the first answer: no loading dialog is left on screen.
        repeat(2) { activity.findViewById<View>(R.id.btn_login).performClick() }
        // Each tap gets its own answer, so the test waits for two toasts.
        waitFor { ShadowToast.shownToastCount() == 2 }
        assertEquals("Wrong email, mobile or password", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun networkErrorShowsTheConnectionToast() {
        // Binds a free port and closes it at once, so the login most likely meets a refused
        // connection.
        val closedPort = ServerSocket(0).use { it.localPort }
        // ApiConfig.BASE_URL_PROPERTY is a JVM-wide system property, so the finally block restores
        // the test server's address for later tests.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")
        try {
            val activity = openAuthentication(1)
            activity.type(R.id.text_input_email, "reader@example.com")
            activity.type(R.id.text_input_pass, "secret")
            activity.click(R.id.btn_login)
            waitFor { ShadowToast.getLatestToast() != null }
            // A connection failure gives this toast instead of a field error, and the screen stays
            // open.
            assertEquals("خطا در اتصال به اینترنت!", ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
        } finally {
            System.setProperty(ApiConfig.BASE_URL_PROPERTY, TestApi.server.baseUrl())
        }
    }
}
