/*
 * Loads tags in pages of 100 for the Paging library and maps each one to a PostTagItem holding
 * only its name and id. Each load writes skip and limit into the shared query map and calls the
 * tags query through safeApiCall. It then re-parses the result with Gson and decides from the raw
 * count whether another page follows. Failures and exceptions become LoadResult.Error.
 */
package com.evvivo.app209278.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.repository.BaseRepository.Companion.safeApiCall
import app.data.NetworkResult
import app.data.SettingsCache
import app.pagelist.PostTagItem
import app.splash.repository.GetAllTagsQueryCoroutine
import app.splash.repository.SplashRepository
import com.evvivo.app209278.network.response.Tags
import com.evvivo.app209278.network.response.TagsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.AppLog
import posts.PostRepository

class TagspagingSource(
    private val apiService: SplashRepository,
    private val queryMap: HashMap<String, String>,
    private val repository: PostRepository
) : PagingSource<Int, PostTagItem>() {
    /**
     * A refresh always restarts from page 1, whatever position the list was at.
     */
    override fun getRefreshKey(state: PagingState<Int, PostTagItem>): Int? {
        AppLog.log("CustomApp","In refresh Listener")
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostTagItem> {

        return try {
            val currentPage = params.key ?: 1
            val settingsCache = SettingsCache.getInstance()
            val masterToken = settingsCache.masterToken
            // Page 2 writes skip=100 and limit=100 into the shared queryMap, which keeps these
            // values after the load.
            queryMap.put("skip", ((currentPage - 1) * 100).toString())
            queryMap.put("limit", 100.toString())

            val prevKey = if (currentPage == 1) null else currentPage - 1

            val serviceResponse = safeApiCall(
                { GetAllTagsQueryCoroutine(apiService, masterToken!!, queryMap)() }
            )
            when (serviceResponse) {
                is NetworkResult.Failure -> {

                    // The repository cache is cleared only when the first page fails for lack of a
                    // connection. Every failure returns the same fixed message.
                    if (serviceResponse.isNetworkError && currentPage == 1) {
                        repository.clearCache()
                    }

                    return LoadResult.Error(Exception("Please try again later"))
                }
                is NetworkResult.Success -> {
                    val gson = Gson()
                    // The JSON round trip converts the response value, whatever its runtime type,
                    // into TagsResponse.
                    val str = gson.toJson(serviceResponse.value)
                    val tagsResponse: TagsResponse? = gson.fromJson(
                        str,
                        object : TypeToken<TagsResponse?>() {}.type
                    )
                    val pageList: MutableList<PostTagItem> = ArrayList()
                    val tagList: List<Tags>? = tagsResponse!!.getTagsList()
                    val pageObjectList = ArrayList<PostTagItem>()
                    if (tagList != null) {

                        for (i in 0 until tagList.size) {
                            val tag = tagList.get(i)
                            val pageObject = PostTagItem()
                            // Null entries are dropped, so a page can hold fewer items than the
                            // server returned.
                            if(tag!=null){
                                pageObject.name = tag.name
                                pageObject.id = tag.id
                                pageObjectList.add(pageObject)
                            }

                        }
                    }
                    pageList.addAll(pageObjectList)
                    var nextKey: Int? = currentPage + 1


                    // The count includes dropped nulls, so exactly 100 entries asks for the next
                    // page and anything fewer ends paging.
                    if (tagList.isNullOrEmpty()) {
                        nextKey = null
                    } else if(tagList.size<100){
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
            // Exceptions such as a failed !! on the token or the parsed response become a load
            // error.
            LoadResult.Error(e)
        }
    }



}
