// Stands in for the base library's title bar view (com.appmysite.baselibrary.titlebar.AMSTitleBar).
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A row of left button, heading and right button; button taps go to the listener. */
class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButton { BACK, MENU, NONE }
    enum class RightButton { NONE, SEARCH }
    enum class ButtonType { BACK, NONE }
    enum class EventType { LEFT_BUTTON, RIGHT_BUTTON }

    private val leftView = TextView(context)
    private val headingView = TextView(context)
    private val rightView = TextView(context)
    private var listener: AMSTitleBarListener? = null
    private var left = LeftButton.BACK
    private var right = RightButton.NONE

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        headingView.gravity = Gravity.CENTER
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(headingView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        leftView.setOnClickListener { listener?.onLeftButtonClick(left) }
        rightView.setOnClickListener { listener?.onRightButtonClick(right) }
        setLeftButton(left)
        setRightButton(right)
    }

    fun setTitleBarHeading(heading: String) {
        headingView.text = heading
    }

    fun setTitleBarListener(listener: AMSTitleBarListener) {
        this.listener = listener
    }

    fun setLeftButton(button: LeftButton) {
        left = button
        leftView.text = when (button) {
            LeftButton.BACK -> "Back"
            LeftButton.MENU -> "Menu"
            LeftButton.NONE -> ""
        }
        leftView.visibility = if (button == LeftButton.NONE) View.GONE else View.VISIBLE
    }

    fun setLeftButton(button: ButtonType) {
        setLeftButton(LeftButton.valueOf(button.name))
    }

    fun setRightButton(button: RightButton) {
        right = button
        rightView.text = if (button == RightButton.SEARCH) "Search" else ""
        rightView.visibility = if (button == RightButton.NONE) View.GONE else View.VISIBLE
    }

    fun setTitleVisibility(visibility: Int) {
        headingView.visibility = visibility
    }
}
