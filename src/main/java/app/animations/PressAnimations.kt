/*
 * Lifts a composable 20 pixels while it is idle and animates it down to rest while a pointer is
 * held on it. The lift is applied as a graphics layer translation. A remembered press state sets
 * the animation target and also keys the pointerInput block. Each state change therefore restarts
 * the gesture code, which then waits for whichever phase comes next.
 */
package app.animations

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation

// Press effect: the layer value animates between -20f and 0f, driven by pointer input
fun Modifier.pressClickEffect() = composed {
    val pressState = remember { mutableStateOf(PressState.Idle) }
    val offsetY by animateFloatAsState(
        targetValue = if (pressState.value == PressState.Pressed) 0f else -20f,
    )
    this
        .graphicsLayer {
            translationY = offsetY
        }
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {}.pointerInput(pressState.value) {
            // Each run waits for one event and then returns. Writing the state changes the
            // pointerInput key, which restarts the block for the opposite phase.
            awaitPointerEventScope {
                if (pressState.value != PressState.Pressed) {
                    // requireUnconsumed = false lets the press register even when another handler
                    // has already consumed the down event.
                    awaitFirstDown(requireUnconsumed = false)
                    pressState.value = PressState.Pressed
                } else {
                    waitForUpOrCancellation(PointerEventPass.Main)
                    pressState.value = PressState.Idle
                }
            }
        }
}
