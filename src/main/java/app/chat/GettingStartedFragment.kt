package app.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.repository.BaseChatFragment
import app.data.ApiClient
import com.evvivo.app209278.databinding.GettingStartedBinding
import app.splash.coroutines.SplashViewModel
import app.listeners.ContinueClickListener
import app.listeners.SkipClickListener
import app.splash.repository.SplashRepository

/**
 * The "Getting Started" screen with a Continue and a Skip action.
 */
class GettingStartedFragment : BaseChatFragment<SplashViewModel, GettingStartedBinding, SplashRepository>() {

    override fun setupObservers() {}

    /**
     * Helps to handle the callback of [onViewCreated] function.
     *
     * @param view The View [android.view.View] returned by [onCreateView].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skip is wired once per view. Continue is wired again in onResume, so it is set each time
        // the screen returns to the foreground.
        this.binding.txtSkip.setOnClickListener(SkipClickListener(this))
    }


    @SuppressLint("HardwareIds")
    override fun onResume() {
        super.onResume()
        binding.btnContinue.setOnClickListener(ContinueClickListener(this))
    }


    /**
     * A companion object to define default constants or reusable values
     * associated with this screen/module.
     */
    companion object {
        const val defaultValue: Int = 0
    }


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): GettingStartedBinding {
        return GettingStartedBinding.inflate(inflater, parent, false)
    }

    /**
     * Each screen builds its own SplashRepository on top of ApiClient.createContentApi().
     */
    override fun createViewModel(): SplashRepository {
        return SplashRepository(ApiClient.createContentApi())
    }


}
