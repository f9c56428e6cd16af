// Stands in for the base library's Compose page list (com.appmysite.baselibrary.custompages.AMSPageListComposeView).
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.map
import app.pagelist.EmptyStatePageList
import app.pagelist.NoInternetComposable
import app.pagelist.PageEventListener
import app.pagelist.PageListComposable
import app.pagelist.PageListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import postlist.PostItem
import kotlin.jvm.internal.Ref

class AMSPageListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var composeView: ComposeView? = ComposeView(context)
    var backgroundColor: Color = Color.White
    var list: List<*> = emptyList<Any>()
    var listener: PageEventListener? = null
    var viewContext: Context? = null
    private var pageItems: LazyPagingItems<PageListItem>? = null

    init {
        viewContext = context
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows a fixed list with pull-to-refresh (the refresh asks the listener to reload). */
    fun setPageList(items: List<PageListItem>) {
        list = items
        val start = insetRef()
        val end = insetRef()
        composeView?.setContent { PageListComposable(this, start, end).Content() }
    }

    /** Shows a paged list; load state, empty result and errors are reported to the listener. */
    fun submitPagingFlow(flow: Flow<PagingData<PageListItem>>) {
        val start = insetRef()
        val end = insetRef()
        composeView?.setContent {
            val items = flow.collectAsLazyPagingItems().also { pageItems = it }
            // Read here so a change of load state alone (an empty first page) recomposes the list
            // and PageListLoadStateContent reports it.
            items.loadState
            EmptyStatePageList(items, this, start, end).Content()
        }
    }

    /** Shows a page of posts as rows: id and title. */
    suspend fun submitData(pagingData: PagingData<PostItem>) {
        submitPagingFlow(flowOf(pagingData.map { PageListItem().apply { id = it.id; title = it.title } }))
    }

    /** Loads the shown paged list again from its source. */
    fun refresh() {
        pageItems?.refresh()
    }

    fun showNoInternet() {
        composeView?.setContent { NoInternetComposable(this).Content() }
    }

    @Composable
    fun StatusView(@DrawableRes image: Int, show: Boolean) {
        if (show) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Image(painter = painterResource(image), contentDescription = null)
            }
        }
    }

    @Composable
    fun PageItemView(item: PageListItem, start: Modifier, end: Modifier) {
        Text(
            text = item.title ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .then(start)
                .then(end)
                .clickable { listener?.onItemClicked(item) }
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }

    private fun insetRef() = Ref.ObjectRef<Modifier>().apply { element = Modifier }
}
