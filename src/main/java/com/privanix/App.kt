package com.privanix

import android.app.Application
import android.content.Context
import di.AppComponent
import h1.f_2
import io.sentry.android.core.performance.AppStartMetrics

class App : Application() {

    lateinit var component: AppComponent
    private var imageLoader: f_2? = null

    private fun buildImageLoader(): f_2 {
        return f_2.b_2(this)
            .d(4)
            .c(n3.a_2())
            .a()
    }

    /**
     * The loader is built lazily and kept on the application instance, so every context gets the
     * same loader.
     */
    fun getImageLoader(context: Context): f_2 {
        val app = context.applicationContext as App
        var loader = app.imageLoader
        if (loader == null) {
            loader = app.buildImageLoader()
            app.imageLoader = loader
        }
        return loader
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
