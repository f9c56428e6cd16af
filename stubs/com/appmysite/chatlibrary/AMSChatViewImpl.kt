// Stands in for the chat library's chat view (com.appmysite.chatlibrary.AMSChatViewImpl).
package com.appmysite.chatlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import chatview.ChatConfig
import chatview.ChatEventsListener

/** A web view that loads the configured chat URL, or the chat script in mode 3. */
class AMSChatViewImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val webView = WebView(context)
    private var config: ChatConfig? = null
    private var listener: ChatEventsListener? = null

    init {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setChatConfig(config: ChatConfig) {
        this.config = config
    }

    fun setChatEventsListener(listener: ChatEventsListener) {
        this.listener = listener
    }

    fun setNavigationHeight(height: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, height)
    }

    fun loadChat(context: Context, activity: Activity) {
        val config = config ?: return
        val url = config.moduleUrl
        if (config.mode == 3) {
            webView.loadDataWithBaseURL(
                null, "<html><body>" + config.scriptCode + "</body></html>", "text/html", "UTF-8", null
            )
        } else if (url != null) {
            webView.loadUrl(url)
        }
        listener?.onChatReady()
    }

    fun handleActivityResult(data: Intent?) {
        Log.d("AMSChatViewImpl", "activity result: " + data?.data)
    }
}
