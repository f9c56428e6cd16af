/*
 * Points both story and button text at the platform sans-serif family.
 */
package theme

import androidx.compose.ui.text.font.FontFamily

object FontType {
    val StoryFamily: FontFamily = FontFamily.SansSerif
    val ButtonFamily: FontFamily = FontFamily.SansSerif
}
