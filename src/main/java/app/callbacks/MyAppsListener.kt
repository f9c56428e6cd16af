/*
 * A callback a screen implements to have its app list loaded.
 */
package app.callbacks

interface MyAppsListener {
    fun loadApps()
}
