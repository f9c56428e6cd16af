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

class AMSTagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var listener: TagsListener? = null
    private val dp = resources.displayMetrics.density
    private val chips = TagFlow(context, (8 * dp).toInt())
    private val scroll = ScrollView(context).apply {
        addView(chips, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    private val loadingText = TextView(context).apply { text = "Loading"; visibility = GONE }
    val errorImage: ImageView = ImageView(context).apply { visibility = GONE }

    /** The tag chips currently shown, in list order. */
    val tagViews: List<TextView>
        get() = (0 until chips.childCount).map { chips.getChildAt(it) as TextView }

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

    /** Lays its children out left to right, starting a new line when the width runs out. */
    private class TagFlow(context: Context, private val gap: Int) : ViewGroup(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
            val maxWidth = if (unbounded) Int.MAX_VALUE / 2 else MeasureSpec.getSize(widthMeasureSpec)
            val childWidthSpec = if (unbounded) MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            else MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
            var x = paddingLeft
            var y = paddingTop
            var lineHeight = 0
            var widest = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                if (x > paddingLeft && x + child.measuredWidth > maxWidth - paddingRight) {
                    x = paddingLeft
                    y += lineHeight + gap
                    lineHeight = 0
                }
                x += child.measuredWidth + gap
                widest = maxOf(widest, x - gap)
                lineHeight = maxOf(lineHeight, child.measuredHeight)
            }
            setMeasuredDimension(
                resolveSize(widest + paddingRight, widthMeasureSpec),
                resolveSize(y + lineHeight + paddingBottom, heightMeasureSpec)
            )
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val maxWidth = r - l
            var x = paddingLeft
            var y = paddingTop
            var lineHeight = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (x > paddingLeft && x + child.measuredWidth > maxWidth - paddingRight) {
                    x = paddingLeft
                    y += lineHeight + gap
                    lineHeight = 0
                }
                child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
                x += child.measuredWidth + gap
                lineHeight = maxOf(lineHeight, child.measuredHeight)
            }
        }
    }
}
