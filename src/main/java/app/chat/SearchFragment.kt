/*
 * Search screen: the button trims the typed text and, unless it is empty, closes this screen and
 * opens the tags page with fromSearch = true and searchValue set to the text. The title bar's Back
 * goes through the base screen's handler, which shows the bottom bar again and removes this
 * screen.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.repository.BaseChatFragment
import app.data.ApiClient
import app.splash.coroutines.SplashViewModel
import app.splash.repository.SplashRepository
import app.titlebar.ChatTitleBarListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.databinding.FragmentSearchBinding
import com.evvivo.app209278.ui.activities.HomeActivity

/** Takes a search text and shows the tags page again, filtered by it. */
class SearchFragment : BaseChatFragment<SplashViewModel, FragmentSearchBinding, SplashRepository>(), ChatTitleBarListener {

    override fun createViewModel() = SplashRepository(ApiClient.createContentApi())

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSearchBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarSearch.setTitleBarHeading("Search")
        binding.titleBarSearch.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBarSearch.setTitleBarListener(this)
        binding.btnSearch.setOnClickListener { search(binding.searchInput.text.toString().trim()) }
    }

    private fun search(query: String) {
        // An empty or all-space entry does nothing, and the screen stays open.
        if (query.isEmpty()) return
        val tags = PostTagsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromSearch", true)
                putString("searchValue", query)
            }
        }
        // Needs the home shell as host; under another activity this cast throws.
        val home = requireActivity() as HomeActivity
        home.removeFragment(this)
        home.openFragment(tags)
    }

    /**
     * Reached through ChatTitleBarListener's onLeftButtonClick; MENU opens the drawer instead.
     */
    override fun onLeftButtonClicked(type: AMSTitleBar.LeftButton) {
        handleLeftButton(type, this)
    }
}
