/*
 * Shows the online URL from resources in a full-screen WebView. The default WebViewClient keeps
 * followed links inside the WebView instead of opening a browser.
 */
package com.brabevel.ooplinux.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brabevel.ooplinux.R

class ReadOnlineActivity : OopActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val web = WebView(this)
        web.webViewClient = WebViewClient()
        web.loadUrl(getString(R.string.online_url))
        setContentView(web)
    }
}
