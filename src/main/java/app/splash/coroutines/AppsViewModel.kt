/*
 * View model for the admin's app list and logout. appsFlow builds a new Pager for each distinct
 * searchQuery and keeps the newest paging source, which loadApps invalidates to reload. Every call
 * sends the bearer adminToken as read at call time.
 */
package app.splash.coroutines

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import ads.AdManager
import app.callbacks.MyAppsListener
import app.data.UserApi
import app.myapps.AmsAppItem
import com.evvivo.app209278.network.models.AllAppsModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import logging.AppLog
import retrofit2.Response

/** The signed-in admin's apps, paged and filtered by searchQuery; and the logout call. */
@OptIn(ExperimentalCoroutinesApi::class)
class AppsViewModel(private val api: UserApi) : ViewModel() {
    var listener: MyAppsListener? = null
    val refreshEvent = MutableLiveData<Response<*>>()

    /**
     * A StateFlow, so setting the same text again emits nothing and the list is not rebuilt.
     */
    private val query = MutableStateFlow("")
    var searchQuery: String
        get() = query.value
        set(value) { query.value = value }

    private var source: AppsPagingSource? = null

    /**
     * flatMapLatest drops the previous query's pager; cachedIn shares the paged data within
     * viewModelScope.
     */
    val appsFlow = query.flatMapLatest { search ->
        Pager(PagingConfig(pageSize = 20)) { AppsPagingSource(api, search).also { source = it } }.flow
    }.cachedIn(viewModelScope)

    fun loadApps() {
        // Does nothing until collection has created a source.
        source?.invalidate()
    }

    /** A failed call (offline, refused) is only logged. */
    fun logout() {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main thread, where setting a LiveData value is
                // allowed.
                refreshEvent.value = api.postLogout(headers())
            } catch (e: Exception) {
                AppLog.log("Logout", e.toString())
            }
        }
    }

    private class AppsPagingSource(private val api: UserApi, private val search: String) : PagingSource<Int, AmsAppItem>() {
        override fun getRefreshKey(state: PagingState<Int, AmsAppItem>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AmsAppItem> = try {
            // Skip-based keys: with pageSize 20 the first load asks for 60 (Paging's default
            // initial size). Getting 60 back gives next key 60; a later 20-item load at 60 that
            // returns 15 ends paging.
            val skip = params.key ?: 0
            val response = api.postUserApp(headers(), AllAppsModel().also { it.search = search; it.skip = skip; it.limit = params.loadSize })
            val apps = response.body()?.data
            if (!response.isSuccessful || apps == null) {
                // A failed response or a body without data becomes an error carrying the HTTP
                // code.
                LoadResult.Error(Exception("Apps could not be loaded (${response.code()})"))
            } else {
                LoadResult.Page(
                    apps.map { AmsAppItem().apply { id = it.id; name = it.app_name; clientId = it.client_id; clientSecret = it.client_secret; siteUrl = it.site_url } },
                    prevKey = null,
                    nextKey = if (apps.size < params.loadSize) null else skip + apps.size
                )
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    companion object {
        fun headers() = mapOf("Accept" to "application/json", "Authorization" to "Bearer ${AdManager.adminToken}")
    }
}
