// Stands in for the base library's theme values (app.theme.BaseTheme).
package app.theme

object BaseTheme {
    var titleBarHeight = 0
    var navigationBarHeight = 0
}
