/*
 * Fills a LazyListScope with one row per entry in the page list's list, each drawn by PageListRow
 * with the shared inset refs; the count is read each time the builder runs.
 */
package app.pagelist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListLazyColumnContent(
    val pageList: AMSPageListComposeView,
    val startInset: Ref.ObjectRef<Modifier>,
    val endInset: Ref.ObjectRef<Modifier>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val rowContent = PageListRow(pageList, startInset, endInset)
        lazyListScope.items(pageList.list.size) { index -> rowContent.Content(this, index) }
    }
}
