package app.language

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/** Hands the title bar's left button to the screen as the ButtonType it was given. */
class LanguageTitleBarListener(private val config: LanguageTitleBarConfig) : AMSTitleBarListener {
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        val type = AMSTitleBar.ButtonType.values().firstOrNull { it.name == button.name }
        config.contextAwareListener?.onTitleBarButton(type)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {}
}
