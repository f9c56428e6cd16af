// Stands in for the base library's paged post list (com.appmysite.baselibrary.posts.AMSPostListView).
package com.appmysite.baselibrary.posts

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import postlist.PostItem
import postlist.PostListListener

class AMSPostListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var listener: PostListListener? = null
    val adapter: PagingDataAdapter<PostItem, *> = PostAdapter { listener?.onPostClicked(it) }
    private val recycler = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@AMSPostListView.adapter
    }

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(Button(context).apply {
            text = "Filter"
            setOnClickListener { listener?.onFilterClicked() }
        }, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        column.addView(recycler, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Hands a page of posts to the adapter; suspends while the adapter collects it. */
    suspend fun submitData(pagingData: PagingData<PostItem>) {
        adapter.submitData(pagingData)
    }

    /** Rows show the title and the date; a tap reports the post. Main.immediate keeps work on the caller's main thread. */
    private class PostAdapter(
        private val onClick: (PostItem) -> Unit
    ) : PagingDataAdapter<PostItem, PostAdapter.Row>(SameId, Dispatchers.Main.immediate, Dispatchers.Main.immediate) {

        class Row(view: LinearLayout, val title: TextView, val date: TextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val context = parent.context
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            val title = TextView(context)
            val date = TextView(context)
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(pad, pad / 2, pad, pad / 2)
                addView(title)
                addView(date)
            }
            return Row(row, title, date)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            val item = getItem(position)
            holder.title.text = item?.title ?: ""
            holder.date.text = item?.date ?: ""
            holder.itemView.setOnClickListener { item?.let(onClick) }
        }
    }

    private object SameId : DiffUtil.ItemCallback<PostItem>() {
        override fun areItemsTheSame(oldItem: PostItem, newItem: PostItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PostItem, newItem: PostItem) =
            oldItem.title == newItem.title && oldItem.date == newItem.date
    }
}
