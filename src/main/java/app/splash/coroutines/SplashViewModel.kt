/*
 * Fetches splash-time data through SplashRepository. Each fetch method launches a coroutine in
 * viewModelScope and stores the repository's NetworkResult in its own MutableLiveData, which
 * observers then read. Two paging flows build their sources from the repository, the shared
 * headers map and the listener, so setListener has to run before either flow is collected.
 * clearToken resets the stored master token and then reruns getToken, which publishes a fresh
 * result to masterTokenLiveData.
 */
package app.splash.coroutines

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.data.NetworkResult
import app.splash.repository.SplashRepository
import com.evvivo.app209278.network.response.Categories
import com.evvivo.app209278.network.response.GetAllPagesResponseList
import com.evvivo.app209278.network.response.InitApiResponse
import com.evvivo.app209278.network.response.MasterTokenResponse
import com.evvivo.app209278.network.response.Tags
import com.evvivo.app209278.network.response.settingsResponse.SettingsResponse
import com.evvivo.app209278.ui.adapters.PostPagingSource
import com.evvivo.app209278.ui.adapters.TagspagingSource
import kotlinx.coroutines.launch
import posts.PostRepository
import app.base.repository.BaseRepository.Companion.safeApiCall
import app.splash.repository.GetAllTagsSearchCoroutine
import ads.AdManager
import app.data.SettingsCache

class SplashViewModel constructor(val repository: SplashRepository) : ViewModel() {
    @JvmField
    var listener: PostRepository? = null

    val masterTokenLiveData: MutableLiveData<NetworkResult<MasterTokenResponse>> = MutableLiveData()
    val settingsLiveData: MutableLiveData<NetworkResult<SettingsResponse>> = MutableLiveData()
    val initLiveData: MutableLiveData<NetworkResult<InitApiResponse>> = MutableLiveData()

    val pagesLiveData: MutableLiveData<NetworkResult<GetAllPagesResponseList>> = MutableLiveData()
    val pagesListLiveData: MutableLiveData<NetworkResult<List<GetAllPagesResponseList>>> =
        MutableLiveData()
    val singlePageLiveData: MutableLiveData<NetworkResult<GetAllPagesResponseList>> =
        MutableLiveData()
    val categoriesLiveData: MutableLiveData<NetworkResult<List<Categories>>> = MutableLiveData()


    val tagsLiveData: MutableLiveData<NetworkResult<List<Tags>>> = MutableLiveData()
    val tagsListLiveData: MutableLiveData<NetworkResult<List<Tags>>> = MutableLiveData()

    var headers = HashMap<String, String>()

    /**
     * Whenever paging needs a new source, the factory builds one with the same headers map
     * instance and listener!!, so a null listener at that moment throws. PagingConfig(2) sets the
     * page size to 2, and cachedIn keeps loaded pages in viewModelScope so later collectors reuse
     * them instead of reloading.
     */
    val postsPagerFlow = Pager(PagingConfig(2)) { PostPagingSource(repository, headers, listener!!) }.flow.cachedIn(viewModelScope)
    val tagsPagerFlow = Pager(PagingConfig(2)) { TagspagingSource(repository, headers, listener!!) }.flow.cachedIn(viewModelScope)

    fun setListener(listener: PostRepository) {
        this.listener = listener
    }

    fun getSettings(masterToken: String) {
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed here.
        // When calls overlap, whichever finishes last leaves its result in settingsLiveData.
        viewModelScope.launch { settingsLiveData.value = repository.getAppSettings(masterToken) }
    }

    fun getToken() {
        viewModelScope.launch  { masterTokenLiveData.value = repository.getSplashMasterToken() }
    }

    fun getPostDetails(postId: String, language: String) {
        viewModelScope.launch { pagesLiveData.value = repository.getPostDetails(postId, language) }
    }


    /** Forgets the rejected master token and fetches a new one. */
    fun clearToken() {
        AdManager.masterToken = ""
        // The safe call skips this step when no SettingsCache instance exists.
        SettingsCache.instance?.masterToken = null
        getToken()
    }

    fun splashTagsCoroutineRepository(token: String, query: HashMap<String, String>) {
        viewModelScope.launch {
            // The GetAllTagsSearchCoroutine object is built with repository, token and query, then
            // run through its invoke operator inside safeApiCall. Its result lands in
            // tagsListLiveData, not tagsLiveData.
            tagsListLiveData.value = safeApiCall { GetAllTagsSearchCoroutine(repository, token, query)() }
        }
    }
}
