// Stands in for the base library's shared composable lambdas of the page list (app.pagelist.PageListSingletons).
package app.pagelist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object PageListSingletons {
    /** Shown while a refresh waits for the listener to reload the list. */
    val refreshContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Loading")
        }
    }
}
