/*
 * Shows a screen of post tags, set up from launch arguments and cached settings, and opens a post
 * list or search screen when the user acts. onViewCreated reads a stored token, sets the title bar
 * from the bundle and settings, picks a layout type into the shared LayoutState, then checks for
 * Wi-Fi or cellular before loading anything. Layout type 0 hands drawing to TagsComposable with
 * the query map placed in viewModel.headers; other types request tags through the repository and
 * observe LiveData whose observers receive this fragment. loadTags parses a JSON tag array,
 * rebuilds the lookup maps and item list, and gives the items and LayoutState to the tag view.
 */
package app.chat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.repository.BaseChatFragment
import app.colors.ColorItem
import app.data.ApiClient
import app.data.SettingsCache
import com.evvivo.app209278.databinding.PostTagsBinding
import app.pagelist.PostTagItem
import app.pages.LayoutState
import app.pages.PagesListener
import app.splash.coroutines.SplashViewModel
import app.splash.repository.SplashRepository
import app.tags.TagsListener
import app.titlebar.ChatTitleBarListener
import config.AppConstants
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.R
import com.evvivo.app209278.network.models.ValueListFilter
import com.evvivo.app209278.network.response.GetAllPagesResponseList
import com.evvivo.app209278.network.response.Tags
import com.evvivo.app209278.ui.activities.HomeActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class PostTagsFragment : BaseChatFragment<SplashViewModel, PostTagsBinding, SplashRepository>(), PagesListener,
    TagsListener, ChatTitleBarListener {


    /**
     * Read from shared preferences with "0" as the default; both "0" and an empty string count as
     * no token.
     */
    lateinit var masterToken: String
    private var fromSearch: Boolean = false

    /**
     * The three collections are replaced on every loadTags call; a repeated id overwrites its map
     * entries but still adds a second item to tagItems.
     */
    private var tagsById = HashMap<String, Tags>()
    private var tagItems = ArrayList<PostTagItem>()
    private var tagItemsById = HashMap<String, PostTagItem>()

    /**
     * Holds the search term under "search"; the same map goes to the repository call and to
     * viewModel.headers.
     */
    private val queryMap = HashMap<String, String>()
    /**
     * Starts at type 0, so if settings fail to load the Compose path is used.
     */
    private val layoutState: LayoutState = LayoutState(0)

    override fun createViewModel(): SplashRepository {
        return SplashRepository(ApiClient.createContentApi())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PostTagsBinding {
        return PostTagsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        val sharedPref =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        masterToken = sharedPref.getString("masterToken", "0").toString()

        // Without a valid token nothing is set up: no heading, listeners or loading.
        if (masterToken.isNotEmpty() && masterToken != "0") {
            binding.titleBarPage.setTitleBarHeading("Tags")
            binding.titleBarPage.setTitleBarListener(this)

            try {
                val bundle = arguments

                try {
                    binding.titleBarPage.setTitleBarHeading("Tags")
                    bundle?.let {

                        // A supplied postTitle replaces the "Tags" heading; a failing bundle read
                        // is caught and leaves "Tags".
                        if (it.containsKey("postTitle")) {
                            val postTitle = it.getString("postTitle")
                            postTitle?.let { t -> binding.titleBarPage.setTitleBarHeading(t) }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bundle?.let {
                    // The cast assumes the host is HomeActivity; any other host throws, which the
                    // outer catch absorbs, skipping the rest of the argument and settings
                    // handling.
                    if (it.containsKey("fromBottom") && it.getBoolean("fromBottom")) {
                        binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        if ((requireActivity() as HomeActivity).isDrawerEnabled()) {
                            binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                }
                // The settings cache is created lazily; if loadSettings returns null, the search
                // button and search arguments below are both skipped.
                if (SettingsCache.instance == null) {
                    SettingsCache.instance = SettingsCache()
                }

                val settingsResponse = SettingsCache.instance!!.loadSettings(
                    requireContext()
                )

                // Search arguments are only applied once settings are available
                settingsResponse?.let { settings ->

                    if (settings.tagsSettings != null) {

                        // Search shows only when showSearchInHeader is exactly 1; null or any
                        // other value hides it, and a missing tagsSettings leaves the button
                        // unchanged.
                        if (settings.tagsSettings!!.showSearchInHeader != null && settings.tagsSettings!!.showSearchInHeader == 1) {
                            binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.SEARCH)
                        } else {
                            binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.NONE)
                        }
                    }

                    try {
                        bundle?.let { args ->
                            if (args.containsKey("fromSearch")) {
                                fromSearch = args.getBoolean("fromSearch")
                            }
                            // The search value goes into queryMap, so it reaches both the Compose
                            // path and the repository request.
                            if (args.containsKey("searchValue")) {
                                val searchValue = args.getString("searchValue").toString()
                                queryMap["search"] = searchValue
                            }
                        }
                        // A screen opened from search gets no search button, overriding the
                        // settings choice made above.
                        if (fromSearch)
                            binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.NONE)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            binding.custAllTagsView.setListener(this)

            viewModel.listener = this

            if (SettingsCache.instance == null) {
                SettingsCache.instance = SettingsCache()
            }

            val settingsResponse = SettingsCache.instance!!.loadSettings(
                requireContext()
            )

            settingsResponse?.let { settings ->

                if (settings.tagsSettings != null) {
                    val tagsSettings = settings.tagsSettings
                    val layout = tagsSettings?.layout
                    // For example "layout-2" gives type 1, while "layout-1", null or any unknown
                    // string gives type 0.
                    if (layout == "layout-1")
                        layoutState.type = 0
                    else if (layout == "layout-2")
                        layoutState.type = 1
                    else
                        layoutState.type = 0

                    layoutState.backgroundColor =
                        AppConstants.backgroundColorsFrom(tagsSettings?.backgroundColorObject?.app_data)

                    // Takes the first parsed text colour, falling back to a default ColorItem when
                    // the parse result or its colors list is null.
                    layoutState.textColor = AppConstants
                        .textColorsFrom(tagsSettings?.textColorObject?.app_data)
                        ?.colors?.get(0) ?: ColorItem()

                    layoutState.textBackgroundColor =
                        AppConstants.backgroundColorsFrom(tagsSettings?.textBgColorObject?.app_data)

                } else {
                    // Settings exist but have no tags section: type 2 with black text, and the
                    // background colours are left as they were.
                    layoutState.type = 2
                    val color = "#000000"
                    val textColorsInfo = AppConstants.defaultColorsFrom(color)
                    layoutState.textColor = textColorsInfo.colors?.get(0) ?: ColorItem()
                }
            }

            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val network = connectivityManager.activeNetwork
            val networkCapabilities =
                if (network != null) connectivityManager.getNetworkCapabilities(network) else null

            // Only Wi-Fi or cellular transports count; a network with just other transports, such
            // as Ethernet, is treated as offline.
            val isConnected = network != null && networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

            if (isConnected) {
                // Layout type 0 is rendered with Compose; the other layouts use the tag view
                if (layoutState.type == 0) {
                    // The tag view's spinner is switched off because the composable draws the list
                    // instead.
                    binding.custAllTagsView.setLoading(false)
                    // Set before setContent so the composable sees the search query.
                    viewModel.headers = queryMap
                    binding.custView.setContent {
                        TagsComposable(this)
                    }
                } else {
                    val sharedPref =
                        requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE
                        )
                    masterToken = sharedPref.getString("masterToken", "0").toString()

                    if (masterToken.isNotEmpty() && masterToken != "0") {
                        // The spinner stays on until the observer responds; observing with
                        // viewLifecycleOwner stops delivery once the view is destroyed.
                        binding.custAllTagsView.setLoading(true)
                        viewModel.splashTagsCoroutineRepository(masterToken, queryMap)
                        viewModel.tagsListLiveData.observe(
                            viewLifecycleOwner,
                            TagsListObserver(this@PostTagsFragment)
                        )
                    }

                    viewModel.headers = queryMap
                    // This observer is registered whether or not the token check just above
                    // passed.
                    viewModel.tagsLiveData.observe(
                        viewLifecycleOwner, TagsObserver(this)
                    )
                }
            } else {
                // Offline: only the no-internet error view is shown and no request is made.
                binding.custAllTagsView.showErrorView(R.drawable.img_no_internet, true)
            }
        }
    }

    /**
     * Example: [{"id":"5","name":"News"}] yields one PostTagItem titled "News" with id "5". Any
     * exception, such as bad JSON or a tag with a null id hitting !!, is caught; the fields may
     * then hold a partial rebuild and setTagsList is not called.
     */
    fun loadTags(tagsJson: String) {
        try {
            val gson = Gson()
            // TypeToken keeps the generic Collection<Tags> type at runtime so Gson can build the
            // list instead of raw maps.
            val type: Type = object : TypeToken<Collection<Tags?>?>() {}.type
            val tags: List<Tags> = gson.fromJson(tagsJson, type)

            // Fresh collections stop a reload from appending to entries from the previous load.
            tagsById = HashMap()
            tagItems = ArrayList()
            tagItemsById = HashMap()
            for (i in tags.indices) {
                val tag = tags[i]
                tagsById[tag.id!!] = tag
                val item = PostTagItem()
                item.title = tag.name
                item.id = tag.id
                tagItems.add(item)

                try {
                    tagItemsById[tag.id!!] = item
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            binding.custAllTagsView.setTagsList(tagItems, layoutState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPagesLoaded(result: GetAllPagesResponseList) {

    }

    override fun onLoadStarted() {

    }

    override fun onResult(response: String) {

    }

    override fun onRetry() {

    }

    override fun onRefresh() {

    }

    /**
     * Passes the tag id as a one-element list under "tagId" and its title under "postTitle", the
     * same key this fragment reads for its heading; a null id throws here.
     */
    override fun onTagClicked(positionItem: PostTagItem) {
        val tagId = positionItem.id

        val tagsArray: ArrayList<String> = ArrayList()
        tagsArray.add(tagId!!)
        val postListFragment = PostListFragment()
        val args = Bundle()
        args.putStringArrayList("tagId", tagsArray)
        args.putString("postTitle", positionItem.title)
        postListFragment.arguments = args
        openFragment(postListFragment)
    }

    override fun onTagLongClicked(positionItem: PostTagItem) {
    }

    /**
     * Left-button behaviour, such as menu or back, is left to the base fragment.
     */
    override fun onLeftButtonClick(titleBarType: AMSTitleBar.LeftButton) {
        super.handleLeftButton(titleBarType, this)

    }

    /**
     * Only SEARCH reacts; the search screen is told it was opened from search and from tags.
     */
    override fun onRightButtonClick(titleBarType: AMSTitleBar.RightButton) {
        if (titleBarType == AMSTitleBar.RightButton.SEARCH) {
            val searchFragment = SearchFragment()
            val arg = Bundle()
            arg.putBoolean("fromSearch", true)
            arg.putBoolean("fromTags", true)
            searchFragment.arguments = arg
            openFragment(searchFragment)
        }
    }

    override fun onSearchClicked() = Unit

    override fun onFilterChanged(filterItem: ValueListFilter) {

    }
}
