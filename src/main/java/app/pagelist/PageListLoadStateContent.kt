/*
 * Fills a lazy list from paged data, then reacts to the paging load state. It adds one row per
 * loaded item, reports an error or completion to the page list's listener, and swaps in the
 * empty-state screen when a finished load has no items.
 */
package app.pagelist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import logging.AppLog
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListLoadStateContent(
    val pageItems: LazyPagingItems<PageListItem>,
    val pageList: AMSPageListComposeView,
    val startInset: Ref.ObjectRef<Modifier>,
    val endInset: Ref.ObjectRef<Modifier>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val count: Int = pageItems.itemCount
        val itemContent = PageListItemContent(pageItems, pageList, startInset, endInset)
        lazyListScope.items(count) { index -> itemContent.Content(this, index) }

        val loadState = pageItems.loadState
        // Loading is checked before errors, so while either refresh or append is loading nothing
        // is reported, even if the other has failed.
        if (loadState.refresh is LoadState.Loading || loadState.append is LoadState.Loading) {
            return
        }
        if (loadState.refresh is LoadState.Error || loadState.append is LoadState.Error) {
            pageList.listener?.onPageLoadError()
            AppLog.log("Base Library", "Inside Load State Error")
            return
        }
        if (loadState.refresh is LoadState.NotLoading) {
            pageList.listener?.onPageLoaded()
            if (pageItems.itemCount <= 0) {
                pageList.composeView!!.setContent { EmptyStateComposable(pageList).Content() }
            }
        }
    }

}
