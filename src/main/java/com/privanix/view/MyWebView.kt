/*
 * A WebView subclass whose loadUrl and postUrl overrides only delegate to WebView unchanged.
 */
package com.privanix.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class MyWebView(context: Context, attrs: AttributeSet?): WebView(context, attrs) {

    override fun loadUrl(url: String) {
        super.loadUrl(url)
    }

    override fun postUrl(url: String, postData: ByteArray) {
        super.postUrl(url, postData)
    }

}
