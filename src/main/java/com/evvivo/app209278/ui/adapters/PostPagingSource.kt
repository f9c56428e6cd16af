/*
 * Loads published posts in pages of 20 for the Paging library and turns each one into a PostItem
 * for display. Each load writes the page offset into the shared query map, calls the posts query
 * through safeApiCall and re-parses the result with Gson. Kept posts are also handed to
 * PostRepository one at a time, and the response's attributes become a ValueListFilter passed to
 * the same repository. Display flags come from SettingsCache. formatPostDate turns each post's
 * creation timestamp into a short display date.
 */
package com.evvivo.app209278.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.repository.BaseRepository.Companion.safeApiCall
import app.data.NetworkResult
import app.data.SettingsCache
import app.splash.repository.GetAllPostsQueryCoroutine
import app.splash.repository.SplashRepository
import com.evvivo.app209278.network.models.AttributeValues
import com.evvivo.app209278.network.models.ValueListFilter
import com.evvivo.app209278.network.response.GetAllPagesResponseList
import com.evvivo.app209278.network.response.GetAllPostResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.AppLog
import postlist.PostItem
import posts.PostRepository
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PostPagingSource(
    private val apiService: SplashRepository,
    private val queryMap: HashMap<String, String>,
    private val repository: PostRepository
) : PagingSource<Int, PostItem>() {
    /**
     * A refresh always restarts from page 1 and ignores the anchor position, so the list reloads
     * from the top.
     */
    override fun getRefreshKey(state: PagingState<Int, PostItem>): Int? {
        AppLog.log("CustomApp","In refresh Listener")
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostItem> {

        return try {
            // The first load has no key and counts as page 1. The skip is 20 per page, so page 3
            // writes skip=40. That value goes into the shared queryMap, which is changed in place
            // and keeps the last value between loads.
            val currentPage = params.key ?: 1
            queryMap.put("skip", ((currentPage - 1) * 20).toString())

            val prevKey = if (currentPage == 1) null else currentPage - 1

            val settingsCache = SettingsCache.getInstance()

            val postPage = settingsCache.postPage
            val tagPage = settingsCache.tagPage

            val masterToken = settingsCache.masterToken
            val serviceResponse = safeApiCall(
                { GetAllPostsQueryCoroutine(apiService, masterToken!!, queryMap)() }
            )
            when (serviceResponse) {
                is NetworkResult.Failure -> {

                    // Only a connection failure on the first page clears the repository cache.
                    // Later pages and non-network failures leave it intact, and every failure
                    // reports the same fixed message.
                    if (serviceResponse.isNetworkError && currentPage == 1) {
                        repository.clearCache()
                    }

                    return LoadResult.Error(Exception("Please try again later"))
                }
                is NetworkResult.Success -> {
                    val gson = Gson()
                    // Writing the value to JSON and parsing it back converts whatever type the
                    // response holds into GetAllPostResponse.
                    val str = gson.toJson(serviceResponse.value)
                    val postResponse: GetAllPostResponse? = gson.fromJson(
                        str,
                        object : TypeToken<GetAllPostResponse?>() {}.type
                    )
                    val pageList: MutableList<PostItem> = ArrayList()
                    val listPost: List<GetAllPagesResponseList>? = postResponse!!.getListposts()
                    val pageObjectList = ArrayList<PostItem>()
                    if (listPost != null) {

                        for (i in 0 until listPost.size) {
                            val post = listPost.get(i)
                            val pageObject = settingsCache.getPostListingSettings()
                            // Only posts with status "publish" are shown and stored, and a post
                            // whose id equals the cached searchQuery is skipped.
                            if (post.status != null && post.status.equals("publish")) {
                                if (settingsCache.searchQuery.equals(post.id)) {
                                    continue
                                }

                                pageObject.title = post.title
                                pageObject.id = post.id
                                pageObject.description = post.description
                                pageObject.date = formatPostDate(post.createdAt) ?: ""
                                pageObject.image = settingsCache.getCustomCmsUrl(post.sourceFile!!)
                                pageObject.isFeatured = post.isFeatured
                                // postPage and tagPage are read once per load. A value of 1 turns
                                // on the featured flag, or the author name and image, for every
                                // item on the page.
                                pageObject.featuredPage = postPage == 1
                                pageObject.authorVisible = tagPage == 1
                                if (pageObject.authorVisible) {
                                    pageObject.author = post.authorData?.name ?: ""
                                    pageObject.authorImage =
                                        settingsCache.getProfileImageUrl(post.authorData?.profileImage)
                                }
                                pageObjectList.add(pageObject)
                                repository.addPost(post)
                            }
                        }

                        val filter = ValueListFilter()
                        val attributeList = ArrayList<AttributeValues>()
                        // The category and post_tag attributes also fill their own lists, while
                        // every attribute, including those two, goes into attributeList. With no
                        // attributes, the filter keeps its defaults.
                        if (!postResponse.attributes.isEmpty()) {

                            for (i in postResponse.attributes.indices) {

                                val av = AttributeValues()
                                if (postResponse.attributes[i].id.equals("category")) {
                                    filter.categoriesList = postResponse.attributes[i].values
                                } else if (postResponse.attributes[i].id.equals("post_tag")) {
                                    filter.tagList = postResponse.attributes[i].values
                                }
                                av.setAId(postResponse.attributes[i].id)
                                av.setALabel(postResponse.attributes[i].label)
                                av.setAIconName(postResponse.attributes[i].icon_name)
                                av.setAttributeList(postResponse.attributes[i].values)
                                attributeList.add(av)
                            }
                            filter.attributeList = attributeList
                        }

                        // The filter is built only from this page's response and is passed on
                        // every successful load that returns a list.
                        repository.setFilter(filter)
                    }
                    pageList.addAll(pageObjectList)
                    var nextKey: Int? = currentPage + 1


                    // The end test uses the raw list size before filtering. A full page of 20
                    // still asks for the next page even if some posts were skipped, while 19 or
                    // fewer ends paging.
                    if (listPost.isNullOrEmpty()) {
                        nextKey = null
                    } else if(listPost.size<20){
                        nextKey = null
                    }

                    LoadResult.Page(
                        data = pageList,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )

                }
            }

        } catch (e: Exception) {
            // Any thrown exception becomes a load error rather than escaping the pager. This
            // includes a failed !! on the token, the parsed response or a post's sourceFile.
            LoadResult.Error(e)
        }
    }



}

/** "2024-05-01T10:00:00.000Z" → "01 May 2024"; null when it can't be read. */
private fun formatPostDate(createdAt: String?): String? = try {
    // parse reads only the leading date-time and ignores the trailing fraction and zone letter.
    // The input is read as UTC, and the output is formatted in the device's default time zone.
    val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    SimpleDateFormat("dd MMM yyyy", Locale.US).format(parser.parse(createdAt!!)!!)
} catch (e: Exception) {
    null
}
