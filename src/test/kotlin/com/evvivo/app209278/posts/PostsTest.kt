/*
 * Runs the posts feature against the stub content server: the tags screen, the post list and its
 * filter, the full post view, and the paging sources behind them. signIn resets state, then
 * fetches a master token and the app settings through SplashRepository and stores them where the
 * splash does. open then builds HomeActivity, whose top fragment is the tags screen. Compose lists
 * are read through their semantics tree after a forced measure. The paging sources are loaded
 * directly, with a recording PostRepository and a content API whose post and tag calls can be
 * replaced.
 */
package com.evvivo.app209278.posts

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.*
import androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import ads.AdManager
import app.chat.*
import app.data.*
import app.prefs.PrefsHelper
import app.splash.repository.SplashRepository
import com.evvivo.app209278.R
import com.evvivo.app209278.TestEnv
import com.evvivo.app209278.databinding.*
import com.evvivo.app209278.network.models.ValueListFilter
import com.evvivo.app209278.network.response.*
import com.evvivo.app209278.ui.activities.HomeActivity
import com.evvivo.app209278.ui.adapters.*
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.ContinuationInterceptor

@RunWith(RobolectricTestRunner::class)
class PostsTest {
    /**
     * Set by open or by a test itself; top and topWhen read this activity's fragments.
     */
    private lateinit var home: HomeActivity

    /** Signs the client in through the app's repository; the token and settings go where the splash puts them. */
    private fun signIn(client: String = "ams_demo_client", secret: String = "ams_demo_secret"): SplashRepository {
        TestEnv.reset()
        // Robolectric drops the queued dispatch of Compose's main dispatcher between tests, which
        // then waits on it for good: clear its flags so it schedules again.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        for (f in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            AndroidUiDispatcher::class.java.getDeclaredField(f).apply { isAccessible = true }.setBoolean(ui, false)
        // Selects which stub client the token and settings calls below are made for.
        AdManager.clientId = client
        AdManager.clientSecret = secret
        val repo = SplashRepository(ApiClient.createContentApi())
        runBlocking {
            // A failed call breaks this cast, so a setup failure shows up as a ClassCastException
            // rather than as a later, unclear assertion.
            val token = (repo.getSplashMasterToken() as NetworkResult.Success).value.access_token
            PrefsHelper.save(getApplication(), token, "masterToken")
            PrefsHelper.save(getApplication(), Gson().toJson((repo.getAppSettings(token) as NetworkResult.Success).value), "settingsData")
        }
        // Loads the preferences just saved into the shared SettingsCache instance.
        SettingsCache.getInstance().loadSettings(getApplication())
        return repo
    }

    /** The home shell, which opens on the tags screen. */
    private fun open(client: String = "ams_demo_client", secret: String = "ams_demo_secret"): PostTagsFragment {
        signIn(client, secret)
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        return top()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> top(): T = home.supportFragmentManager.fragments.last() as T

    private inline fun <reified T> topWhen(): T {
        // Waits for both the type and a created view, since a fragment is added before its view
        // exists.
        TestEnv.waitUntil { top<Any>() is T && top<Fragment>().view != null }
        return top()
    }

    /** The tag view's chips: its scroll view holds the chip group. */
    private fun chips(f: PostTagsFragment): List<TextView> {
        val group = (f.binding.custAllTagsView.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        // Chips appear only once the tags load, so this waits for at least one.
        TestEnv.waitUntil { group.childCount > 0 }
        return (0 until group.childCount).map { group.getChildAt(it) as TextView }
    }

    private fun nodes(view: ViewGroup): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        // Robolectric draws nothing, so the lazy list is measured here as a frame would.
        val root = view.getChildAt(0) as RootForTest
        root.measureAndLayoutForTest()
        // Unmerged, so each node keeps its own text and actions instead of having them folded into
        // its parent.
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Flattens each node's list of texts in order, so a node holding several strings gives all of
     * them.
     */
    private fun composeTexts(view: ViewGroup) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun texts(f: PostListFragment) = composeTexts(f.binding.contentList.composeView!!)

    /** The action of the post list's first node that has it: OnClick taps the first row. */
    private fun <T : Function<Boolean>> act(f: PostListFragment, key: SemanticsPropertyKey<AccessibilityAction<T>>) =
        nodes(f.binding.contentList.composeView!!).first { key in it.config }.config[key].action!!

    @Test
    fun tagsInEachLayout() {
        val two = open()
        // The demo client shows its tags as chips, in the server's order.
        assertEquals(listOf("Sale", "New in", "Recipes", "Travel", "Events"), chips(two).map { it.text.toString() })
        assertEquals(0xFF202124.toInt(), chips(two)[0].currentTextColor)
        // The second store lays its tags out in Compose instead, so their texts are read through
        // semantics.
        val one = open("ams_store_two", "ams_store_two_secret")
        TestEnv.waitUntil { composeTexts(one.binding.custView) == listOf("Sale", "New in", "Recipes", "Travel", "Events") }
    }

    @Test
    fun tagsOfflineShowNoInternet() {
        signIn()
        val cm = getApplication().getSystemService(ConnectivityManager::class.java)
        // Set offline before the activity starts, so the very first load already finds no network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The tag view's third child is the one expected to show here.
        assertEquals(View.VISIBLE, top<PostTagsFragment>().binding.custAllTagsView.getChildAt(2).visibility)
    }

    @Test
    fun searchReopensTagsWithTheQuery() {
        // Taps the title bar's third child to open search.
        open().binding.titleBarPage.getChildAt(2).performClick()
        val search = topWhen<SearchFragment>()
        search.binding.searchInput.setText("sa")
        search.binding.btnSearch.performClick()
        // Searching opens a new tags screen filtered to the query; that screen hides the same
        // title-bar button.
        val found = topWhen<PostTagsFragment>()
        assertEquals(listOf("Sale"), chips(found).map { it.text.toString() })
        assertEquals(View.GONE, found.binding.titleBarPage.getChildAt(2).visibility)
    }

    @Test
    fun tagTapShowsItsPublishedPostsAndEachKindOfFullView() {
        // The fifth chip is Events.
        chips(open())[4].performClick()
        val posts = topWhen<PostListFragment>()
        assertTrue("Events" in TestEnv.texts(posts.binding.titleBarPosts))
        val shown = listOf("How to choose running shoes", "Store opening hours", "Our summer lookbook", "Meet the team", "Customer stories: Anna")
        // The first five rows must be these posts, in this order.
        TestEnv.waitUntil { texts(posts).take(5) == shown }
        val bar = home.findViewById<View>(R.id.bottom_navigation)
        // Taps the first row, which opens its full view.
        act(posts, SemanticsActions.OnClick)()
        var b = topWhen<FullViewFragment>().binding as FragmentFullViewBinding
        assertEquals("<p>How to choose running shoes.</p>", shadowOf(b.videoView).lastLoadDataWithBaseURL.data)
        // HTML content goes into the scrolling web view, while the second web container and the
        // bottom bar stay hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(b.nestedScroll, b.constWebView2, bar).map { it.visibility })
        FragmentRemover(top())()
        // The same list instance returns to the top, and the bar is shown again.
        assertEquals(posts, topWhen<PostListFragment>())
        assertEquals(View.VISIBLE, bar.visibility)

        // A DataUrl argument fills the second web view instead, and the scrolling one is hidden.
        home.openFragment(FullViewFragment().apply { arguments = bundleOf("DataUrl" to "<iframe/>") })
        b = topWhen<FullViewFragment>().binding as FragmentFullViewBinding
        assertEquals("<iframe/>", shadowOf(b.videoView2).lastLoadDataWithBaseURL.data)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(b.nestedScroll, b.constWebView2).map { it.visibility })
        // System back must likewise bring back the list and the bar.
        home.onBackPressedDispatcher.onBackPressed()
        topWhen<PostListFragment>()
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun filterAppliedAndReset() {
        chips(open())[4].performClick()
        val posts = topWhen<PostListFragment>()
        TestEnv.waitUntil { texts(posts).isNotEmpty() }
        posts.binding.btnFilter.performClick()
        val view = (topWhen<FilterFragment>().binding as FragmentFilterBinding).categoryItems
        assertEquals(listOf("Categories", "News", "Style", "Guides", "Reset", "Apply"), TestEnv.texts(view))
        // A function rather than a value, so each call fetches the CheckBox from the current
        // views; Guides is the fourth child, after the Categories header.
        val guides = { ((view.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(3) as CheckBox }
        val buttons = view.getChildAt(1) as ViewGroup
        guides().isChecked = true
        // The first button, Reset, must uncheck Guides.
        buttons.getChildAt(0).performClick()
        assertFalse(guides().isChecked)
        guides().isChecked = true
        // The second button, Apply, returns to the same list, now holding only the three matching
        // posts.
        buttons.getChildAt(1).performClick()
        assertEquals(posts, topWhen<PostListFragment>())
        TestEnv.waitUntil { texts(posts) == listOf("How to choose running shoes", "Customer stories: Anna", "Autumn colours guide") }
    }

    @Test
    fun pagingPastTwentyToTheEnd() {
        open()
        home.openFragment(PostListFragment())
        val posts = topWhen<PostListFragment>()
        TestEnv.waitUntil { texts(posts).isNotEmpty() }
        act(posts, ScrollToIndex)(18) // the last of the first page's 19 rows: the next page follows
        TestEnv.waitUntil { "Winter warmers" in texts(posts) }
        act(posts, ScrollToIndex)(23) // and is the last
        // One index past the end throws, so the list ends after 24 rows.
        assertThrows(IllegalArgumentException::class.java) { act(posts, ScrollToIndex)(24) }
    }

    @Test
    fun postListWithNoPostsShowsTheEmptyState() {
        open()
        // Tag 99 has no posts, so the empty-state line is the only text.
        home.openFragment(PostListFragment().apply { arguments = bundleOf("tagId" to arrayListOf("99")) })
        TestEnv.waitUntil { texts(topWhen()) == listOf("Nothing here yet") }
    }

    @Test
    fun postListThatFailsToLoadShowsNoInternet() {
        open()
        SettingsCache.getInstance().masterToken = "expired" // the server answers 419
        home.openFragment(PostListFragment())
        val list = topWhen<PostListFragment>().binding.contentList.composeView!!
        // Waits until the list has content but no node that can scroll to an index, meaning a
        // non-list view has taken its place.
        TestEnv.waitUntil { list.childCount > 0 && nodes(list).none { ScrollToIndex in it.config } }
        // That view carries no Compose text at all.
        assertEquals(emptyList<String>(), composeTexts(list))
    }

    /**
     * Counts clearCache calls, while filter keeps the last filter that a post source reported.
     */
    private var cleared = 0
    private var filter: ValueListFilter? = null
    /**
     * A recording repository handed to the paging sources.
     */
    private val report = object : posts.PostRepository {
        override fun clearCache() { cleared++ }
        override fun addPost(post: GetAllPagesResponseList) {}
        override fun setFilter(filter: ValueListFilter) { this@PostsTest.filter = filter }
    }

    /** A content API whose post and tag pages come from [answer]. */
    private fun api(answer: () -> Any) = SplashRepository(object : ContentApi by ApiClient.createContentApi() {
        // Only these two calls are replaced; every other ContentApi call goes to the real client.
        override suspend fun getPosts(headers: Map<String, String>, queryData: Map<String, String>) = answer() as GetAllPostResponse
        override suspend fun getTagPage(headers: Map<String, String>, queryData: Map<String, String>) = answer() as TagsResponse
    })

    /**
     * A null key makes a Refresh and any other key an Append from that page; the load size of 2 is
     * passed in, but the pages below come back at their own sizes.
     */
    private fun <T : Any> load(source: PagingSource<Int, T>, key: Int?) = runBlocking {
        source.load(if (key == null) PagingSource.LoadParams.Refresh(null, 2, false) else PagingSource.LoadParams.Append(key, 2, false))
    }

    @Test
    fun postPagesKeysAndEnd() {
        val query = HashMap<String, String>()
        // The query map is shared with the source, so the test can read the query it last sent.
        val source = PostPagingSource(signIn(), query, report)
        val first = load(source, null) as LoadResult.Page
        // Refresh has no previous key and points on to page 2; page 2 points back to 1 and, being
        // the last page, has no next key.
        assertEquals(listOf(null, 2), listOf(first.prevKey, first.nextKey))
        val last = load(source, 2) as LoadResult.Page
        assertEquals(listOf(1, null), listOf(last.prevKey, last.nextKey))
        // Page 2 skips 20, so post pages hold 20 posts.
        assertEquals("20", query["skip"])
        // Loading also reports to the repository a filter with category and tag attributes.
        assertEquals(listOf("category", "post_tag"), filter!!.attributeList!!.map { it.aId })
    }

    @Test
    fun tagPagesKeysAndNullTags() {
        val query = HashMap<String, String>()
        val all = load(TagspagingSource(signIn(), query, report), null) as LoadResult.Page
        // The demo's 5 tags fit on one page, so there is no key in either direction.
        assertEquals(listOf(5, null, null), listOf(all.data.size, all.prevKey, all.nextKey))
        // A full page of 100 asks for the next one; a null tag counts but is dropped.
        val full = Gson().fromJson("{\"tagsList\":[${"{},".repeat(99)}null]}", TagsResponse::class.java)
        // Asked for page 2 with a limit of 100, the source skips 100, and the full page of 100
        // entries gives a next key of 3.
        val page = load(TagspagingSource(api { full }, query, report), 2) as LoadResult.Page
        assertEquals(listOf(99, 1, 3), listOf(page.data.size, page.prevKey, page.nextKey))
        assertEquals(mapOf("skip" to "100", "limit" to "100"), query)
    }

    @Test
    fun errorsAndCacheClearing() {
        val repo = signIn()
        // Every post or tag call on this API throws a timeout.
        val timeout = api { throw SocketTimeoutException() }
        assertTrue(load(PostPagingSource(timeout, HashMap(), report), null) is LoadResult.Error)
        assertTrue(load(TagspagingSource(timeout, HashMap(), report), null) is LoadResult.Error)
        // Both first-page timeouts cleared the cache, once each.
        assertEquals(2, cleared)
        // Only a timeout on the first page clears the cache.
        assertTrue(load(PostPagingSource(timeout, HashMap(), report), 2) is LoadResult.Error)
        // A plain IOException on the first page is an error, but it clears nothing.
        assertTrue(load(PostPagingSource(api { throw IOException() }, HashMap(), report), null) is LoadResult.Error)
        SettingsCache.getInstance().masterToken = "expired" // the server answers 419
        // An error status from the server on the tag source also leaves the cache alone, so the
        // count is still 2.
        assertTrue(load(TagspagingSource(repo, HashMap(), report), null) is LoadResult.Error)
        assertEquals(2, cleared)
    }

    @Test
    fun settingsCacheUrls() {
        signIn()
        val cache = SettingsCache.getInstance()
        val base = "http://127.0.0.1:9/media/7/"
        // CMS and icon paths add the 209278 folder under the media base, while profile paths do
        // not.
        assertEquals(base + "209278/cms/a.jpg", cache.getCustomCmsUrl("a.jpg"))
        assertEquals(base + "209278/icons/a.png", cache.getFlaticonUrl("a.png"))
        assertEquals(base + "profile/p.png", cache.getProfileImageUrl("p.png"))
        // A full URL passes through unchanged, and null gives an empty string from each helper.
        assertEquals("https://x/p.png", cache.getProfileImageUrl("https://x/p.png"))
        assertEquals(listOf("", "", ""), listOf(cache.getCustomCmsUrl(null), cache.getFlaticonUrl(null), cache.getProfileImageUrl(null)))
    }
}
