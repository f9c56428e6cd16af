// Stands in for the base library's empty-list content (app.pagelist.EmptyStateComposable).
package app.pagelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

class EmptyStateComposable(val pageList: AMSPageListComposeView) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier.fillMaxSize().background(pageList.backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            Text("Nothing here yet")
        }
    }
}
