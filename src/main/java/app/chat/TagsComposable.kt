/*
 * Tag list for layout type 0: a lazy column of the view model's paged tags, with each clickable
 * row passing its tag to the tags page.
 */
package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems

/** Layout type 0: the tags drawn from the view model's paged tags. */
@Composable
fun TagsComposable(fragment: PostTagsFragment) {
    val tags = fragment.viewModel.tagsPagerFlow.collectAsLazyPagingItems()
    LazyColumn(Modifier.fillMaxSize()) {
        items(tags.itemCount) { index ->
            val tag = tags[index] ?: return@items
            Text(
                text = tag.name ?: "",
                modifier = Modifier.fillMaxWidth()
                    .clickable { fragment.onTagClicked(tag.apply { title = title ?: name }) }
                    .padding(16.dp)
            )
        }
    }
}
