/*
 * Shows an HTML snippet, passed in the arguments under "DataUrl", in a WebView while HomeActivity
 * is in full-view mode. onCreate registers a back handler that leaves full view and removes the
 * fragment. onViewCreated enters full view and picks one of two WebViews depending on whether the
 * markup contains "iframe". It then configures that WebView, builds a Compose close button that
 * runs FragmentRemover, and loads the markup. The chrome client moves page-requested fullscreen
 * views, such as video, onto the decor view in landscape with the system bars hidden.
 */
package app.chat

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.base.repository.BaseChatFragment
import app.splash.repository.SplashRepository
import logging.AppLog
import app.splash.coroutines.SplashViewModel
import com.evvivo.app209278.R
import com.evvivo.app209278.databinding.FragmentFullViewBinding
import com.evvivo.app209278.ui.activities.HomeActivity

class FullViewFragment : BaseChatFragment<SplashViewModel, ViewBinding, SplashRepository>() {
    /**
     * Holds HTML markup, not a URL: it is read from the "DataUrl" argument and loaded as
     * text/html.
     */
    private var dataUrl: String? = null
    /**
     * Starts as binding.videoView and is switched to videoView2 for iframe content. Every later
     * setting, client and the final load apply to whichever view it holds at that point.
     */
    private lateinit var videoView: WebView

    override fun setupObservers() {
        // Nothing to observe here.
    }

    /**
     * Builds the SplashRepository on the content API created by the inherited apiClient.
     */
    override fun createViewModel(): SplashRepository {
        return SplashRepository(apiClient.createContentApi())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with this fragment as lifecycle owner, so it is active only
        // while the fragment is started and is dropped when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this,object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                try {
                    // On HomeActivity, the activity leaves full view and removes this fragment
                    // itself; any other host just pops its back stack.
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).exitFullView();
                        (requireActivity() as HomeActivity).removeFragment(this@FullViewFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    // The callback stays enabled, so the back press is consumed even when handling
                    // fails.
                    e.printStackTrace()
                }
            }

        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as HomeActivity).enterFullView();
        val binding = binding as FragmentFullViewBinding
        videoView = binding.videoView
        try {
            // If the key is absent, dataUrl stays null.
            arguments?.let {
                if (it.containsKey("DataUrl")) {
                    dataUrl = it.getString("DataUrl")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dataUrl?.let {
            // Removes the 20px border-radius declaration in both spaced and unspaced forms; for
            // example, style="border-radius: 20px;width:100%" becomes style="width:100%".
            dataUrl = it.replace("border-radius: 20px;", "")
                .replace("border-radius:20px;","")
            AppLog.log("CustomApp", dataUrl)
        }

        // This check must run before the settings and clients below, because they are applied to
        // whichever WebView videoView references after it.
        if (dataUrl!!.contains("iframe")) {
            videoView = binding.videoView2
        }

        // Close button: a translucent white circle at the end of a full-width row, clipped to 7dp
        // rounded corners, whose click runs FragmentRemover for this fragment.
        binding.imageCross.setContent {
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.3.dp)
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .background(
                            Color(android.graphics.Color.parseColor("#FFFFFF")).copy(alpha = 0.1f),
                            CircleShape
                        )
                        .clip(RoundedCornerShape(7.dp))
                        .clickable(onClick = FragmentRemover(this@FullViewFragment))
                ) {
                    Image(
                        painter = painterResource(com.evvivo.app209278.R.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .size(27.dp, 24.dp)
                            .padding(start = 0.dp, top = 6.dp, end = 0.dp, bottom = 6.dp)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }





        // A transparent background lets the layout behind show through areas the page does not
        // paint.
        videoView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), android.R.color.transparent
            )
        )
        val webSettings = videoView.settings
        // JavaScript and DOM storage are enabled for embedded players. Overview mode together with
        // a wide viewport scales the page to fit the view's width.
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.domStorageEnabled = true
        videoView.isNestedScrollingEnabled = true
        videoView.isHorizontalScrollBarEnabled = true
        videoView.isVerticalScrollBarEnabled = true
        // The view is made visible as soon as a page starts loading; onPageFinished adds nothing
        // beyond the default.
        videoView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                videoView.visibility = View.VISIBLE
            }
        }

        // Shared by both chrome callbacks so that each show can detach the view attached by the
        // previous one.
        var customViews : View? = null

        videoView.webChromeClient = object : WebChromeClient() {
            override fun onHideCustomView() {
                super.onHideCustomView()
                // Returns to portrait, shows the system bars and the WebView again. The custom view
                // stays attached, only hidden, until the next show removes it.
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                customViews?.visibility = View.GONE
                videoView.visibility = View.VISIBLE
            }

            override fun onShowCustomView(
                view: View?, callback: CustomViewCallback?
            ) {
                super.onShowCustomView(view, callback)
                // The WebView is hidden while the custom view covers the whole decor view.
                videoView.visibility = View.GONE

                // Detaches the previous custom view before attaching the new one, so at most one
                // sits on the decor view, which is cast to FrameLayout.
                if (customViews != null) (requireActivity().window?.decorView as FrameLayout).removeView(
                    customViews
                )

                // Landscape orientation plus the immersive flags below give the custom view the
                // whole screen, with status and navigation bars hidden.
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                customViews = view

                (requireActivity().window?.decorView as FrameLayout).addView(
                    customViews, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                )
                customViews!!.visibility = View.VISIBLE
                requireActivity().window?.decorView?.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)

            }
        }


        // For iframe content, the second container is constrained to a 16:9 ratio, the view height
        // is set to 600 pixels, and the first container and the nested scroll view are hidden.
        // Otherwise only the first container and the scroll view are shown.
        if (dataUrl!!.contains("iframe")) {
            binding.constWebView2.let { view ->
                ConstraintSet().run {
                    clone(view)
                    setDimensionRatio(R.id.videoView2, "16:9")
                    applyTo(view)
                }
            }
            videoView.layoutParams.height = 600
            binding.constWebView.visibility = View.GONE
            binding.constWebView2.visibility = View.VISIBLE
            binding.nestedScroll.visibility = View.GONE
        }else{
            binding.constWebView2.visibility = View.GONE
            binding.constWebView.visibility = View.VISIBLE
            binding.nestedScroll.visibility = View.VISIBLE
        }

        // Loads the markup directly as UTF-8 text/html instead of fetching a URL.
        videoView.loadDataWithBaseURL("", dataUrl ?: "", "text/html", "UTF-8", null)


    }


    /**
     * Inflates the full-view layout without attaching it to the container; onViewCreated casts
     * binding back to FragmentFullViewBinding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentFullViewBinding.inflate(inflater, container, false)
    }
}
