/*
 * Drives app startup. On view creation it clears the settings cache and then, depending on what
 * preferences hold, asks SplashViewModel for a token or settings, or runs fetchSplashSettings. It
 * then attaches three observers that are given this fragment. checkAppUpdate starts a Play in-app
 * update when the cached settings force one. openNextScreen shows the active app-open ads in order
 * and then adds LaunchFragment to R.id.container. Screen changes are skipped once the fragment is
 * detached and are committed with commitAllowingStateLoss.
 */
package app.chat

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import ads.AdManager
import app.base.repository.BaseChatFragment
import app.data.ApiClient
import app.data.SettingsCache
import app.splash.coroutines.SplashViewModel
import app.splash.coroutines.fetchSplashSettings
import app.splash.repository.SplashRepository
import com.evvivo.app209278.R
import com.evvivo.app209278.network.response.settingsResponse.AppMonetizationData
import com.evvivo.app209278.network.response.settingsResponse.SettingsResponse
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.evvivo.app209278.databinding.FragmentSplashBinding
import logging.AppLog
import app.prefs.PrefsHelper

class SplashFragment : BaseChatFragment<SplashViewModel, FragmentSplashBinding, SplashRepository>() {

    /**
     * This is the same object as the base class's viewModel, under a typed name.
     */
    private val splashViewModel: SplashViewModel
        get() = viewModel

    companion object {
        const val START_INDEX: Int = 0
    }

    /**
     * Fixed to true, so checkAppUpdate and onResume always take their update branches.
     */
    private val checkUpdates = true
    private val adManager = AdManager()


    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Any result code other than RESULT_OK, such as a
     * cancelled update, finishes the host activity; RESULT_OK continues to openNextScreen.
     */
    private val updateLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Update not completed / failed
            requireActivity().finish()
        }else if (result.resultCode == Activity.RESULT_OK) {
            openNextScreen()
        }
    }

    /**
     * Adds an EmptyFragment flagged fromSplash over R.id.container, and does nothing once this
     * fragment is detached.
     */
    internal fun showEmptyFragment() {
        val fragment = EmptyFragment().apply {
            arguments = Bundle().apply { putBoolean("fromSplash", true) }
        }
        if (isAdded) {
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            ft.add(R.id.container, fragment)
            ft.commitAllowingStateLoss()
        }
    }

    internal fun checkAppUpdate() {
        if (checkUpdates) {
            // The update flow is started only when force_app_to_update_latest_version in the
            // cached settings is exactly 1. Any other value, or missing settings, goes straight to
            // openNextScreen.
            val cache = SettingsCache.getInstance()
            val settingsResponse = cache.loadSettings(requireContext())

            if (settingsResponse?.general1?.force_app_to_update_latest_version != null && settingsResponse?.general1?.force_app_to_update_latest_version == 1)
            {
                try {

                    val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
                    val appUpdateInfoTask = appUpdateManager.appUpdateInfo

                    AppLog.log("CustomApp", "Checking for updates")

                    // Check if update is available
                    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                        if (appUpdateInfo.updateAvailability() ==
                            UpdateAvailability.UPDATE_AVAILABLE
                        ) {

                            // Choose type dynamically
                            val isImmediate = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                            AppLog.log("CustomApp", "UpdateFlowStarted")
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                updateLauncher,
                                AppUpdateOptions.newBuilder(
                                    if (isImmediate) AppUpdateType.IMMEDIATE
                                    else AppUpdateType.FLEXIBLE
                                ).build()
                            )

                        } else {
                            // No update OR feature disabled → continue normally
                            openNextScreen()
                        }
                    }.addOnFailureListener {
                        // Play Store not available / feature disabled → DO NOT block app
                            openNextScreen()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else
            {
                openNextScreen()
            }
        } else {
            openNextScreen()
        }
    }

    /**
     * Saves the monetization entries to SettingsCache and keeps those with adStatus "active" and
     * type "app_open". For example, three entries with one active app_open give a list of one,
     * shown via showAdAt from index 0. With no matching entries or no monetization data, it adds
     * LaunchFragment directly; with no cached settings, it does nothing.
     */
    fun openNextScreen()
    {
        val cache = SettingsCache.getInstance()
        val settingsResponse = cache.loadSettings(requireContext())

        settingsResponse?.let {
            if (it.appMonetizationData != null) {
                /* Save App Monetization Data in Cache */
                val appMonetizationDataCache = SettingsCache.getInstance()
                appMonetizationDataCache.saveAppMonetizationData(requireContext(), it.appMonetizationData!!)

                val openAdList = mutableListOf<AppMonetizationData>()

                it.appMonetizationData?.forEach { ad ->
                    if (ad.adStatus == "active" && ad.type == "app_open") {
                        openAdList.add(ad)
                    }
                }


                AppLog.log("CustomApp","Ads Size === "+openAdList.size)
                if (openAdList.isNotEmpty()) {
                    showAdAt(START_INDEX, openAdList, it)
                } else {
                    openHomeFragment()
                }
            }else{
                openHomeFragment()
            }
        }
    }

    /**
     * Adds LaunchFragment instead of replacing the current fragment. It is skipped when this
     * fragment is detached, since requireActivity would throw then.
     */
    fun openHomeFragment() {
        if (isAdded) {
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            ft.add(R.id.container, LaunchFragment())
            ft.commitAllowingStateLoss()
        }
    }

    override fun setupObservers() {

    }

    override fun onInitialized() {
        AppLog.log("CustomApp","Inside Splash Fragment")
    }

    /**
     * On return, a flexible update that is already downloaded reports the DOWNLOADED install
     * status, and completeUpdate installs it.
     */
    override fun onResume() {
        // This runs on every resume, not only after an update flow.
        super.onResume()
        if (checkUpdates) {
            val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    // Already downloaded flexible update → complete it
                    appUpdateManager.completeUpdate()

                }
            }
        }
    }

    /**
     * Shows ads[index] and, through the showNext callbacks, advances to index + 1 until the last
     * entry, after which LaunchFragment is added. With two ads, the order is index 0, index 1,
     * then openHomeFragment. Each entry's androidAdUnitId must be non-null.
     */
    fun showAdAt(index: Int, ads: List<AppMonetizationData>, response: SettingsResponse) {
        val currentAd = ads[index]
        val adUnitId = currentAd.androidAdUnitId!!

        // Show ad
        adManager.showAds(
            activity = requireActivity(),
            adUnitId = adUnitId,
            trigger = "app_open",
            focusedView = null,
            showNext = {
                adManager.showAds(
                    activity = requireActivity(),
                    adUnitId = adUnitId,
                    trigger = "app_open",
                    focusedView = null,
                    showNext = {
                    if (index == ads.size - 1) {
                        openHomeFragment()
                    } else {
                        showAdAt(index + 1, ads, response)
                    }
                    }
                )
            }
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val clientId = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",MODE_PRIVATE).getString("client_id","0")
        val secretKey = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",MODE_PRIVATE).getString("client_secret","0")
        val token = PrefsHelper.get(requireContext(),"masterToken")

        // The token is stored on AdManager's companion masterToken before any request is made.
        AdManager.masterToken = token

        val cache = SettingsCache.getInstance()
        // The cache is cleared on every view creation, before the token or settings requests
        // below.
        cache.clearSettings()

        // A missing or "0" token requests a new one. Otherwise, settings go through getSettings
        // when the stored "settingsData" is "0" or empty, and through fetchSplashSettings when
        // some are already stored.
        if (token.isNullOrEmpty() || token == "0") {
            splashViewModel.getToken()
        } else {
            if (PrefsHelper.get(requireContext(),"settingsData") == "0" || PrefsHelper.get(requireContext(),"settingsData").length <= 0) {
                splashViewModel.getSettings(token)
            }else{
                fetchSplashSettings(splashViewModel, token)
            }
        }

        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        splashViewModel.masterTokenLiveData.observe(viewLifecycleOwner,MasterTokenObserver(this))
        splashViewModel.initLiveData.observe(viewLifecycleOwner,InitResponseObserver(this))
        splashViewModel.settingsLiveData.observe(viewLifecycleOwner,SettingsObserver(this))
    }

    override fun createViewModel(): SplashRepository {
        return SplashRepository(ApiClient.createContentApi())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(inflater, container, false)
    }

}
