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
     * Refresh always reloads from page 1, whatever was on screen.
     */
    override fun getRefreshKey(state: PagingState<Int, PostTagItem>): Int? {
        AppLog.log("CustomApp","In refresh Listener")
        val ret = 1
        return ret
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostTagItem> {

        return try {
            val current_page = params.key ?: 1
            val settingsCache = SettingsCache.getInstance()
            val masterToken = settingsCache.masterToken
            // Pages hold 100 tags with an explicit limit, so page 2 sends skip=100 and limit=100.
            // This size must match the check that ends paging.
            queryMap.put("skip", ((current_page - 1) * 100).toString())
            queryMap.put("limit", 100.toString())

            var prevKey: Int? = 0
            prevKey = if (current_page == 1) null else current_page - 1

            // A null masterToken throws here, and the catch turns it into LoadResult.Error.
            val serviceResponse = safeApiCall(
                { GetAllTagsQueryCoroutine(apiService, masterToken!!, queryMap)() }
            )
            when (serviceResponse) {
                is NetworkResult.Failure -> {

                    // The cache is cleared only when the first page fails with a network error.
                    if (serviceResponse.isNetworkError && current_page == 1) {
                        repository.clearCache()
                    }

                    return LoadResult.Error(Exception("Please try again later"))
                }
                is NetworkResult.Success -> {
                    val gson = Gson()
                    val str = gson.toJson(serviceResponse.value)
                    val o: TagsResponse? = gson.fromJson(
                        str,
                        object : TypeToken<TagsResponse?>() {}.type
                    )
                    val pageList: MutableList<PostTagItem> = ArrayList()
                    val listPost: List<Tags>? = o!!.getTagsList()
                    val pageObjectList = ArrayList<PostTagItem>()
                    if (listPost != null) {

                        for (i in 0 until listPost.size) {
                            val pera = listPost.get(i)
                            val pageObject = PostTagItem()
                            // Null entries are dropped but still count toward the page size
                            // checked below.
                            if(pera!=null){
                                pageObject.name = pera.name
                                pageObject.id = pera.id
                                pageObjectList.add(pageObject)
                            }

                        }
                    }
                    pageList.addAll(pageObjectList)
                    var nextKey: Int? = current_page + 1


                    if (listPost.isNullOrEmpty()) {
                        nextKey = null
                    } else if(listPost.size<100){
                        nextKey = null
                    }

                    LoadResult.Page(
                        data = pageList,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )

                }
                else ->  throw NoWhenBranchMatchedException()
            }

        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }



}
