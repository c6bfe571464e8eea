/*
 * Chrome client for the home web view; each progress update goes to the default handling.
 */
package com.privanix.ui.home

import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressChromeClient : WebChromeClient() {

    override fun onProgressChanged(view: WebView, progress: Int) {
        val url = view.url
        super.onProgressChanged(view, progress)
    }


}
