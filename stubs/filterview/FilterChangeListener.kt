// Stands in for the base library's filter-view callbacks (filterview.FilterChangeListener).
package filterview

interface FilterChangeListener {
    fun onFilterChanged(items: List<FilterItem>)
    fun onResetClicked()
}
