/*
 * Composes one row of a paged list. Indexing pageItems gives the loaded item, or null for a
 * placeholder, in which case a default PageListItem is drawn. The inset modifiers are read from
 * their refs at composition time.
 */
package app.pagelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListItemContent(
    val pageItems: LazyPagingItems<PageListItem>,
    val pageList: AMSPageListComposeView,
    val startInset: Ref.ObjectRef<Modifier>,
    val endInset: Ref.ObjectRef<Modifier>
) {
    @Composable
    fun Content(lazyItemScope: LazyItemScope, i: Int) {
        val item: PageListItem? = pageItems[i]
        val itemFinal = item ?: PageListItem()
        pageList.PageItemView(itemFinal, startInset.element, endInset.element)
    }
}
