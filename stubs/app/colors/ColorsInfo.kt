// Stands in for the base library's colour list, one colour or a gradient (app.colors.ColorsInfo).
package app.colors

class ColorsInfo {
    var colors: List<ColorItem>? = null
}
