/*
 * A tag's paged posts, with a filter screen. On start it puts the tag ids into the view model's
 * headers, registers itself as the view model's listener and collects postsPagerFlow for the
 * view's lifetime. The paging side reports each post (addPost), resets (clearCache) and sends the
 * filter it knows (setFilter). Selections from the filter screen become "tags" and "categories"
 * headers, followed by a list refresh.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.repository.BaseChatFragment
import app.data.ApiClient
import app.pagelist.PageEventListener
import app.pagelist.PageListItem
import app.splash.coroutines.SplashViewModel
import app.splash.repository.SplashRepository
import app.titlebar.ChatTitleBarListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.databinding.FragmentPostListBinding
import com.evvivo.app209278.network.models.AttributeValues
import com.evvivo.app209278.network.models.ValueListFilter
import com.evvivo.app209278.network.response.GetAllPagesResponseList
import filter.FilterListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import posts.PostRepository

/**
 * A tag's posts, paged from the view model. It keeps the posts and the filter that the paging
 * source reports, and answers the filter screen.
 */
class PostListFragment : BaseChatFragment<SplashViewModel, FragmentPostListBinding, SplashRepository>(),
    PostRepository, FilterListener, PageEventListener, ChatTitleBarListener {

    /**
     * Posts reported so far; a clicked item's description is found here by id.
     */
    private val posts = ArrayList<GetAllPagesResponseList>()
    private var filter = ValueListFilter()
    /**
     * The filter screen's last selections. clearCache keeps them, so setFilter can put them back
     * on a fresh filter.
     */
    private var selected = ArrayList<AttributeValues>()

    override fun createViewModel() = SplashRepository(ApiClient.createContentApi())

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarPosts.setTitleBarHeading(arguments?.getString("postTitle") ?: "Posts")
        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBarPosts.setTitleBarListener(this)
        binding.contentList.listener = this
        binding.btnFilter.setOnClickListener {
            openFragment(FilterFragment().apply { callback = this@PostListFragment })
        }
        // Example: tag ids ["5", "9"] become the header tags = "5,9"; this is set before
        // collection starts below.
        arguments?.getStringArrayList("tagId")?.let { viewModel.headers["tags"] = it.joinToString(",") }
        viewModel.listener = this
        viewLifecycleOwner.lifecycleScope.launch {
            val collector = SubmitListCollector(this@PostListFragment)
            // collectLatest cancels the handling of a PagingData as soon as a newer one arrives;
            // the scope ends with the view.
            viewModel.postsPagerFlow.collectLatest { collector.emit(it) }
        }
    }

    override fun onLeftButtonClicked(type: AMSTitleBar.LeftButton) {
        handleLeftButton(type, this)
    }

    override fun onItemClicked(item: PageListItem) {
        // A click on an item whose id matches no reported post does nothing.
        val post = posts.firstOrNull { it.id == item.id } ?: return
        openFragment(FullViewFragment().apply {
            arguments = Bundle().apply { putString("DataUrl", post.description ?: "") }
        })
    }

    override fun clearCache() {
        posts.clear()
        filter = ValueListFilter()
    }

    override fun addPost(post: GetAllPagesResponseList) {
        posts.add(post)
    }

    /**
     * The source's filter, with the selections made so far. A tag's list hides the tag group
     * (isFormTags), so applying the filter keeps the tag.
     */
    override fun setFilter(filterItem: ValueListFilter) {
        filterItem.isFormTags = arguments?.containsKey("tagId") == true
        // Copies earlier selections onto the new filter's attributes that have the same aId;
        // attributes without a match keep their own.
        filterItem.attributeList?.forEach { att ->
            selected.firstOrNull { it.aId == att.aId }?.let { att.selectedAttributeList = it.selectedAttributeList }
        }
        filter = filterItem
    }

    override fun onPageLoaded() {}

    override fun onPageLoadError() {
        binding.contentList.showNoInternet()
    }

    override fun reload() {
        binding.contentList.refresh()
    }

    override fun getFilter(): ValueListFilter = filter

    override fun getFilterCopy(): ValueListFilter = filter.deepCopy()

    /** Queries the posts again with the selected values: tags by "tags", categories by "categories". */
    override fun onFilterApplied(selectedFilters: ArrayList<AttributeValues>) {
        selected = selectedFilters
        for (att in selectedFilters) {
            // Only tag and category attributes become headers; any other aId is skipped.
            val key = when (att.aId) {
                "post_tag" -> "tags"
                "category" -> "categories"
                else -> continue
            }
            val ids = att.selectedAttributeList.mapNotNull { it.id }
            // Example: category ids ["3", "7"] set categories = "3,7"; a group with no ids left
            // removes its header.
            if (ids.isEmpty()) viewModel.headers.remove(key) else viewModel.headers[key] = ids.joinToString(",")
        }
        // The list refreshes once, after all headers are updated.
        binding.contentList.refresh()
    }
}
