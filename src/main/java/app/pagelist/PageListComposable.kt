/*
 * Builds the pull-to-refresh page list from the view's in-memory list. A remembered isRefreshing
 * flag is shared: PageRefreshAction writes it, and the pull-refresh state and indicator read it. A
 * pull calls the action, which checks connectivity and then either reloads or shows the
 * no-internet view. The LazyColumn's rows come from PageListLazyColumnContent.
 */
package app.pagelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListComposable(
    val pageList: AMSPageListComposeView,
    val startInset: Ref.ObjectRef<Modifier>,
    val endInset: Ref.ObjectRef<Modifier>,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Content() {
        // Remembered so the flag survives recomposition; each write by PageRefreshAction
        // recomposes this function.
        val isRefreshing = remember { mutableStateOf(false) }
        val refreshing = isRefreshing.value
        val onRefresh = PageRefreshAction(pageList, isRefreshing)
        val state = rememberPullRefreshState(refreshing, onRefresh)
        Box(
            modifier = Modifier
                .background(pageList.backgroundColor)
                .padding(top = 10.dp, bottom = 10.dp)
                .fillMaxSize()
                .pullRefresh(state)
        ) {
            // The 100dp bottom content padding leaves space after the last row; the indicator is
            // placed after the list so it draws on top, centred at the top edge.
            LazyColumn(
                contentPadding = PaddingValues(bottom = 100.dp),
                content = PageListLazyColumnContent(pageList, startInset, endInset)
            )
            PullRefreshIndicator(
                isRefreshing.value,
                state,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
