// Stands in for the base library's filter entry, a group or one of its values (filterview.FilterItem).
package filterview

class FilterItem {
    var id: String? = null
    var label: String? = null
    var isSelected: Boolean = false
    var subItems: List<FilterItem>? = null
}
