/*
 * Consent screen: pressing accept stores "1" under "consentData" and replaces the screen in
 * container with the launch screen.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.repository.BaseChatFragment
import app.data.ApiClient
import app.prefs.PrefsHelper
import app.splash.coroutines.SplashViewModel
import app.splash.repository.SplashRepository
import com.evvivo.app209278.R
import com.evvivo.app209278.databinding.FragmentConsentBinding

/** The consent form; accepting records "consentData" and goes on through the launch screen. */
class ConsentFragment : BaseChatFragment<SplashViewModel, FragmentConsentBinding, SplashRepository>() {

    /**
     * The base screen builds its view model from this repository on the content API.
     */
    override fun createViewModel() = SplashRepository(ApiClient.createContentApi())

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentConsentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class's setup, so binding is already inflated here.
        binding.btnAccept.setOnClickListener {
            PrefsHelper.save(requireContext(), "1", "consentData")
            // The replace is not added to the back stack, so Back does not return to the form.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.container, LaunchFragment())
                .commit()
        }
    }
}
