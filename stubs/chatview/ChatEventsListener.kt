// Stands in for the chat library's event callback (chatview.ChatEventsListener).
package chatview

import android.content.Intent

interface ChatEventsListener {
    fun onChatMessage(message: String?)
    fun onChatReady()
    fun onChatClosed()
    fun launchIntent(intent: Intent?)
    fun onPreload()
    fun openHomeMenu()
    fun closeHomeMenu()
}
