/*
 * Lays out a paged page list: a full-size Column with the page list's background colour and 10dp
 * top and bottom padding holds a LazyColumn whose rows and load-state handling come from
 * PageListLoadStateContent.
 */
package app.pagelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class EmptyStatePageList(
    val pageItems: LazyPagingItems<PageListItem>,
    val pageList: AMSPageListComposeView,
    val startInset: Ref.ObjectRef<Modifier>,
    val endInset: Ref.ObjectRef<Modifier>
) {
    @Composable
    fun Content() {
        val modifier = Modifier
            .background(pageList.backgroundColor)
            .padding(top = 10.dp, bottom = 10.dp)
            .fillMaxSize()
        Column(modifier = modifier) {
            val lazyContent = PageListLoadStateContent(pageItems, pageList, startInset, endInset)
            val lazyPadding = PaddingValues(bottom = 100.dp)
            LazyColumn(contentPadding = lazyPadding, content = lazyContent)
        }
    }
}
