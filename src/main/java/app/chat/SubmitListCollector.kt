package app.chat

import app.logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import m4.a2_2

/**
 * Sends each emitted value to SubmitFragment's content list and logs every emission.
 */
class SubmitListCollector(
    private val fragment: SubmitFragment
) : FlowCollector<a2_2> {
    override suspend fun emit(value: a2_2) {
        AppLog.log("CustomApp", "Inside submit list");
        with(fragment) {
            binding.contentList.submitData(value)
        }
    }
}
