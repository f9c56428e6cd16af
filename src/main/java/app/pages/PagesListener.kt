package app.pages

import com.evvivo.app209278.network.models.ValueListFilter
import com.evvivo.app209278.network.response.GetAllPagesResponseList
import posts.PostRepository

/** A screen that shows paged content: the sources' reports reach it under these names. */
interface PagesListener : PostRepository {
    fun onPagesLoaded(result: GetAllPagesResponseList)
    fun onLoadStarted()
    fun onResult(response: String)
    fun onFilterChanged(filterItem: ValueListFilter)
    fun onRetry() {}
    fun onRefresh() {}

    override fun clearCache() {}
    override fun addPost(post: GetAllPagesResponseList) = onPagesLoaded(post)
    override fun setFilter(filter: ValueListFilter) = onFilterChanged(filter)
}
