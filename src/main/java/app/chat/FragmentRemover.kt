/*
 * A no-argument function object, used as a click handler, that ends full-view mode on HomeActivity
 * and then, if the fragment is still added, has that activity remove it. Exceptions inside the try
 * are printed.
 */
package app.chat

import logging.AppLog
import com.evvivo.app209278.ui.activities.HomeActivity

class FragmentRemover(private val fragment: FullViewFragment):() -> Unit{

    override fun invoke() {
        (fragment.requireActivity() as HomeActivity).exitFullView();
        try {
            if (fragment.isAdded) {
                AppLog.log("CustomApp", "Inside Remove")
                if (fragment.requireActivity() is  HomeActivity) {
                    (fragment.requireActivity() as  HomeActivity).removeFragment(fragment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
