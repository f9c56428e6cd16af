/*
 * Bundles unrelated callbacks that each cast the one wrapped object to the type they need. They
 * cover category-list swipe refresh, a critical-section body, a latch-releasing continuation, a
 * piecewise function over colour-space transfer parameters, a messaging success listener, and an
 * insets listener that publishes system bar sizes. An instance serves only the callback whose cast
 * matches its object; any other call throws ClassCastException.
 */
package app.pagelist

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.AppConfig
import logging.AppLog
import app.theme.BaseTheme
import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView
import com.evvivo.app209278.R
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlin.math.pow

/**
 * One callback class shared by several listeners; the wrapped object is cast to what each callback needs.
 */
class WrappedCallback(
    private val wrapped: Any
) : SwipeRefreshLayout.OnRefreshListener,
    OnApplyWindowInsetsListener,
    SynchronizationGuard.CriticalSection<Any?>,
    u3.d_2,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    k1.h_2 {

    /**
     * Stops the swipe spinner first, then by connectivity hides the no-internet image and asks
     * for a reload, or shows the image.
     */
    override fun onRefresh() {
        val pageList = wrapped as AMSCustomCategoryListView
        pageList.swipeRefreshLayout!!.isRefreshing = false
        val context = pageList.viewContext!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // Only Wi-Fi or cellular transport on the active network counts as online; anything else
        // shows the no-internet image.
        val hasInternet = if (activeNetwork == null) {
            false
        } else {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities == null) {
                false
            } else {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        }
        if (hasInternet) {
            pageList.noInternetImage?.visibility = View.GONE
            pageList.pageItemsRecycler.visibility = View.VISIBLE
            pageList.listener?.reload()
        } else {
            pageList.noInternetImage?.setImageResource(R.drawable.img_no_internet)
            pageList.noInternetImage?.visibility = View.VISIBLE
            pageList.pageItemsRecycler.visibility = View.GONE
        }
    }

    /**
     * Critical-section body: it calls g() on the i field of the wrapped object and yields null as
     * the section's result.
     */
    override fun execute(): Any? {
        (wrapped as t9.n_2).i.g()
        return null
    }

    /**
     * Counts the latch down whether the task succeeded or failed, so a thread waiting on it is
     * released on any completion; the task's result is ignored.
     */
    override fun then(task: Task<Any?>): Any? {
        val latch = wrapped as CountDownLatch
        latch.countDown()
        return null
    }

    override fun f(input: Double): Double {
        val params = wrapped as TransferParameters
        // Piecewise. At or above d*c it returns (input^(1/gamma) - b)/a, below it returns input/c.
        // Example: gamma=2, a=1, b=0, c=4, d=0.5 gives a threshold of 2, so 9 maps to 3 and 1 maps
        // to 0.25.
        return if (input >= params.d * params.c) {
            (input.pow(1.0 / params.gamma) - params.b) / params.a
        } else {
            input / params.c
        }
    }

    /**
     * Casts wrapped to FirebaseMessaging and the result to sc.i0_2, then calls e() on the result
     * only while auto-init is enabled.
     */
    override fun onSuccess(result: Any?) {
        val service = wrapped as FirebaseMessaging
        val subscriber = result as sc.i0_2
        if (service.isAutoInitEnabled) {
            subscriber.e()
        }
    }

    /**
     * The top system-bar inset is not applied as padding; it is stored in the IntRef and published
     * as the title bar height, while the left, right and bottom insets pad the view.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val titleBarHeight = wrapped as Ref.IntRef
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        titleBarHeight.element = systemBars.top
        val bottom = systemBars.bottom
        view.setPadding(
            systemBars.left,
            0,
            systemBars.right,
            bottom
        )

        // AppConfig is written first because BaseTheme copies its title bar height from there; the
        // bottom inset becomes the navigation bar height in both.
        AppConfig.titleBarHeight = titleBarHeight.element
        BaseTheme.titleBarHeight = AppConfig.titleBarHeight
        AppConfig.navigationBarHeight = bottom
        BaseTheme.navigationBarHeight = bottom
        AppLog.log("Base Library", "Navigation --- $bottom--- $systemBars")
        // Returning CONSUMED stops these insets from being dispatched on to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
