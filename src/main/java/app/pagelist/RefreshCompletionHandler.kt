/*
 * Serves either as a swipe-refresh listener for a view-based page list or as a task continuation
 * that forwards a task's outcome into a TaskCompletionSource, depending on what completionSource
 * holds. Each callback casts completionSource to the type it needs, so an instance must be
 * registered only for the callback that matches its object; otherwise the cast throws
 * ClassCastException.
 */
package app.pagelist

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.custompages.AMSCustomPageListView
import com.evvivo.app209278.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.Objects

class RefreshCompletionHandler(
    private val completionSource: Any?
) : SwipeRefreshLayout.OnRefreshListener, Continuation<Any?, Any?> {

    override fun onRefresh() {
        val pageListView = completionSource as AMSCustomPageListView
        // Stops the swipe spinner before anything else, whatever the connectivity outcome.
        pageListView.swipeRefreshLayout!!.isRefreshing = false

        val context = pageListView.viewContext!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // Online means the active network has Wi-Fi or cellular transport; no active network, no
        // capabilities, or any other transport all count as offline.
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
            pageListView.noInternetImage?.visibility = View.GONE
            pageListView.pageItemsRecycler.visibility = View.VISIBLE
            pageListView.listener?.reload()
        } else {
            pageListView.noInternetImage?.setImageResource(R.drawable.img_no_internet)
            pageListView.noInternetImage?.visibility = View.VISIBLE
            pageListView.pageItemsRecycler.visibility = View.GONE
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        val completionTask = completionSource as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            // The trySet calls return false instead of throwing when the source is already
            // completed, so a later outcome is dropped.
            completionTask.trySetResult(task.result)
        } else {
            val exception = task.exception
            Objects.requireNonNull(exception)
            completionTask.trySetException(exception!!)
        }
        return null
    }
}
