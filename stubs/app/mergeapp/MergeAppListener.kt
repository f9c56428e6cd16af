// Stands in for the base library's store-chooser callback (app.mergeapp.MergeAppListener).
package app.mergeapp

import app.mergeapp.model.MergeAppItem

interface MergeAppListener {
    fun onMergeAppSelected(mergeItem: MergeAppItem)
    fun onSearchQueryChanged(query: String)
    fun onRefresh()
    fun onRetry()
    fun onCancel()
}
