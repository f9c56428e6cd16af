package com.evvivo.app209278.network.response.settingsResponse

/**
 * A colour setting: {"app_data": {"colors": [{"hex": "#RRGGBB"}]}}.
 */
class ColorObject {
    var app_data: AppData? = null
}

class AppData {
    var colors: List<ColorHex>? = null
}

class ColorHex {
    var hex: String = ""
}
