// Stands in for the base library's settings-screen state (app.settings.SettingsUiState).
package app.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

class SettingsUiState {
    var listener: SettingsListener? = null
    var titleBarLeft: AMSTitleBar.LeftButton = AMSTitleBar.LeftButton.BACK
    var title: String = ""
    var version: String = ""
    var chatLabel: String = ""
    var languageName: String = ""
    var siteLabel: String = ""
    var siteValue: String = ""
    var siteSubtitle: String = ""
    var pushNotificationsLabel: String = ""
    var notificationsValue: String = ""
    var languageLabel: String = ""
    var termsLabel: String = ""
    var showProfile: Boolean = false
    var isDarkMode: Boolean = false
    var showCustomerSupport: Boolean = false
    var showTerms: Boolean = false
    var showLanguage: Boolean = false
    var showMultisite: Boolean = false
    var showSite: Boolean = false
}
