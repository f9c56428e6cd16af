// Stands in for the base library's settings screen (com.appmysite.baselibrary.settings.AMSSettingsView).
package com.appmysite.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.settings.SettingsUiState
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/** A title bar and one row per visible setting, rebuilt from the state on each update. */
class AMSSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val titleBar = AMSTitleBar(context)

    init {
        orientation = VERTICAL
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun updateSettings(state: SettingsUiState) {
        val listener = state.listener
        titleBar.setTitleBarHeading(state.title)
        titleBar.setLeftButton(state.titleBarLeft)
        titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                listener?.onTitleBarAction(button)
            }

            override fun onRightButtonClick(button: AMSTitleBar.RightButton) {}
        })

        removeViews(1, childCount - 1)
        if (state.showCustomerSupport) addRow(state.chatLabel) { listener?.openProfile() }
        if (state.showLanguage) addRow(state.languageLabel + ": " + state.languageName) { listener?.openSettingsSubpage() }
        if (state.showMultisite) addRow(state.siteLabel) { listener?.openHelp() }
        if (state.showTerms) addRow(state.termsLabel) { listener?.openTermsConditions() }
        val notifications = state.pushNotificationsLabel + ": " + (if (state.isDarkMode) "On" else "Off")
        addRow(listOf(notifications, state.notificationsValue).filter { it.isNotEmpty() }.joinToString(" "), null)
        addRow(state.version, null)
    }

    private fun addRow(label: String, onClick: (() -> Unit)?) {
        val row = TextView(context)
        row.text = label
        row.setPadding(24, 24, 24, 24)
        if (onClick != null) row.setOnClickListener { onClick() }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
