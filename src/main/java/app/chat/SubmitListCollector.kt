package app.chat

import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import postlist.PostItem

/**
 * Sends each emitted value to PostListFragment's content list and logs every emission.
 */
class SubmitListCollector(
    private val fragment: PostListFragment
) : FlowCollector<PagingData<PostItem>> {
    override suspend fun emit(value: PagingData<PostItem>) {
        AppLog.log("CustomApp", "Inside submit list");
        with(fragment) {
            binding.contentList.submitData(value)
        }
    }
}
