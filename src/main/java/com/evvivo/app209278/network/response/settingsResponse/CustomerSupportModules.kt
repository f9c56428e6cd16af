/*
 * Models the customer support settings: an overall status, the chat link options, and a list of
 * modules. Each module has its own status, a module name and its connection data. Every field is
 * nullable, so readers must check each step of the chain.
 */
package com.evvivo.app209278.network.response.settingsResponse

/**
 * Chat modules: module is one of "tawkto", "custom_url", "custom_script", "livechat", "zendesk",
 * "intercom"; module_status 1 enables it.
 */
class CustomerSupportModules {
    var status: Int? = null
    var chatSetting: ChatSetting? = null
    var data: List<Module>? = null
}

class ChatSetting {
    var showChatLinkInSettings: Int? = null
    var chatLinkTextInSettings: String? = null
}

class Module {
    var module_status: Int? = null
    var module: String? = null
    var module_data: ModuleData? = null
}

class ModuleData {
    var module_url: String? = null
    var module_script: String? = null
    var module_licence_id: String? = null
    var module_account_key: String? = null
    var android_api_key: String? = null
    var android_app_id: String? = null
}
