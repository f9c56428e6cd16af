// Stands in for the base library's store chooser (com.appmysite.baselibrary.mergeapp.AMSMergeComposeView).
package com.appmysite.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.mergeapp.MergeAppListener
import app.mergeapp.model.MergeAppItem

/** One clickable row per store, in order; a tap selects the store and reports it. */
class AMSMergeComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: MergeAppListener? = null
    private var items: List<MergeAppItem> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun setMergeAppListener(listener: MergeAppListener) {
        this.listener = listener
    }

    fun setItems(items: List<MergeAppItem>) {
        this.items = items
        removeAllViews()
        items.forEachIndexed { index, item ->
            val row = LinearLayout(context).apply { orientation = VERTICAL }
            row.addView(TextView(context).apply { text = item.appName.orEmpty() })
            if (item.showCountry == 1) row.addView(TextView(context).apply { text = item.countryName.orEmpty() })
            if (item.showUrl == 1) row.addView(TextView(context).apply { text = item.siteUrl.orEmpty() })
            row.isSelected = item.isSelected
            row.setOnClickListener { select(index) }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun select(index: Int) {
        items.forEachIndexed { i, item ->
            item.isSelected = i == index
            getChildAt(i).isSelected = item.isSelected
        }
        listener?.onMergeAppSelected(items[index])
    }
}
