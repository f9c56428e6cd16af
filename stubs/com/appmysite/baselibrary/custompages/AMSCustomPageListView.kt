// Stands in for the base library's RecyclerView page list with pull-to-refresh (com.appmysite.baselibrary.custompages.AMSCustomPageListView).
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pagelist.PageEventListener
import app.pagelist.RefreshCompletionHandler

class AMSCustomPageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PullRefreshListView(context, attrs) {
    init {
        swipeRefreshLayout!!.setOnRefreshListener(RefreshCompletionHandler(this))
    }
}

/** The row list, the swipe-refresh around them and the no-internet image that both custom lists share. */
abstract class PullRefreshListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var viewContext: Context? = context
    var listener: PageEventListener? = null
    val pageItemsRecycler: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
    }
    var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    var noInternetImage: ImageView? = ImageView(context).apply { visibility = GONE }

    init {
        swipeRefreshLayout!!.addView(pageItemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(noInternetImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
