/*
 * Builds the settings screen's state from cached app settings, fragment arguments and stored
 * language preferences, then hands it to a Compose host in the binding. onViewCreated fills the
 * shared SettingsUiState field once, and onResume rechecks the system notification permission and
 * pushes the same object again. The fragment registers itself as the state's listener, so taps in
 * the UI come back through the SettingsListener callbacks. Most of those callbacks open another
 * fragment through openFragment.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import ads.AdManager
import app.base.repository.BaseChatFragment
import com.evvivo.app209278.databinding.SettingsBinding
import app.splash.coroutines.SplashViewModel
import app.data.ApiClient
import app.data.SettingsCache
import app.prefs.PrefsHelper
import app.settings.SettingsListener
import app.settings.SettingsUiState
import app.splash.repository.SplashRepository
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.R
import com.evvivo.app209278.network.response.settingsResponse.SettingsResponse
import com.evvivo.app209278.ui.activities.HomeActivity

class SettingsFragment : BaseChatFragment<SplashViewModel, SettingsBinding, SplashRepository>(),
    SettingsListener {
    /**
     * Loaded in onViewCreated. openTermsConditions later reads the terms URL from it, so it must
     * stay set while the screen is shown.
     */
    var settingsResponse: SettingsResponse? = null
    /**
     * One mutable state object is reused for every update. Both onViewCreated and onResume modify
     * it and then push it to binding.compose.
     */
    val uiState = SettingsUiState()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SettingsBinding = SettingsBinding.inflate(inflater, container, false)

    /**
     * Each call builds a new SplashRepository over a fresh content API from ApiClient.
     */
    override fun createViewModel(): SplashRepository =
        SplashRepository(ApiClient.createContentApi())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Queried on every resume, so a permission change made outside the app shows up when the
        // user returns. Only this one field is overwritten before the whole state is pushed again.
        val notificationsEnabled: Boolean =
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        uiState.isDarkMode = notificationsEnabled
        binding.compose.updateSettings(uiState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creates the shared cache on first use, so the non-null assertion on the next line cannot
        // fail. Later visits reuse the same instance.
        if (SettingsCache.getInstance() == null) SettingsCache.setInstance(SettingsCache())
        settingsResponse = SettingsCache.getInstance()!!.loadSettings(requireContext())

        var title: String = getString(R.string.settings)

        // BACK is the default. It stays when there are no arguments or no fromBottom key.
        var titleBarLeft: AMSTitleBar.LeftButton = AMSTitleBar.LeftButton.BACK
        try {
            val bundle = arguments
            // If fromBottom is true, MENU is used when the home activity's drawer is on, and NONE
            // otherwise. If it is false, BACK is kept.
            if ((bundle != null) && bundle.containsKey("fromBottom")) {
                val isFromBottom = bundle.getBoolean("fromBottom")
                if (isFromBottom) {
                    // If the host is not a HomeActivity, this cast throws and the outer catch
                    // swallows it. That also skips the postTitle lookup below and leaves the
                    // default title.
                    val homeActivity = requireActivity() as HomeActivity
                    if (homeActivity.isDrawerEnabled()) {
                        titleBarLeft = AMSTitleBar.LeftButton.MENU
                    } else {
                        titleBarLeft = AMSTitleBar.LeftButton.NONE
                    }
                } else {
                    titleBarLeft = AMSTitleBar.LeftButton.BACK
                }
            }

            try {
                val bundle = arguments
                if (bundle != null) {
                    // A postTitle argument replaces the settings string as the title. A null value
                    // keeps the default.
                    if (bundle.containsKey("postTitle")) {
                        val postTitle = bundle.getString("postTitle")
                        postTitle?.let {
                            title = it
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (_: Exception) {
        }

        var showCustomerSupport = false
        var chatLabel: String = getString(R.string.chat_with_us)
        // The chat row needs every level to pass: the support module status and
        // showChatLinkInSettings must both equal 1, and at least one entry in data must have
        // module_status 1. A null at any level leaves showCustomerSupport false.
        try {
            if (settingsResponse?.billing != null) {
                if (settingsResponse?.billing?.subscription_add_ons != null) {
                    if (settingsResponse?.billing?.subscription_add_ons?.customer_support_modules?.status == 1) {
                        if (settingsResponse?.billing?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInSettings == 1) {
                            val moduleList =
                                settingsResponse?.billing?.subscription_add_ons?.customer_support_modules?.data
                            moduleList?.let {
                                if (moduleList.isNotEmpty()) {
                                    for (module in moduleList) {
                                        if (module.module_status == 1) {
                                            showCustomerSupport = true
                                            break
                                        }
                                    }
                                }
                            }

                            // Only non-empty text replaces the label, so null or an empty string
                            // keeps the chat_with_us resource.
                            val chatLinkText =
                                settingsResponse?.billing?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInSettings
                                    ?: ""
                            if (chatLinkText.isNotEmpty()) {
                                chatLabel = chatLinkText
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var showLanguage = false
        var languageName = ""
        // Stored preference values equal to "0" are treated as unset throughout this block.
        try {
            //Language setting
            if (settingsResponse?.billing?.subscription_add_ons?.language_support_feature?.status == 1) {
                showLanguage = true

                //Language setting
                val langName =
                    PrefsHelper.get(requireContext(), "languageName")
                val currentLang =
                    PrefsHelper.get(requireContext(), "defLanguageName")
                val langTitle =
                    PrefsHelper.get(requireContext(), "languageTitle")
                val defLangTitle =
                    PrefsHelper.get(requireContext(), "defLanguageTitle")


                // When no language has been chosen, defLanguageTitle wins whenever it is set.
                // Otherwise defLanguageName is used, then getCurrentLanguage, then
                // AdManager.defaultLanguage when that returns an empty string. Example:
                // languageName "0", defLanguageName "fr" and defLanguageTitle "0" give "fr".
                if (langName == "0") {
                    if (currentLang != "0") {
                        languageName =
                            if (defLangTitle != "0") {
                                defLangTitle
                            } else {
                                currentLang
                            }
                    } else {
                        val baseLangName = getCurrentLanguage()
                        if (baseLangName == "") {
                            languageName = if (defLangTitle != "0") {
                                defLangTitle
                            } else {
                                AdManager.defaultLanguage
                            }
                        } else {
                            val lTitle = PrefsHelper.get(
                                requireContext(),
                                "defLanguageTitle"
                            )
                            languageName = if (lTitle == "0") {
                                baseLangName
                            } else {
                                lTitle
                            }
                        }
                    }
                } else {
                    // A chosen language is shown by its stored title when present, and by its
                    // stored name otherwise.
                    languageName = if (langTitle != "0") {
                        langTitle
                    } else {
                        langName
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var showMultisite = false
        // The site switcher needs two or more connected stores. A single store or a null list
        // keeps it hidden.
        if (settingsResponse?.billing?.subscription_add_ons?.multisite_support_feature?.status == 1) {
            val multiSiteUrls =
                settingsResponse?.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores
            if (multiSiteUrls != null) {
                if (multiSiteUrls.isNotEmpty() && multiSiteUrls.size > 1) {
                    showMultisite = true
                }
            }
        }

        // Registers this fragment so UI actions reach the overrides below. Every field is set
        // before the single updateSettings call.
        uiState.listener = this
        uiState.titleBarLeft = titleBarLeft
        uiState.title = title
        uiState.version = "Version 1.1.9"
        uiState.showProfile = false
        uiState.isDarkMode = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        uiState.showCustomerSupport = showCustomerSupport
        uiState.chatLabel = chatLabel
        // The terms row appears only for a non-empty terms URL. openTermsConditions later asserts
        // that URL is non-null.
        uiState.showTerms = settingsResponse?.general1?.website_terms_conditions_page_url.isNullOrEmpty().not()
        uiState.showLanguage = showLanguage
        uiState.languageName = languageName
        uiState.showMultisite = showMultisite
        uiState.siteLabel = getString(R.string.site)
        uiState.siteValue = ""
        uiState.showSite = false
        uiState.siteSubtitle = ""
        uiState.pushNotificationsLabel = getString(R.string.push_notifications)
        uiState.notificationsValue = ""
        uiState.languageLabel = getString(R.string.language)
        uiState.termsLabel = getString(R.string.terms_condition)
        binding.compose.updateSettings(uiState)
    }

    /**
     * These listener callbacks do nothing in this fragment.
     */
    override fun onDetachWebView() {
    }

    override fun onDetachSettings() {
    }

    override fun onPauseSettings() {
    }

    /**
     * Passes the tapped left button and this fragment to the base class handler.
     */
    override fun onTitleBarAction(icon: AMSTitleBar.LeftButton?) {
        handleLeftButton(icon, this)
    }

    /**
     * Each open method builds its target with an arguments Bundle and hands it to openFragment.
     * Here fromBottom and fromStart are both set to false explicitly.
     */
    override fun openHelp() {
        openFragment(MultiSiteFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromBottom", false)
                putBoolean("fromStart", false)
            }
        })
    }

    override fun openSettingsSubpage() {
        openFragment(LanguageFragment())
    }

    override fun openTermsConditions() {
        openFragment(WebViewFragment().apply {
            arguments = Bundle().apply {
                // The non-null assertion throws if the settings or the URL are null.
                // WebViewFragment reads this value under the url key.
                putString("url", settingsResponse?.general1?.website_terms_conditions_page_url!!)
            }
        })
    }

    override fun openProfile() {
        openFragment(ChatFragment().apply {
            arguments = Bundle().apply { putBoolean("fromBottom", false) }
        })
    }
}
