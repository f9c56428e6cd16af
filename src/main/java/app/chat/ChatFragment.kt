/*
 * Hosts a third-party chat view and picks which chat provider it shows from cached app settings.
 * After the view is created, the title bar and bottom navigation are set up and the device's
 * connectivity is checked. Only when a Wi-Fi or cellular network is present does loadChatConfig
 * read the support modules, choose a mode, store the values in the shared ChatConfig instance and
 * hand a fresh config to the chat view before loading it. Activity results and launch requests
 * from the chat view go through this fragment. Back presses either remove the fragment or navigate
 * back, depending on the fromBottom argument.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import app.base.repository.BaseChatFragment
import app.splash.repository.SplashRepository
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.chatlibrary.AMSChatViewImpl
import com.evvivo.app209278.R
import com.evvivo.app209278.databinding.FragmentCustomChatBinding
import com.evvivo.app209278.network.response.settingsResponse.CustomerSupportModules
import com.evvivo.app209278.ui.activities.HomeActivity
import com.google.android.material.snackbar.Snackbar
import logging.AppLog
import config.AppConstants
import chatview.ChatConfig
import chatview.ChatEventsListener
import app.titlebar.ChatTitleBarListener
import app.splash.coroutines.SplashViewModel
import app.data.ApiClient
import app.data.SettingsCache

class ChatFragment : BaseChatFragment<SplashViewModel, FragmentCustomChatBinding, SplashRepository>(), View.OnKeyListener, ChatEventsListener, ChatTitleBarListener {

    /**
     * Set from the binding in onViewCreated. loadChatConfig and onActivityResult dereference it
     * with !!, so they rely on onViewCreated having run first.
     */
    private var chatView: AMSChatViewImpl? = null
    /**
     * The when in loadChatConfig uses 1 for URL-based chat, 3 for a custom script, 4 for livechat,
     * 5 for zendesk and 6 for intercom. It stays 1 when no active module matches.
     */
    private var chatMode = 1
    private var customerSupportModules: CustomerSupportModules? = null
    /**
     * Comes from the "fromBottom" argument and decides both the title bar's left button and what a
     * back press does.
     */
    private var fromBottom = false


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCustomChatBinding.inflate(inflater, container, false)

    override fun createViewModel() = SplashRepository(ApiClient.createContentApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatView = binding.chatwebview
        // If the title bar cannot be set up, the method returns early, so connectivity is never
        // checked and no chat is loaded.
        try {
            AppLog.log("ChatWebView","OnViewCreate")
            binding.titleBarChat.setTitleBarHeading("Chat with us")
            binding.titleBarChat.setTitleBarListener(this)
        }catch (e:Exception){
            e.printStackTrace()
            setLoadingVisible(false)
            return
        }
        try {
            // The chat screen hides the bottom navigation. Only BACK on the title bar, a
            // non-fromBottom back press and onResume change it again.
            if (isAdded) {
                (requireActivity() as HomeActivity).setBottomNavigationState(View.GONE)
            }
            if (arguments != null) {
                if (arguments!!.containsKey("fromBottom")) {
                    fromBottom = requireArguments().getBoolean("fromBottom")
                    if (fromBottom){
                        if (isAdded) {
                            // This runs only when fromBottom is true: the left button becomes a
                            // drawer menu or nothing. Otherwise the title bar keeps its default
                            // left button.
                            if ((requireActivity() as HomeActivity).isDrawerEnabled()) {
                                binding.titleBarChat.setLeftButton(AMSTitleBar.LeftButton.MENU)
                            }else{
                                binding.titleBarChat.setLeftButton(AMSTitleBar.LeftButton.NONE)
                            }
                        }
                    }
                }
            }
        }catch (ex:java.lang.Exception){
            ex.printStackTrace()
        }

        try {
            // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the
            // chat input stays visible.
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            checkConnectivity()
        }catch (e:Exception){
            e.printStackTrace()
            setLoadingVisible(false)
        }
    }

    private fun checkConnectivity() {
        try {
            val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

            // Only Wi-Fi and cellular transports count as connected. A missing active network or
            // any other transport is treated as offline.
            val hasConnection = when {
                networkCapabilities == null -> false
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }

            if (hasConnection) {
                loadChatConfig()
            } else {
                // When offline, the chat view is hidden and the placeholder image switches to the
                // no-internet drawable.
                setLoadingVisible(false)
                binding.imgNoBlog.setImageResource(R.drawable.img_no_internet)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setLoadingVisible(false)
        }
    }
    private fun loadChatConfig() {
        try {
            setLoadingVisible(true)

            var livechat_licence_id: String? = null
            var zendesk_ak: String? = null
            // holds the chat URL or, for custom scripts, the script itself
            var module_url: String? = null
            var android_app_id: String? = null
            var android_api_key: String? = null

            // Creates the shared settings cache on first use so loadSettings has an instance to
            // run on.
            if (SettingsCache.instance == null) {
                SettingsCache.instance = SettingsCache()
            }
            val settingsCache = SettingsCache.instance!!
            // If no settings are returned, the !! throws, and the catch below shows a snackbar and
            // hides the chat view.
            val response = settingsCache.loadSettings(requireContext())!!
            customerSupportModules = response.billing?.subscription_add_ons?.customer_support_modules
            if (customerSupportModules != null && customerSupportModules?.data?.isNotEmpty() == true) {
                // Each active module with a name and data overwrites chatMode and its own
                // variable, but values left by earlier modules stay. For example, active
                // "livechat" then "tawkto" ends with mode 1 and the tawkto URL, while licenceId
                // still holds the livechat value.
                for (i in 0 until customerSupportModules?.data?.size!!) {
                    if (customerSupportModules?.data!![i].module_status == 1) {
                        if (!customerSupportModules?.data!![i].module.isNullOrEmpty() && customerSupportModules?.data!![i].module_data != null) {
                            var data = customerSupportModules?.data!![i].module_data
                            when (customerSupportModules?.data!![i].module) {
                                "tawkto", "custom_url" -> {
                                    chatMode = 1
                                    module_url = data?.module_url
                                }
                                "custom_script" -> {
                                    chatMode = 3
                                    module_url = data?.module_script
                                }
                                "livechat" -> {
                                    chatMode = 4
                                    livechat_licence_id = data?.module_licence_id
                                }
                                "zendesk" -> {
                                    chatMode = 5
                                    zendesk_ak = data?.module_account_key
                                }
                                "intercom" -> {
                                    chatMode = 6
                                    android_api_key = data!!.android_api_key
                                    android_app_id = data.android_app_id
                                }
                                else -> {
                                    chatMode = 1
                                    module_url = data?.module_url
                                }
                            }
                        }
                    }
                }
            }
            // The mode is first written into the shared instance, and the config built below reads
            // it back from there.
            if (chatMode != 0) {
                ChatConfig.instance.mode = chatMode
            }
            ChatConfig.instance.licenceId = livechat_licence_id
            ChatConfig.instance.zendeskAk = zendesk_ak
            ChatConfig.instance.moduleUrl = module_url
            // Both fields get the same value, so the chat view can read whichever field its mode
            // uses.
            ChatConfig.instance.scriptCode = module_url

            // The shared instance keeps the values for other readers, while this new object is
            // what the chat view actually receives.
            val config = ChatConfig (
                mode = ChatConfig.instance.mode,
                module_url = module_url,
                scriptCode = module_url,
                licenceId = livechat_licence_id,
                zendeskAk = zendesk_ak,
                androidAppId = android_app_id,
                androidApiKey = android_api_key
            )

            chatView!!.setChatConfig(config)
            chatView!!.setChatEventsListener(this)
            // Passes the app-wide navigation height to the chat view.
            chatView!!.setNavigationHeight(AppConstants.navigationHeight)
            chatView!!.loadChat(
                requireContext(),
                requireActivity()
            )

        } catch (e: Exception) {
            // The snackbar is shown only if the fragment still has a view. The chat view is hidden
            // either way.
            view?.let { v ->
                Snackbar.make(
                    v,
                    "Please try again later",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            setLoadingVisible(false)
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.log("CustomApp", "Inside the Activity Chat ----------------")
        // Every result is forwarded to the chat view without checking the request code or result
        // code.
        chatView!!.handleActivityResult(data)
    }

    override fun onChatMessage(message: String?) {
    }

    override fun onChatReady() {
    }

    override fun onChatClosed() {
    }

    /** ------------------------------Title bar listener-------------------------------------------**/

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Only the BACK button restores the bottom navigation here. All buttons are then passed to
        // handleLeftButton.
        if (button === AMSTitleBar.LeftButton.BACK) {
            (requireActivity() as HomeActivity).setBottomNavigationState(View.VISIBLE)
        }
        handleLeftButton(button, this)
    }

    override fun openHomeMenu() {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).openDrawer()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun closeHomeMenu() {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).closeDrawerIfOpen()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun launchIntent(intent: Intent?) {
        // Started with request code 32. The result comes back through onActivityResult, which
        // forwards its data to the chat view.
        startActivityForResult(intent!!, 32)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false lets key events continue to other handlers.
        return false
    }


    /** ------------------------------Back Pressed callback-------------------------------------------**/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it handles back presses only while
        // the fragment is active.
        activity?.onBackPressedDispatcher?.let { dispatcher ->
            dispatcher.addCallback(this, object:OnBackPressedCallback(true){
                override fun handleOnBackPressed() {
                    try {
                        // Opened not from the bottom bar: the navigation is restored and this
                        // fragment is removed. Opened from it: back navigation is left to the
                        // activity.
                        if (!fromBottom) {
                            (requireActivity() as HomeActivity).setBottomNavigationState(View.VISIBLE)
                            (requireActivity() as HomeActivity).removeFragment(this@ChatFragment)
                        } else {
                            (requireActivity() as HomeActivity).navigateBack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /** ------------------------------Fragment functions----------------------------------------------**/

    private fun setLoadingVisible(loading: Boolean) {
        // true shows the chat view and hides the placeholder image. false does the reverse, which
        // is also used for error and offline states.
        if (loading) {
            binding.chatwebview.visibility = View.VISIBLE
            binding.imgNoBlog.visibility = View.GONE
        } else {
            binding.chatwebview.visibility = View.GONE
            binding.imgNoBlog.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        AppLog.log("ChatWebView","OnResume")
        (requireActivity() as HomeActivity).setBottomNavigationState(View.GONE)
        if(chatMode == 6 || chatMode == 5){
            try {
                val bundle = arguments
                if (bundle != null) {
                    if (bundle.containsKey("fromBottom")) {
                        if (bundle.getBoolean("fromBottom")) {
                            if (isAdded) {

                            }
                        } else {
                            if (isAdded) {

                            }

                        }
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onPreload() {

    }

    /**
     * Reloads the chat using the config already set on the view, without reading settings again.
     * It does nothing if chatView was never assigned.
     */
    fun reattachChatView() {
        try {
            chatView?.loadChat(
                requireContext(),
                requireActivity()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
