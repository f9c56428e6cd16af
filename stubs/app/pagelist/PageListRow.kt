// Stands in for the base library's row content of the plain page list (app.pagelist.PageListRow).
package app.pagelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListRow(
    val pageList: AMSPageListComposeView,
    val startInset: Ref.ObjectRef<Modifier>,
    val endInset: Ref.ObjectRef<Modifier>
) {
    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        pageList.PageItemView(pageList.list[index] as PageListItem, startInset.element, endInset.element)
    }
}
