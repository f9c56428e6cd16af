// Stands in for the base library's page-list row model (app.pagelist.PageListItem).
package app.pagelist

open class PageListItem {
    var id: String? = null
    var title: String? = null
}
