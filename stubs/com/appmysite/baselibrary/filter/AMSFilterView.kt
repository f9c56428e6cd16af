// Stands in for the base library's post filter view (com.appmysite.baselibrary.filter.AMSFilterView).
package com.appmysite.baselibrary.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import filterview.FilterChangeListener
import filterview.FilterItem

class AMSFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var filterItems: MutableList<FilterItem> = mutableListOf()
    private var listener: FilterChangeListener? = null
    private val groups = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        val scroll = ScrollView(context).apply { addView(groups) }
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(context).apply { orientation = HORIZONTAL }
        buttons.addView(Button(context).apply {
            text = "Reset"
            setOnClickListener { listener?.onResetClicked() }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(Button(context).apply {
            text = "Apply"
            setOnClickListener { listener?.onFilterChanged(filterItems) }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(buttons, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setFilterListener(listener: FilterChangeListener) {
        this.listener = listener
    }

    /** Rebuilds the list from filterItems: a header per group, a check box per value. */
    fun refresh() {
        groups.removeAllViews()
        for (group in filterItems) {
            groups.addView(TextView(context).apply { text = group.label ?: "" })
            for (value in group.subItems ?: emptyList()) {
                groups.addView(CheckBox(context).apply {
                    text = value.label ?: ""
                    isChecked = value.isSelected
                    setOnCheckedChangeListener { _, checked -> value.isSelected = checked }
                })
            }
        }
    }
}
