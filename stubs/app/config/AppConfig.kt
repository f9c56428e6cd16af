// Stands in for the base library's global layout values (app.config.AppConfig).
package app.config

object AppConfig {
    var titleBarHeight = 0
    var navigationBarHeight = 0
}
