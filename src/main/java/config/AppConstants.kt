/*
 * Keeps the settings in use in one process-wide object and turns colour lists into Compose colours
 * for the screens. themeColors reads the stored settings, so it returns its fallback until
 * setSettings has run. The other helpers work only on what they are passed.
 */
package config

import androidx.compose.ui.graphics.Color
import app.colors.ColorItem
import app.colors.ColorsInfo
import app.config.AppConfig
import com.evvivo.app209278.network.response.settingsResponse.AppData
import com.evvivo.app209278.network.response.settingsResponse.SettingsResponse

/** Values shared by the screens: the settings in use and colours taken from them. */
object AppConstants {
    val navigationHeight: Int get() = AppConfig.navigationBarHeight
    var appSettings: SettingsResponse? = null

    fun setSettings(settingsResponse: SettingsResponse) {
        appSettings = settingsResponse
    }

    /** The button colours of the settings' base style, or a plain blue. */
    fun themeColors(): List<Color> {
        // Drops any hex that Android can't parse, so one bad entry keeps the rest; for example,
        // ["#FF0000", "red!"] gives one colour.
        val colors = appSettings?.appearance?.base_style?.button_color_object?.app_data?.colors
            ?.mapNotNull { runCatching { Color(android.graphics.Color.parseColor(it.hex)) }.getOrNull() }
        // Falls back when there is no setting or when every entry failed to parse.
        return if (colors.isNullOrEmpty()) listOf(Color(0xFF1565C0)) else colors
    }

    /**
     * Uses the same conversion as textColorsFrom; both return null when no colour list is given.
     */
    fun backgroundColorsFrom(appData: AppData?): ColorsInfo? = textColorsFrom(appData)

    fun textColorsFrom(appData: AppData?): ColorsInfo? {
        val colors = appData?.colors ?: return null
        return ColorsInfo().apply { this.colors = colors.map { c -> ColorItem().apply { hex = c.hex } } }
    }

    fun defaultColorsFrom(hex: String): ColorsInfo =
        ColorsInfo().apply { colors = listOf(ColorItem().apply { this.hex = hex }) }
}
