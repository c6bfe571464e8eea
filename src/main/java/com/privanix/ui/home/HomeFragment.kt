/*
 * Shows the station site in a web view and sets that view up in onViewCreated. Cookie setup runs
 * last. With a stored user it sets two cookies, and the callback for the second one loads the
 * mobile home page; with no user it loads that page at once. The web view client shows the
 * swipe-refresh spinner from page start to page finish and blocks downloads and player links.
 * Pull-to-refresh reloads the page and works only at the top of the page. Both back controls step
 * back through the web history.
 */
package com.privanix.ui.home

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.LayoutRes
import app.base.BaseFragment
import app.binding.WebViewBinding
import viewmodel.HomeViewModel
import com.privanix.R
import com.privanix.ui.MainActivity

class HomeFragment : BaseFragment<WebViewBinding, HomeViewModel>() {


    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * The context must be a MainActivity, or the cast throws. The tab index is the position of
     * R.id.library among the tabIdMap values: values [home, library] give 1, and a missing id
     * gives -1. Player URLs also arrive here but match nothing, so they are only blocked.
     */
    private fun handleDownloadsUrl(url: String) {
        if (url.contains("my-account/downloads")) {
            (context as MainActivity).let {
                it.selectPage(it.tabIdMap.values.indexOf(R.id.library))
            }
        }
    }

    // Receives the current page location from page script; the value is not used.
    class JavaScriptBridge() {

        @JavascriptInterface
        fun onUrlChange(url: String) {
        }

    }

    private fun setupCookies() {
        // A null user is the logged-out case and skips both cookies.
        val user = viewModel.getUser()
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(binding.webView, true)
            if (user != null) {
                // This session cookie covers the whole site, and its callback only flushes the
                // cookie store.
                setCookie(
                    "https://station.example/",
                    user.loggedInCookie?.name + "=" + user.loggedInCookie?.value + "; path=/",
                    ::flushCookies
                )
                // This auth cookie covers only the plugins path. Its callback flushes and then
                // loads the page, so for a logged-in user the first page load waits for this
                // cookie.
                setCookie(
                    "https://station.example/",
                    user.authCookie?.name + "=" + user.authCookie?.value + "; path=/wp-content/plugins",
                    this@HomeFragment::flushAndReload
                )
            } else
                binding.webView.loadUrl("https://station.example/?mobile_app=1")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both clients must be in place before any load starts, so that the refresh and link
        // handling apply from the first page.
        val webViewClient = createWebViewClient()
        val webViewChromeClient = createChromeClient()
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = webViewChromeClient

        binding.webView.settings.pluginState = WebSettings.PluginState.ON
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.setSupportMultipleWindows(false)
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.allowContentAccess = true
        binding.webView.settings.allowFileAccess = false
        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.allowFileAccessFromFileURLs = false
        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            binding.webView.settings.safeBrowsingEnabled = false
            binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        }
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.settings.setSupportZoom(false)
        binding.webView.isVerticalScrollBarEnabled = false
        // This exposes the bridge to page script as window.android, the name that onPageFinished
        // calls.
        binding.webView.addJavascriptInterface(JavaScriptBridge(), "android")
        binding.webView.isHorizontalScrollBarEnabled = false
        // The loading view stays hidden; the swipe-refresh spinner shows progress instead.
        binding.loadingView.visibility = View.GONE


        binding.swipeContainer.setOnRefreshListener {
            reloadPage()
        }
        // Every scroll change checks again whether pull-to-refresh is allowed.
        binding.swipeContainer.viewTreeObserver.addOnScrollChangedListener {
            updateRefreshEnabled()
        }
        binding.txtBack.setOnClickListener { onBackButtonClicked(it) }
        binding.imgBack.setOnClickListener { onToolbarBackClicked(it) }
        // This runs last, so every setting and listener above is in place before any page loads.
        setupCookies()
    }

    private fun onToolbarBackClicked(view: View) {
        goBackIfPossible()
    }

    private fun onBackButtonClicked(view: View) {
        goBackIfPossible()
    }

    // Pull-to-refresh is only allowed while the page is scrolled to the top.
    private fun updateRefreshEnabled() {
        binding.swipeContainer.isEnabled = binding.webView.scrollY == 0
    }

    private fun reloadPage() {
        binding.webView.reload()
    }

    // Returns true when the web view has no history left to go back to.
    fun goBackIfPossible(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return false
        } else {
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the dependencies exist before the base class's
        // creation code runs.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // createBinding must run before binding.root is read.
        createBinding(inflater, container)
        return binding.root
    }

    private fun createChromeClient(): WebChromeClient {
        return ProgressChromeClient()
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                // Lets the page report its current location to the JavaScript bridge.
                view.loadUrl("javascript:window.android.onUrlChange(window.location.href);")

                // This stops the spinner for both swipe reloads and ordinary page loads.
                binding.swipeContainer.isRefreshing = false

                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Every page start shows the spinner, including ones not started by a swipe.
                binding.swipeContainer.isRefreshing = true

            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                // Returning true stops the web view from loading either kind of URL. Only
                // downloads URLs then switch tabs, because handleDownloadsUrl checks the URL
                // again.
                if (url.contains("my-account/downloads") || url.contains("station.example/player")) {
                    handleDownloadsUrl(url)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The cookieSet result is ignored, so the page loads whether or not the cookie was stored.
     */
    private fun flushAndReload(cookieSet: Boolean?) {
        CookieManager.getInstance().flush()
        binding.webView.loadUrl("https://station.example/?mobile_app=1")
    }

}

/**
 * This is the callback for the session cookie set in setupCookies.
 */
private fun flushCookies(cookieSet: Boolean?) {
    CookieManager.getInstance().flush()
}
