/*
 * Fragment that loads the URL from its navigation arguments into a WebView with JavaScript, DOM
 * storage and pinch zoom enabled, reports that URL to FirebaseHelper, and closes the host activity
 * when the dismiss icon is tapped.
 */
package io.mirilin.ecogenie.ui.main.home.browser.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.navigation.fragment.navArgs
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import navargs.WebViewFragmentArgs

class WebViewFragment : NDBaseFragment() {
    private val navArgs by navArgs<WebViewFragmentArgs>()

    /**
     * No options menu is inflated for this page.
     */
    override val menuResId: Int?
        get() = null

    override val layoutResId: Int?
        get() = R.layout.fragment_home_webview

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val aWebView = requireView().findViewById<WebView>(R.id.webView)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        aWebView.webViewClient = WebViewClient()
        aWebView.settings.javaScriptEnabled = true
        aWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        aWebView.settings.domStorageEnabled = true
        aWebView.settings.setSupportZoom(true)
        aWebView.settings.builtInZoomControls = true
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        aWebView.settings.displayZoomControls = false

        // The url argument comes from the bundle NestedWebViewActivity passes to setGraph.
        aWebView.loadUrl(navArgs.url)

        FirebaseHelper.instance.logViewItem(navArgs.url)
        requireView().findViewById<ImageView>(R.id.dismiss).setOnClickListener {
            // This page is the nested graph's only destination, so dismiss closes its activity.
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val DEFAULT_FLAG = 0

    }
}
