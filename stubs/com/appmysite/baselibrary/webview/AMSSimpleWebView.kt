// Stands in for the base library's simple web view (com.appmysite.baselibrary.webview.AMSSimpleWebView).
package com.appmysite.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

/** A heading above a web view that loads the given URL. */
class AMSSimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val headingView = TextView(context)
    private val webView = WebView(context)

    init {
        orientation = VERTICAL
        webView.webViewClient = WebViewClient()
        addView(headingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setTitleHeading(heading: String) {
        headingView.text = heading
    }

    fun setURL(url: String) {
        webView.loadUrl(url)
    }
}
