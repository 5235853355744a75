package com.velrotor.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows the page named by the "extra_url" argument; when it fails to load, the page named by
 * "extra_fallback_url" is loaded instead, once.
 */
class WebFragment : Fragment() {

    /**
     * A WebView built in code needs no layout file. Each call makes a new view, and it is returned
     * as the fragment's root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            private var fallbackUrl = arguments?.getString("extra_fallback_url")

            private fun loadFallback(view: WebView) {
                val url = fallbackUrl
                // Cleared before loading, so an error from the fallback page finds null and stops,
                // instead of loading the fallback again and again.
                fallbackUrl = null
                if (!url.isNullOrBlank()) view.loadUrl(url)
            }

            // Called for the main page only, on every API level.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) = loadFallback(view)

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                // Failed images, scripts and frames arrive here too; only the main page switches
                // to the fallback.
                if (request.isForMainFrame) loadFallback(view)
            }
        }
        // Without the argument nothing is loaded and the view stays blank.
        arguments?.getString("extra_url")?.let { webView.loadUrl(it) }
        return webView
    }
}
