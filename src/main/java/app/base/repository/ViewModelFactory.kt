/*
 * Creates view models from a UserApi: whatever class is asked for, it returns an AppsViewModel
 * built on that api.
 */
package app.base.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.UserApi
import app.splash.coroutines.AppsViewModel

class ViewModelFactory(private val api: UserApi) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AppsViewModel(api) as T
}
