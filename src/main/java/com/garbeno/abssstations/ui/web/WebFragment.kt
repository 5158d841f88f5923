/*
 * Builds a bare WebView in code and loads the URL that newInstance stored in its arguments.
 */
package com.garbeno.abssstations.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Shows the page at its URL in a WebView.
 */
class WebFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(inflater.context).apply {
            // A plain WebViewClient keeps link taps inside this view instead of opening a browser.
            webViewClient = WebViewClient()
            // Throws when the fragment is created without newInstance, because there are then no
            // arguments or no URL.
            loadUrl(requireArguments().getString(KEY_URL)!!)
        }
    }

    companion object {
        private const val KEY_URL = "key_url"

        @JvmStatic
        fun newInstance(url: String): WebFragment {
            return WebFragment().apply { arguments = bundleOf(KEY_URL to url) }
        }
    }
}
