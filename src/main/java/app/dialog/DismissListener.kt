package app.dialog

/** What the language sheet reports: its buttons and its dismissal. */
interface DismissListener {
    fun onConfirm()
    fun onCancel()

    fun onButtonClicked(action: String) {
        when (action) {
            "continue" -> onConfirm()
            "cancel" -> onCancel()
        }
    }

    fun onDismiss() {
        onCancel()
    }
}
