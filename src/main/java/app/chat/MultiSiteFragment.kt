/*
 * Lets the user pick one of several connected stores and then relaunches the app against that
 * store's credentials. onViewCreated sets the title bar and heading from the "fromBottom" and
 * "fromStart" arguments, reads the cached settings, turns each connected store into a MergeAppItem
 * and hands the list to the merge view. When an item is picked, onMergeAppSelected writes its
 * credentials, a multiSite flag of "1" and a display name to preferences. It then clears the
 * master token, mirrors the credentials into AdManager and starts MainActivity. Title bar back and
 * menu actions go to the inherited handleLeftButton.
 */
package app.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.repository.BaseChatFragment
import ads.AdManager
import app.data.ApiClient
import app.data.SettingsCache
import app.mergeapp.MergeAppListener
import app.mergeapp.model.MergeAppItem
import app.prefs.PrefsHelper
import app.splash.repository.SplashRepository
import app.splash.coroutines.SplashViewModel
import app.titlebar.ChatTitleBarListener
import com.appmysite.baselibrary.mergeapp.AMSMergeComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.MainActivity
import com.evvivo.app209278.databinding.FragmentMultiSiteBinding
import com.evvivo.app209278.ui.activities.HomeActivity
import java.util.Locale

class MultiSiteFragment : BaseChatFragment<SplashViewModel, FragmentMultiSiteBinding, SplashRepository>(),
    MergeAppListener, ChatTitleBarListener {

    /**
     * Assigned from the binding in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mergeView: AMSMergeComposeView

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentMultiSiteBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mergeView = binding.amsMergeApp
        binding.titleBar.setTitleBarHeading("Site")
        binding.titleBar.setTitleBarListener(this)
        // fromBottom=true gives MENU when the HomeActivity drawer is on and NONE otherwise, and
        // false gives BACK. A missing key, or a host that is not HomeActivity (the cast throws and
        // is caught), leaves the layout's default button.
        try {
            arguments?.let { args ->
                if (args.containsKey("fromBottom")) {
                    if (args.getBoolean("fromBottom")) {
                        if ((requireActivity() as HomeActivity).isDrawerEnabled()) {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    } else {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                    }
                }
            }
        } catch (_: Exception) {

        }

        // fromStart=true shows the plain heading in place of the title bar, and false does the
        // reverse. Without the key, both keep their layout visibility.
        try {
            arguments?.let { args ->
                if (args.containsKey("fromStart")) {
                    if (args.getBoolean("fromStart")) {
                        binding.heading.visibility = View.VISIBLE
                        binding.titleBar.visibility = View.GONE
                    } else {
                        binding.heading.visibility = View.GONE
                        binding.titleBar.visibility = View.VISIBLE
                    }
                }
            }
        } catch (_: Exception) {

        }

        mergeView.setMergeAppListener(this)
        (activity as? MainActivity)?.group?.visibility = View.GONE
        // With no cached settings nothing is passed to the merge view, so it shows only what the
        // layout gives it.
        val settings = SettingsCache.getInstance().loadSettings(requireContext())

        settings?.let { settings ->
            val stores = settings.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores ?: emptyList()
            if (stores.isNotEmpty()) {
                val appItems = mutableListOf<MergeAppItem>()

                for (i in stores.indices) {
                    val item = MergeAppItem()
                    item.clientId = stores[i].client_id
                    item.clientSecret = stores[i].secret
                    item.countryName = stores[i].country_name
                    item.appName = stores[i].app_name
                    item.showAppName = stores[i].show_app_name
                    item.showCountry = stores[i].show_country_name
                    item.showUrl = stores[i].show_site_url
                    // Every item starts unselected, so no store is preselected.
                    item.isSelected = false

                    // The "http" prefix also admits "https" URLs. Any other value leaves siteUrl
                    // at MergeAppItem's default.
                    if (stores[i].site_url.isNotEmpty() && stores[i].site_url.startsWith("http")) {
                        item.siteUrl = stores[i].site_url
                    }

                    // The flag wins over the app icon. If neither show_country_flag nor
                    // show_app_icon equals 1, iconUrl is not set. Example: country_iso "IN"
                    // becomes flag_url + "in.png".
                    if (stores[i].show_country_flag == 1) {
                        item.iconUrl =
                            settings.aws_directory?.countriesFlagUrl?.flag_url + stores[i].country_iso.lowercase(
                                Locale.getDefault()
                            ) + ".png"
                    } else if (stores[i].show_app_icon == 1) {
                        // Example: aws_url "A", user_id 5, app_id 9, display "icons/",
                        // app_icon_image "Logo.PNG" gives "A/5/9/icons/logo.png". Only the image
                        // name is lowercased.
                        item.iconUrl =
                            settings.aws_url + "/" +
                                    stores[i].user_id + "/" +
                                    stores[i].app_id + "/" +
                                    settings.aws_directory?.appIcon?.display + stores[i].app_icon_image.lowercase(
                                Locale.getDefault()
                            )
                    }

                    appItems.add(item)
                }

                // The view receives a read-only copy of the built list.
                mergeView.setItems(appItems.toList())
            }
        }
    }

    /**
     * Each save runs before the next !! check. A null clientSecret therefore throws after
     * client_id is already written, and the catch just prints it, so MainActivity is not started.
     */
    override fun onMergeAppSelected(mergeItem: MergeAppItem) {
        try {
            val clientId = mergeItem.clientId!!
            PrefsHelper.save(
                requireContext(),
                clientId, "client_id"
            )
            val clientSecret = mergeItem.clientSecret!!
            PrefsHelper.save(
                requireContext(),
                clientSecret, "client_secret"
            )
            PrefsHelper.save(
                requireContext(),
                "1", "multiSite"
            )

            // Uses siteUrl when it is non-empty, otherwise appName, otherwise an empty string.
            PrefsHelper.save(
                requireContext(),
                mergeItem.siteUrl?.takeIf { it.isNotEmpty() } ?: mergeItem.appName ?: "",
                "MergeAppName"
            )


            // The stored master token is dropped, and AdManager's in-memory credentials are
            // updated to match the saved ones before the next activity starts.
            PrefsHelper.remove(requireContext(), "masterToken")
            AdManager.clientId = mergeItem.clientId!!
            AdManager.clientSecret = mergeItem.clientSecret!!
            // No task flags are set, so the current activity stays on the back stack beneath the
            // new MainActivity.
            startActivity(Intent(requireContext(), MainActivity::class.java))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onTitleBarAction(action: AMSTitleBar.LeftButton) {
        handleLeftButton(action, this)
    }

    /**
     * These callbacks have empty bodies, so right button, search, refresh, retry and cancel events
     * do nothing on this screen.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {

    }

    override fun onSearchQueryChanged(query: String) {
    }

    override fun onRefresh() {
    }


    override fun onRetry() {}
    override fun onCancel() {}

    /**
     * Supplies a SplashRepository built on the content API from ApiClient as the base fragment's
     * dependency.
     */
    override fun createViewModel() = SplashRepository(
        ApiClient.createContentApi()
    )
}
