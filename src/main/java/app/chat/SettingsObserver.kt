/*
 * Handles the settings fetch result for a SplashFragment. On success it replaces the stored
 * settings JSON, reloads SettingsCache, and sets the app language from the settings default when
 * the user has not picked one. It then calls checkAppUpdate. On failure, a 419 with the invalid
 * master token message requests a new token. Any other failure goes on with previously stored
 * settings if there are any, or shows the empty fragment.
 */
package app.chat

import android.content.Context
import androidx.lifecycle.Observer
import app.data.NetworkResult
import app.data.SettingsCache
import logging.AppLog
import app.prefs.PrefsHelper
import com.evvivo.app209278.MainActivity
import com.evvivo.app209278.network.response.settingsResponse.SettingsResponse
import com.google.gson.Gson

class SettingsObserver(
    val fragment: SplashFragment
) : Observer<NetworkResult<SettingsResponse>?> {

    override fun onChanged(result: NetworkResult<SettingsResponse>?) {
        when (result) {

            is NetworkResult.Success -> {

                PrefsHelper.remove(fragment.requireContext(), "settingsData")
                if (SettingsCache.instance == null) {
                    SettingsCache.instance = SettingsCache()
                }
                // The held settings are cleared before the new JSON is saved, so the loadSettings
                // call below starts from null rather than from an earlier fetch's object.
                SettingsCache.instance!!.settings = null

                val setData = Gson().toJson(result.value)
                PrefsHelper.save(fragment.requireContext(), setData, "settingsData")

                val langPref = PrefsHelper.get(fragment.requireContext(), "langLocal")

                if (SettingsCache.instance == null) {
                    SettingsCache.instance = SettingsCache()
                }
                val settings = SettingsCache.instance!!.loadSettings(fragment.requireContext())

                try {

                    // A language the user chose earlier (non-empty and not "0") wins, and only a
                    // log line is written.
                    if (langPref.length > 0 && langPref != "0") {
                        AppLog.log("CustomApp", "Language set")
                    } else if (settings != null) {

                        // Only the part before the first underscore is used. Example: "en_US"
                        // gives "en".
                        val lang = settings.general1?.default_language?.split("_")?.get(0)
                        if (lang != null) {

                            val savedLang = PrefsHelper.get(fragment.requireContext(), "defaultLang")
                            // The stored default is rewritten only when none exists or it differs.
                            // Example: stored "en" and new "fr" trigger the rewrite; "en" again
                            // leaves it as is.
                            if (savedLang == "0" || lang != savedLang) {

                                AppLog.log("CustomApp", "Default Language set -- $lang")

                                PrefsHelper.remove(fragment.requireContext(), "defaultLang")
                                PrefsHelper.remove(fragment.requireContext(), "defLanguageName")
                                PrefsHelper.save(fragment.requireContext(), lang, "defaultLang")


                                val defLanguage = fragment.getDefaultLanguageName()
                                // An empty name is not saved, so "defLanguageName" stays removed
                                // and LanguageFragment falls back to getDefaultLanguageName().
                                if (defLanguage.isNotEmpty()) {
                                    PrefsHelper.save(
                                        fragment.requireContext(),
                                        defLanguage,
                                        "defLanguageName"
                                    )
                                }
                            }

                            (fragment.requireActivity() as MainActivity).setAppLanguage(lang)

                        }
                    }

                } catch (ex: Exception) {
                    // Errors in the language step are swallowed, so checkAppUpdate below still
                    // runs.
                    ex.printStackTrace()
                }

                fragment.checkAppUpdate()
            }

            is NetworkResult.Failure -> {

                // The message is matched ignoring case; a missing error body makes the test false.
                if (result.errorCode == 419 && result.errorBody?.message?.toString()
                        ?.equals(
                            "Unauthenticated. Invalid Master token.",
                            ignoreCase = true
                        ) == true
                ) {
                    fragment.viewModel.getToken()

                } else if (fragment.requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("settingsData", "0").toString() != "0" &&
                    fragment.requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("settingsData", "0").toString().isNotEmpty()
                ) {
                    // Settings from an earlier successful fetch count only when the stored value
                    // is neither the "0" default nor empty.
                    fragment.checkAppUpdate()

                } else {
                    fragment.showEmptyFragment()
                }
            }

            else -> {
                // A null result, or any result type other than Success or Failure, shows the empty
                // fragment.
                fragment.showEmptyFragment()
            }
        }
    }
}
