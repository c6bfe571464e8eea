package com.privanix

import apistub.ApiStubServer
import com.privanix.model.User
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import resource.Resource

/**
 * One API stand-in per test run, on a free local port; the app is pointed at it.
 */
object TestApi {
    val server: ApiStubServer by lazy {
        ApiStubServer.start(0).also { System.setProperty("privanix.api.url", it.baseUrl()) }
    }
}

val app: App get() = RuntimeEnvironment.getApplication() as App

/**
 * Registers and logs in a new user at the API stand-in and stores token and user, as the login
 * screen does; the database, which outlives each test's app, starts empty.
 */
fun logIn(): User = runBlocking {
    TestApi.server
    val component = app.component
    component.bookRepository.clearTables().first()
    val email = "reader-${UUID.randomUUID()}@example.com"
    component.authenticationRepository.registerUsingEmail(email, "secret1").first()
    val user = (component.authenticationRepository.loginUser(email, "secret1").first() as Resource.Success).data
    component.sessionStore.saveToken(user.token!!)
    component.sessionStore.saveUser(user)
    user
}

/** Idles the main looper until the condition holds (database and HTTP work on other threads). */
fun waitFor(condition: () -> Boolean) {
    val end = System.nanoTime() + 10_000_000_000L
    while (!condition()) {
        check(System.nanoTime() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.yield()
    }
}
