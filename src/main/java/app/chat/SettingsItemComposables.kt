/*
 * Supplies a reusable lazy-list item lambda that draws a shimmering loading placeholder.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.shimmerEffect

/** Placeholder box shown for a list item while content is loading */
internal object SettingsItemComposables {

    /**
     * The Int item index is ignored, so every item draws the same 100 by 100 dp gray box. Padding
     * comes before clip, which keeps the 10 dp margin outside the rounded, shimmering area.
     */
    val itemContent: @Composable LazyItemScope.(Int) -> Unit = {
        Box(
            modifier = Modifier
                .padding(10.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.LightGray)
                .size(100.dp, 100.dp)
                .shimmerEffect()
        )
    }
}
