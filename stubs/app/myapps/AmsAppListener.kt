// Stands in for the base library's "my apps" callback (app.myapps.AmsAppListener).
package app.myapps

interface AmsAppListener {
    fun onAppClicked(amsItem: AmsAppItem)
    fun onSearchTextChanged(text: String)
    fun onScrollEnd()
    fun openWebsite()
    fun clearSearch()
    fun onLogoutRequested()
    fun setupGridView()
    fun setupListView()
    fun openMainActivity()
}
