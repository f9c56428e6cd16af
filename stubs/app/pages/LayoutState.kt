// Stands in for the base library's tags layout settings (app.pages.LayoutState).
package app.pages

import app.colors.ColorItem
import app.colors.ColorsInfo

class LayoutState(var type: Int) {
    var backgroundColor: ColorsInfo? = null
    var textColor: ColorItem = ColorItem()
    var textBackgroundColor: ColorsInfo? = null
}
