// Stands in for the base library's "my apps" screen (com.appmysite.baselibrary.myapp.AMSMyAppsView).
package com.appmysite.baselibrary.myapp

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.myapps.AmsAppItem
import app.myapps.AmsAppListener

/** Search box, list/grid/website/logout buttons, and the admin's apps as a list or a grid. */
class AMSMyAppsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: AmsAppListener? = null
    private val listView = RecyclerView(context)
    private val gridView = RecyclerView(context)

    val mainListAdapter: PagingDataAdapter<AmsAppItem, *> = AppsAdapter { listener?.onAppClicked(it) }
    val mainGridAdapter: PagingDataAdapter<AmsAppItem, *> = AppsAdapter { listener?.onAppClicked(it) }

    init {
        orientation = VERTICAL
        val search = EditText(context).apply { hint = "Search" }
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.onSearchTextChanged(s?.toString().orEmpty())
            }
        })
        addView(search)

        val buttons = LinearLayout(context)
        buttons.addView(button("List") { showList(true); listener?.setupListView() })
        buttons.addView(button("Grid") { showList(false); listener?.setupGridView() })
        buttons.addView(button("Website") { listener?.openWebsite() })
        buttons.addView(button("Logout") { listener?.onLogoutRequested() })
        addView(buttons)

        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = mainListAdapter
        gridView.layoutManager = GridLayoutManager(context, 2)
        gridView.adapter = mainGridAdapter
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(gridView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        showList(true)
    }

    fun setListener(listener: AmsAppListener) {
        this.listener = listener
    }

    private fun button(label: String, onClick: () -> Unit) =
        Button(context).apply { text = label; setOnClickListener { onClick() } }

    private fun showList(list: Boolean) {
        listView.visibility = if (list) View.VISIBLE else View.GONE
        gridView.visibility = if (list) View.GONE else View.VISIBLE
    }

    private class AppsAdapter(private val onClick: (AmsAppItem) -> Unit) :
        PagingDataAdapter<AmsAppItem, AppsAdapter.Holder>(Diff) {

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(24, 24, 24, 24)
            }
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = getItem(position)
            holder.text.text = item?.name.orEmpty()
            holder.text.setOnClickListener { item?.let(onClick) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<AmsAppItem>() {
        override fun areItemsTheSame(oldItem: AmsAppItem, newItem: AmsAppItem) =
            oldItem.id == newItem.id && oldItem.clientId == newItem.clientId

        override fun areContentsTheSame(oldItem: AmsAppItem, newItem: AmsAppItem) =
            areItemsTheSame(oldItem, newItem) && oldItem.name == newItem.name && oldItem.siteUrl == newItem.siteUrl
    }
}
