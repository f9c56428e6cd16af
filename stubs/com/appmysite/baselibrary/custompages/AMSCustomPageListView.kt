// Stands in for the base library's RecyclerView page list with pull-to-refresh (com.appmysite.baselibrary.custompages.AMSCustomPageListView).
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pagelist.PageEventListener
import app.pagelist.PageListItem
import app.pagelist.RefreshCompletionHandler

class AMSCustomPageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PullRefreshListView(context, attrs) {
    init {
        swipeRefreshLayout!!.setOnRefreshListener(RefreshCompletionHandler(this))
    }
}

/** The rows, the swipe-refresh around them and the no-internet image that both custom lists share. */
abstract class PullRefreshListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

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
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(noInternetImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setItems(items: List<PageListItem>) {
        titles.setItems(items)
        noInternetImage?.visibility = GONE
        pageItemsRecycler.visibility = VISIBLE
    }
}

/** One TextView row per item, showing its title; a tap hands the item to onClick. */
internal class PageTitleAdapter(
    private val onClick: (PageListItem) -> Unit
) : RecyclerView.Adapter<PageTitleAdapter.Row>() {

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<PageListItem> = emptyList()

    fun setItems(newItems: List<PageListItem>) {
        items = newItems.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
        }
        return Row(text)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.text.text = item.title ?: ""
        holder.text.setOnClickListener { onClick(item) }
    }
}
