// Stands in for the base library's tag cloud view (com.appmysite.baselibrary.tags.AMSTagsView).
package com.appmysite.baselibrary.tags

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.pagelist.PostTagItem
import app.pages.LayoutState
import app.tags.TagsListener
import com.google.android.material.chip.ChipGroup

class AMSTagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var listener: TagsListener? = null
    private val dp = resources.displayMetrics.density
    private val chips = ChipGroup(context).apply { setChipSpacing((8 * dp).toInt()) }
    private val scroll = ScrollView(context).apply {
        addView(chips, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    private val loadingText = TextView(context).apply { text = "Loading"; visibility = GONE }
    private val errorImage = ImageView(context).apply { visibility = GONE }

    init {
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setListener(listener: TagsListener) {
        this.listener = listener
    }

    fun setLoading(loading: Boolean) {
        loadingText.visibility = if (loading) VISIBLE else GONE
    }

    fun showErrorView(@DrawableRes image: Int, show: Boolean) {
        errorImage.setImageResource(image)
        errorImage.visibility = if (show) VISIBLE else GONE
        scroll.visibility = if (show) GONE else VISIBLE
        if (show) setLoading(false)
    }

    fun setTagsList(items: ArrayList<PostTagItem>, state: LayoutState) {
        chips.removeAllViews()
        val textColor = parse(state.textColor.hex)
        val chipColor = parse(state.textBackgroundColor?.colors?.firstOrNull()?.hex)
        parse(state.backgroundColor?.colors?.firstOrNull()?.hex)?.let { setBackgroundColor(it) }
        val pad = (12 * dp).toInt()
        for (item in items) {
            val chip = TextView(context).apply {
                text = item.title ?: item.name ?: ""
                setPadding(pad, pad / 2, pad, pad / 2)
                textColor?.let { setTextColor(it) }
                if (chipColor != null) {
                    background = GradientDrawable().apply {
                        cornerRadius = 16 * dp
                        setColor(chipColor)
                    }
                }
                setOnClickListener { listener?.onTagClicked(item) }
                setOnLongClickListener { listener?.onTagLongClicked(item); true }
            }
            chips.addView(chip)
        }
        errorImage.visibility = GONE
        scroll.visibility = VISIBLE
        setLoading(false)
    }

    private fun parse(hex: String?): Int? {
        if (hex.isNullOrBlank()) return null
        return try {
            Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
