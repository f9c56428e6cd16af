/*
 * Shows one page in a library web view titled Terms & Conditions, taking the address from the url
 * argument. onViewCreated normalizes that address, then loads it when the network is available, or
 * reveals the timeout image instead.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import app.base.repository.BaseChatFragment
import com.evvivo.app209278.databinding.WebViewBinding
import app.splash.coroutines.SplashViewModel
import app.data.ApiClient
import app.splash.repository.SplashRepository
import com.appmysite.baselibrary.webview.AMSSimpleWebView

class WebViewFragment : BaseChatFragment<SplashViewModel, WebViewBinding, SplashRepository>() {
    /**
     * Assigned from the binding in onViewCreated. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webViewCus: AMSSimpleWebView

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WebViewBinding = WebViewBinding.inflate(inflater, container, false)

    override fun createViewModel(): SplashRepository =
        SplashRepository(ApiClient.createContentApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val bundle = arguments
            webViewCus = binding.simpleWebview
            webViewCus.setTitleHeading("Terms & Conditions")

            try {
                val url = bundle!!.getString("url")
                val validUrl =
                    if (URLUtil.isNetworkUrl(url)) {
                        url
                    } else {
                        "http://$url"
                    }

                // When offline, the page is never requested and only imgTimeout is made visible.
                if (isNetworkAvailable()) {
                    webViewCus.setURL(validUrl!!)
                } else {
                    binding.imgTimeout.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetachWebView() {
    }
}
