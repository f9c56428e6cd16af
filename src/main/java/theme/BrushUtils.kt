package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

object BrushUtils {
    /** One colour paints solid; several make a horizontal gradient. */
    fun buttonBrush(colors: List<Color>): Brush =
        if (colors.size > 1) Brush.horizontalGradient(colors) else SolidColor(colors.firstOrNull() ?: Color.Gray)
}
