/*
 * Gives ViewModelProvider a SplashViewModel built from the supplied repository; any class that
 * does not match throws IllegalArgumentException.
 */
package app.base.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.splash.coroutines.SplashViewModel
import app.splash.repository.SplashRepository

class SplashViewModelFactory
constructor(private val repository: BaseRepository) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return when {
            // The repository is cast to SplashRepository, so passing another BaseRepository
            // subclass here ends in a ClassCastException.
            modelClass.isAssignableFrom(SplashViewModel::class.java) ->
                SplashViewModel(this.repository as SplashRepository) as T
            else ->
                throw IllegalArgumentException("------ViewModel Class not found!")
        }
    }
}
