// Stands in for the base library's title-bar listener (com.appmysite.baselibrary.titlebar).
package com.appmysite.baselibrary.titlebar

interface AMSTitleBarListener {
    fun onLeftButtonClick(button: AMSTitleBar.LeftButton)
    fun onRightButtonClick(button: AMSTitleBar.RightButton)
}
