/*
 * A screen that asks the user to confirm a language change; onCancel may be null.
 */
package app.language

interface LanguageSelectionListener {
    fun showLanguageChangeDialog(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onCancel: (() -> Unit)?,
        onLanguageChangeConfirm: () -> Unit
    )
}
