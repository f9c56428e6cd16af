// Stands in for the chat library's configuration (chatview.ChatConfig).
package chatview

/** Mode: 1 URL, 3 script, 4 LiveChat, 5 Zendesk, 6 Intercom. */
class ChatConfig(
    var mode: Int = 1,
    module_url: String? = null,
    var scriptCode: String? = null,
    var licenceId: String? = null,
    var zendeskAk: String? = null,
    var androidAppId: String? = null,
    var androidApiKey: String? = null
) {
    var moduleUrl: String? = module_url

    companion object {
        val instance = ChatConfig()
    }
}
