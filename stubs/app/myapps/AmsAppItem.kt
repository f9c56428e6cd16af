// Stands in for the base library's "my apps" item (app.myapps.AmsAppItem).
package app.myapps

class AmsAppItem {
    var id: String? = null
    var name: String? = null
    var clientId: String? = null
    var clientSecret: String? = null
    var siteUrl: String? = null
}
