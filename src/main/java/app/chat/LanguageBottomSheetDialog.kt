/*
 * A bottom-sheet fragment that shows a Compose confirmation panel with a title, a description and
 * a cancel and a continue button, but only when its arguments name the "language" sheet type.
 * Every text comes from the public _model, falling back to a string resource when that field is
 * null. Button taps and the sheet's dismissal are reported only through the optional listener;
 * tapping a button does not close the sheet here. The continue button's fill is a theme brush
 * built in onCreateView, and its text color is read from cached settings while the content
 * composes.
 */
package app.chat

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvivo.app209278.R
import com.evvivo.app209278.network.models.BottomSheetModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import config.AppConstants
import app.data.SettingsCache
import app.dialog.DismissListener
import androidx.compose.ui.text.font.FontWeight
import theme.BrushUtils
import theme.FontType

class LanguageBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView before setContent runs, so DialogContent can read it; reading it
     * any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var btnBackgroundColor: Brush
    var listener: DismissListener? = null
    /**
     * This is a plain property, not Compose state, so changing it after the content has composed
     * does not trigger recomposition.
     */
    var _model: BottomSheetModel = BottomSheetModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's bottom-sheet theme here because setStyle must be called before the
        // dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it is
            // released together with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            btnBackgroundColor = BrushUtils.buttonBrush(AppConstants.themeColors())
            setContent {
                // Only the "language" sheet type has content
                val dialogType = arguments?.getString("bottom_sheet") ?: ""
                // Missing arguments give an empty string, and any other value matches no branch,
                // so the sheet then composes nothing.
                when (dialogType) {
                    "language" -> DialogContent()
                }
            }
        }
    }

    @Composable
    private fun DialogContent() {
        Column(
            modifier = Modifier
                .background(
                    colorResource(id = R.color.white),
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {
            Text(
                text = _model.dialogTitle ?: (getString(R.string.confirm_change)),
                modifier = Modifier.padding(start = 16.dp, top = 30.dp, end = 16.dp),
                color = colorResource(id = R.color.black_three),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontType.StoryFamily
            )

            Text(
                text = _model.dialogDescription ?: (getString(R.string.language_dialog_desc)),
                modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp),
                color = colorResource(id = R.color.warm_grey_two),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontType.StoryFamily
            )

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)
            ) {
                // Both button halves use weight 1f, so they split the row's width equally, and
                // their 4.85dp paddings add up to a 9.7dp gap between them.
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(BorderStroke(1.dp, colorResource(id = R.color.grey_1)), RoundedCornerShape(6.dp))
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable { listener?.onButtonClicked("cancel") }
                ) {
                    Text(
                        text = _model.negativeButtonText ?: (getString(R.string.cancel)),
                        modifier = Modifier.padding(vertical = 11.3.dp).fillMaxWidth(),
                        fontSize = 16.sp,
                        color = colorResource(id = R.color.greyish),
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontType.StoryFamily
                    )
                }

                // White is kept when there are no cached settings, when any step of the nested
                // appearance path is null, or when the color list is empty.
                var buttonTextColor = Color.White

                // Runs during composition, so the settings are loaded again on each recomposition
                // of this content.
                val cachedSettings = SettingsCache.getInstance().loadSettings(requireContext())

                // Button text color comes from the first configured appearance color, if any
                cachedSettings?.let { data ->
                    data.appearance?.base_style?.button_text_color_object?.app_data?.colors?.let { colors ->
                        if (colors.isNotEmpty()) {
                            // Only the first configured color is used, and
                            // android.graphics.Color.parseColor throws IllegalArgumentException
                            // for a hex string it cannot parse.
                            buttonTextColor = Color(
                                android.graphics.Color.parseColor(
                                    colors.first().hex
                                )
                            )
                        }
                    }
                }

                val style =
                    TextStyle(
                        color = buttonTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontType.ButtonFamily
                    )

                // The clip comes before clickable, so the touch ripple stays inside the 6dp
                // rounded corners of the background.
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(btnBackgroundColor, RoundedCornerShape(6.dp))
                        .clickable { listener?.onButtonClicked("continue") }
                ) {
                    // This text uses the shared style, so it takes the color chosen above and the
                    // button font family instead of the story font.
                    Text(
                        text = _model.positiveButtonText ?: (getString(R.string.continu)),
                        modifier = Modifier.padding(vertical = 11.3.dp).fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = style
                    )
                }

            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the base class finishes dismissing the dialog.
        listener?.onDismiss()
        super.onDismiss(dialog)
    }
}
