/*
 * Lists the languages from the cached settings' language feature. The current one is bold, checked
 * and not clickable; tapping another asks the language screen to confirm the change.
 */
package app.language

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.data.SettingsCache
import com.appmysite.baselibrary.language.AMSLanguageView

/**
 * The languages the settings' language feature offers; the current one is marked, and choosing
 * another asks the screen to confirm the change.
 */
@Composable
fun LanguageViewContent(languageView: AMSLanguageView, config: LanguageTitleBarConfig) {
    val settings = SettingsCache.getInstance().loadSettings(LocalContext.current)
    // Any missing link in this chain gives an empty list, and the column stays empty.
    val languages = settings?.billing?.subscription_add_ons?.language_support_feature?.data?.languages ?: emptyList()
    Column(Modifier.fillMaxWidth()) {
        for (language in languages) {
            // Case is ignored: a currentLangName of "english" matches a language named "English".
            val current = language.name.equals(config.currentLangName, true) || language.title.equals(config.currentLangName, true)
            Text(
                text = (language.title ?: language.name ?: "") + if (current) "  ✓" else "",
                fontWeight = if (current) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.fillMaxWidth().padding(16.dp).clickable(enabled = !current) {
                    // Passes the name, code and title, or "" for any that are missing, with no
                    // cancel action and an empty confirm action.
                    config.contextAwareListener?.showLanguageChangeDialog(
                        language.name ?: "", language.code ?: "", language.title ?: "", null
                    ) {}
                }
            )
        }
    }
}
