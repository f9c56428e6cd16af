package app.chat

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.base.repository.BaseChatFragment
import config.AppConstants
import app.data.ApiClient
import com.evvivo.app209278.databinding.LaunchBinding
import app.splash.coroutines.SplashViewModel
import app.navigation.LaunchNavigationRunnable
import app.prefs.PrefsHelper
import app.splash.repository.SplashRepository
import com.evvivo.app209278.R
import com.evvivo.app209278.network.response.settingsResponse.SettingsResponse
import com.google.gson.Gson

/**
 * Fragment used during the app launch process.
 */
class LaunchFragment : BaseChatFragment<SplashViewModel, LaunchBinding, SplashRepository>() {

    override fun setupObservers() {}

    /**
     * Called to do initial creation of the fragment.
     *
     * @param savedInstanceState last saved instance state of the fragment,
     * null if this is a new fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle back navigation
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back on this screen closes every activity in the task instead of popping back to
                // an earlier fragment.
                override fun handleOnBackPressed() {
                    try {
                        requireActivity().finishAffinity()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Function to open multisite onboarding screen
     */
    fun openOnboarding() {
        try {
            // The isAdded check keeps requireActivity from throwing if the fragment is already
            // detached when this runs.
            if (isAdded) {
                val fragment: Fragment = MultiSiteFragment()
                val bundle = Bundle()
                bundle.putBoolean("fromStart", true)
                fragment.arguments = bundle

                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Marks multisite as handled and opens the splash screen again.
     */
    fun openMultisiteSelection() {
        // multiSite is set to "1" before SplashFragment reopens. The multisite check in
        // onViewCreated needs "0", so it is skipped on the next pass.
        val editor = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
        editor.putString("multiSite", "1")
        editor.apply()

        try {
            if (isAdded) {

                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, SplashFragment())
                    .addToBackStack(null)
                    .commit()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Function to check consent screen enable
     */
    fun showConsentOrNext(settingsResponse: SettingsResponse, consentData: String?) {
        try {
            // The consent screen applies only when every nested level is present and both status
            // and form_bool equal 1.
            val showConsentScreen = settingsResponse.billing != null &&
                settingsResponse.billing.subscription_add_ons != null &&
                settingsResponse.billing.subscription_add_ons.consent_form_feature != null &&
                settingsResponse.billing.subscription_add_ons.consent_form_feature.status == 1 &&
                settingsResponse.billing.subscription_add_ons.consent_form_feature.data?.form_bool == 1

            // consentData "0" means no consent has been recorded yet. Otherwise navigation
            // continues through LaunchNavigationRunnable after 1000 ms.
            if (showConsentScreen && consentData == "0") {
                // Show Consent screen
                if (isAdded) {
                    val fragment: Fragment = ConsentFragment()
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit()
                }
            } else {
                // Continue after a short delay
                if (activity != null && isAdded) {
                    Handler().postDelayed(LaunchNavigationRunnable(this), 1000)
                }}
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Creates the ViewModel instance required by this screen.
     *
     * @return An instance of [SplashRepository].
     */
    override fun createViewModel(): SplashRepository {
        return SplashRepository(ApiClient.createContentApi())
    }


    /**
     * Called initially to initialize settings for the page.
     *
     * @param view The View [android.view.View] returned by [onCreateView].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Parses the settings saved by SettingsObserver. A stored value that does not parse
            // into a SettingsResponse ends in the catch below, and no navigation happens.
            val settingsStr: String =
                PrefsHelper.get(requireContext(), "settingsData")
            val settingsResponse: SettingsResponse =
                Gson().fromJson(settingsStr, SettingsResponse::class.java)
            AppConstants.setSettings(settingsResponse)

            val consentData: String? = PrefsHelper.get(requireContext(), "consentData")
            // Store selection runs only when the multisite feature is on and no choice is recorded
            // yet ("0"). If not, or if no stores are listed, flow falls through to the consent
            // check.
            if (settingsResponse.billing != null &&
                settingsResponse.billing.subscription_add_ons?.multisite_support_feature != null &&
                settingsResponse.billing.subscription_add_ons.multisite_support_feature.status == 1 &&
                PrefsHelper.get(requireContext(), "multiSite") == "0"
            ) {

                val stores = settingsResponse.billing.subscription_add_ons.multisite_support_feature.data?.multisite_connected_stores
                if (!stores.isNullOrEmpty()) {
                    val list = stores.toMutableList()
                    // The device locale country, such as "US", is compared with each store's
                    // country_iso, ignoring case. The !! throws if the context is gone, and the
                    // outer catch handles it.
                    val country = context?.resources?.configuration?.locale?.country!!

                    var counter = 0
                    var clientID: String? = null
                    var clientSecret: String? = null

                    // A single store is taken without checking the locale. With several stores,
                    // the locale must match exactly one of them.
                    if (list.size > 1) {
                        for (store in list) {
                            if (country.equals(store.country_iso, true)) {
                                counter++
                                clientID = store.client_id
                                clientSecret = store.secret
                            }
                        }
                    } else if (list.size == 1) {
                        counter++
                        clientID = list[0].client_id
                        clientSecret = list[0].secret
                    }

                    // Exactly one match with a client_id takes that store's credentials and goes
                    // back to splash with multisite marked as handled. No match or several matches
                    // open onboarding. Example: stores US,
                    // US, GB with locale US gives counter 2, which opens onboarding.
                    if (counter == 1 && clientID != null) {
                        PrefsHelper.saveClientCredentials(requireContext(), clientID, clientSecret ?: "")
                        openMultisiteSelection()
                        return
                    } else {
                        openOnboarding()
                        return
                    }
                }
            }

            // If we reach here in any case that consent or navigation should happen
            showConsentOrNext(settingsResponse, consentData)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A companion object to define static or reusable constants for this screen.
     *
     * These constants can be shared across multiple instances or accessed directly
     * via the class name, without requiring an instance of the class.
     */
    companion object {
        const val defaultValue: Int = 0
    }


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): LaunchBinding {
        return LaunchBinding.inflate(inflater, parent, false)
    }

}
