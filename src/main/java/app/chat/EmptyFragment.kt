/*
 * Shows a placeholder screen whose title bar depends on how it was opened. When its arguments
 * carry a "fromSplash" key, it hides the host activity's group view and the title. Otherwise it
 * shows a menu left button and receives the title bar events itself. A back press finishes the
 * whole host activity instead of popping the fragment. The only title bar event it acts on is the
 * left button, which it hands to the base class.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.base.repository.BaseChatFragment
import app.data.ApiClient
import app.splash.repository.SplashRepository
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.MainActivity
import com.evvivo.app209278.databinding.FragmentEmptyBinding
import app.splash.coroutines.SplashViewModel
import app.titlebar.ChatTitleBarListener

class EmptyFragment : BaseChatFragment<SplashViewModel, FragmentEmptyBinding, SplashRepository>(), ChatTitleBarListener {


    override fun setupObservers() {

    }

    override fun onSearchClicked() {

    }

    override fun onItemSelected(id: String) {

    }

    override fun onLeftButtonClicked(type: AMSTitleBar.LeftButton) {
        super.handleLeftButton(type,this)
    }

    override fun onRightButtonClicked(type: AMSTitleBar.RightButton) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with this fragment as its lifecycle owner, so it is active
        // only while the fragment is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    try {
                        requireActivity().finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the key's presence is checked, so a Bundle holding fromSplash=false would still
        // take the splash branch.
        val fromSplash = arguments?.containsKey("fromSplash") == true

        if (fromSplash) {
            // hide the activity's group and the title
            (activity as MainActivity).group.visibility = View.GONE
            binding.titleBarNointernet.setTitleVisibility(View.GONE)
        } else {
            binding.titleBarNointernet.setLeftButton(AMSTitleBar.LeftButton.MENU)
            binding.titleBarNointernet.setTitleBarListener(this)
        }
    }

    override fun onBackClicked() {

    }


    override fun createViewModel(): SplashRepository {
        return SplashRepository(ApiClient.createContentApi())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEmptyBinding {
        return FragmentEmptyBinding.inflate(inflater, container, false)
    }
}
