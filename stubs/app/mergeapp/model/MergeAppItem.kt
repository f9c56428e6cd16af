// Stands in for the base library's store-chooser item (app.mergeapp.model.MergeAppItem).
package app.mergeapp.model

class MergeAppItem {
    var clientId: String? = null
    var clientSecret: String? = null
    var countryName: String? = null
    var appName: String? = null
    var siteUrl: String? = null
    var iconUrl: String? = null
    var showAppName: Int? = null
    var showCountry: Int? = null
    var showUrl: Int? = null
    var isSelected: Boolean = false
}
