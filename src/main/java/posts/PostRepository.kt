package posts

import com.evvivo.app209278.network.models.ValueListFilter
import com.evvivo.app209278.network.response.GetAllPagesResponseList

/** Where the paging sources report what they fetched. */
interface PostRepository {
    fun clearCache()
    fun addPost(post: GetAllPagesResponseList)
    fun setFilter(filter: ValueListFilter)
}
