/*
 * Two values naming whether something is idle or being pressed.
 */
package app.animations

enum class PressState { Idle, Pressed }
