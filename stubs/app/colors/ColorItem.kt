// Stands in for the base library's single colour value (app.colors.ColorItem).
package app.colors

class ColorItem {
    var hex: String? = null
}
