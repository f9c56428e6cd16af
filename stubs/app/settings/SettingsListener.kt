// Stands in for the base library's settings-screen callback (app.settings.SettingsListener).
package app.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface SettingsListener {
    fun onDetachSettings()
    fun onPauseSettings()
    fun onTitleBarAction(icon: AMSTitleBar.LeftButton?)
    fun openHelp()
    fun openSettingsSubpage()
    fun openTermsConditions()
    fun openProfile()
}
