// Stands in for the base library's RecyclerView category list with pull-to-refresh (com.appmysite.baselibrary.custompages.AMSCustomCategoryListView).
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
import app.pagelist.PageListItem
import app.pagelist.WrappedCallback

class AMSCustomCategoryListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var viewContext: Context? = context
    var listener: PageEventListener? = null
    private val titles = PageTitleAdapter { listener?.onItemClicked(it) }
    val pageItemsRecycler: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = titles
    }
    var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    var noInternetImage: ImageView? = ImageView(context).apply { visibility = GONE }

    init {
        swipeRefreshLayout!!.addView(pageItemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        swipeRefreshLayout!!.setOnRefreshListener(WrappedCallback(this))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(noInternetImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setItems(items: List<PageListItem>) {
        titles.setItems(items)
        noInternetImage?.visibility = GONE
        pageItemsRecycler.visibility = VISIBLE
    }
}
