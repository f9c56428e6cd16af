/*
 * Lets a filter screen read the current post filter or a copy to edit, and hand back the
 * attributes the user chose.
 */
package filter

import com.evvivo.app209278.network.models.AttributeValues
import com.evvivo.app209278.network.models.ValueListFilter

interface FilterListener {
    fun getFilter(): ValueListFilter
    fun getFilterCopy(): ValueListFilter
    fun onFilterApplied(selectedFilters: ArrayList<AttributeValues>)
}
