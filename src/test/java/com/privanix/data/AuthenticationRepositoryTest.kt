/*
 * Runs the real AuthenticationRepository from the app's component against the test server and
 * checks the first Resource each call emits. Good input must give Success with data. Bad input
 * must give an error of type HTTP that carries the server's message. The server lives for the
 * whole run, so accounts persist, and each test uses its own email or mobile.
 */
package com.privanix.data

import app.repository.AuthenticationRepository
import com.privanix.App
import com.privanix.TestApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resource.ErrorType
import resource.Resource

@RunWith(RobolectricTestRunner::class)
class AuthenticationRepositoryTest {

    private lateinit var repository: AuthenticationRepository

    @Before
    fun setUp() {
        // Touching the lazy server starts it once and sets the URL property before any repository
        // call is made.
        TestApi.server
        repository = (RuntimeEnvironment.getApplication() as App).component.authenticationRepository
    }

    /**
     * first() takes the first Resource and cancels the flow; runBlocking makes each call
     * synchronous for the assertions.
     */
    private fun <T> result(call: suspend AuthenticationRepository.() -> Flow<Resource<T>>): Resource<T> =
        runBlocking { repository.call().first() }

    private fun serverMessage(resource: Resource<*>): String? {
        val details = (resource as Resource.Error).errorDetails
        // ErrorType.HTTP is a getter that returns Response, the type that shows the server's
        // message.
        assertEquals(ErrorType.HTTP, details.errorType)
        return details.message
    }

    @Test
    fun loginChecksThePassword() {
        // The result is ignored; registering only has to make the account exist.
        result { registerUsingEmail("login@example.com", "secret") }
        val good = result { loginUser("login@example.com", "secret") } as Resource.Success
        assertNotNull(good.data.token)
        assertNotNull(good.data.userId)
        assertNotNull(good.data.loggedInCookie)
        assertNotNull(good.data.authCookie)
        assertEquals("Wrong email, mobile or password", serverMessage(result { loginUser("login@example.com", "wrong") }))
    }

    @Test
    fun registerByEmailOnlyOnce() {
        val first = result { registerUsingEmail("twice@example.com", "secret") } as Resource.Success
        assertNotNull(first.data.token)
        assertEquals("This user is already registered", serverMessage(result { registerUsingEmail("twice@example.com", "other") }))
    }

    @Test
    fun registerByMobileTakesOnlyTheSentCode() {
        assertTrue(result { sendRegisterMobileVerification("09120000001", "secret") } is Resource.Success)
        val code = TestApi.server.lastCode("09120000001")
        // Picks a code that is sure to differ from the one the server sent.
        val wrong = if (code == "00000") "11111" else "00000"
        assertEquals("Wrong verification code", serverMessage(result { registerUsingMobile("09120000001", "secret", wrong) }))
        val right = result { registerUsingMobile("09120000001", "secret", code) } as Resource.Success
        assertNotNull(right.data.token)
    }

    @Test
    fun forgetPasswordAnswersOnlyAKnownUser() {
        result { registerUsingEmail("forget@example.com", "secret") }
        val known = result { forgetPassword("forget@example.com") } as Resource.Success
        // The Success data is the server's result string, because forgetPassword's answer type is
        // String.
        assertEquals("A password recovery link was sent to forget@example.com", known.data)
        assertEquals("No user with this email or mobile", serverMessage(result { forgetPassword("nobody@example.com") }))
    }
}
