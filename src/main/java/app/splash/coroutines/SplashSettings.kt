package app.splash.coroutines

import androidx.lifecycle.viewModelScope
import app.base.repository.BaseRepository.Companion.safeApiCall
import app.splash.repository.GetInitApiCoroutine
import kotlinx.coroutines.launch

/** Asks for the settings' latest timestamp; InitResponseObserver decides whether to refetch. */
fun fetchSplashSettings(viewModel: SplashViewModel, token: String) {
    viewModel.viewModelScope.launch {
        viewModel.initLiveData.value = safeApiCall { GetInitApiCoroutine(viewModel.repository, token)() }
    }
}
