/*
 * Holds the app-wide AppComponent and one shared caching media proxy. onCreate builds the
 * component between the two start-metrics calls, and since component is lateinit it must not be
 * read before onCreate has run. getProxy goes through the App behind any context and builds the
 * proxy only on first use.
 */
package com.privanix

import android.app.Application
import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.file.Md5FileNameGenerator
import di.AppComponent
import io.sentry.android.core.performance.AppStartMetrics

class App : Application() {

    lateinit var component: AppComponent
    private var proxy: HttpProxyCacheServer? = null

    private fun buildProxy(): HttpProxyCacheServer {
        // The cache keeps at most four files, each named by an MD5 hash of its URL.
        return HttpProxyCacheServer.Builder(this)
            .maxCacheFilesCount(4)
            .fileNameGenerator(Md5FileNameGenerator())
            .build()
    }

    /**
     * The proxy is built lazily and kept on the application instance, so every context gets the
     * same proxy.
     */
    fun getProxy(context: Context): HttpProxyCacheServer {
        val app = context.applicationContext as App
        var proxy = app.proxy
        if (proxy == null) {
            proxy = app.buildProxy()
            app.proxy = proxy
        }
        return proxy
    }


    /**
     * The start-metrics calls bracket all of onCreate.
     */
    override fun onCreate() {
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        initComponent()
        AppStartMetrics.onApplicationPostCreate(this)
    }

    private fun initComponent() {
        component = AppComponent(this)
    }

    fun getAppComponent(): AppComponent = component
}
