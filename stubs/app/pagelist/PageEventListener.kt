// Stands in for the base library's page-list event callbacks (app.pagelist.PageEventListener).
package app.pagelist

interface PageEventListener {
    fun onPageLoadError()
    fun onPageLoaded()
    fun reload()
    fun onItemClicked(item: PageListItem) {}
}
