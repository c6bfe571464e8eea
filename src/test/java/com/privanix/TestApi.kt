package com.privanix

import apistub.ApiStubServer

/**
 * One API stand-in per test run, on a free local port; the app is pointed at it.
 */
object TestApi {
    val server: ApiStubServer by lazy {
        ApiStubServer.start(0).also { System.setProperty("privanix.api.url", it.baseUrl()) }
    }
}
