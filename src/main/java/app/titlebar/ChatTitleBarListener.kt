package app.titlebar

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/**
 * The title-bar callbacks the screens implement; each has an empty default, and the bar's two
 * clicks are handed to the names the screens override.
 */
interface ChatTitleBarListener : AMSTitleBarListener {
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        onLeftButtonClicked(button)
        onTitleBarAction(button)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        onRightButtonClicked(button)
    }

    fun onLeftButtonClicked(type: AMSTitleBar.LeftButton) {}
    fun onRightButtonClicked(type: AMSTitleBar.RightButton) {}
    fun onTitleBarAction(action: AMSTitleBar.LeftButton) {}
    fun onTitleBarAction(buttonType: AMSTitleBar.ButtonType?) {}
    fun onTitleBarButton(buttonType: AMSTitleBar.ButtonType?) {}
    fun onTitleBarEvent(eventType: AMSTitleBar.EventType?) {}
    fun onSearchClicked() {}
    fun onItemSelected(id: String) {}
    fun onBackClicked() {}
    fun onQueryChanged(query: String?) {}
    fun onRetry() {}
    fun onRefresh() {}
}
