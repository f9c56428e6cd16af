package com.evvivo.app209278.network.models

/**
 * Texts of the confirmation bottom sheet; a null text falls back to the dialog's default string.
 */
class BottomSheetModel {
    var dialogTitle: String? = null
    var dialogDescription: String? = null
    var negativeButtonText: String? = null
    var positiveButtonText: String? = null
}
