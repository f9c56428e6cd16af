package app.language

import app.chat.LanguageFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What the language screen's title bar and list are built from. */
class LanguageTitleBarConfig {
    var contextAwareListener: LanguageFragment? = null
    var leftButtonType: AMSTitleBar.ButtonType? = null
    var amsTitle: String = ""
    var currentLangName: String = ""
}
