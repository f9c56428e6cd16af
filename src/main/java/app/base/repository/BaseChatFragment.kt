package app.base.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.data.ApiClient
import app.prefs.PrefsHelper
import app.splash.coroutines.SplashViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.ui.activities.HomeActivity
import java.util.Locale

/**
 * Base of the app's screens: builds the view binding and the view model (from the repository that
 * createViewModel gives), and holds the helpers the screens share.
 */
abstract class BaseChatFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository> : Fragment() {

    private var _binding: B? = null
    val binding: B get() = _binding!!

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        ViewModelProvider(this, SplashViewModelFactory(createViewModel()))[SplashViewModel::class.java] as VM
    }

    val apiClient: ApiClient get() = ApiClient

    abstract fun createViewModel(): R

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    open fun setupObservers() {}

    open fun onInitialized() {}

    open fun onDetachWebView() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        onInitialized()
    }

    /** BACK closes this screen and brings the bottom bar back; MENU opens the drawer. */
    fun handleLeftButton(button: AMSTitleBar.LeftButton?, fragment: Fragment) {
        val home = activity as? HomeActivity ?: return
        when (button) {
            AMSTitleBar.LeftButton.BACK -> {
                home.setBottomNavigationState(View.VISIBLE)
                home.removeFragment(fragment)
            }
            AMSTitleBar.LeftButton.MENU -> home.openDrawer()
            else -> {}
        }
    }

    fun openFragment(fragment: Fragment) {
        (requireActivity() as HomeActivity).openFragment(fragment)
    }

    /** The display name of the stored default language ("defaultLang"), or "". */
    fun getDefaultLanguageName(): String = displayName(PrefsHelper.get(requireContext(), "defaultLang"))

    /** The display name of the language the user chose ("langLocal"), or "". */
    fun getCurrentLanguage(): String = displayName(PrefsHelper.get(requireContext(), "langLocal"))

    private fun displayName(code: String): String =
        if (code == "0" || code.isEmpty()) "" else Locale(code).let { it.getDisplayLanguage(it) }

    /** Online means a Wi-Fi or cellular network. */
    fun isNetworkAvailable(): Boolean {
        val manager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) } ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
