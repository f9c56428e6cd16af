/*
 * Handles the master-token response for SplashFragment. On success it stores the access token in
 * the private CMS_SHARED_PREFERENCES file and in AdManager, then requests settings with it; a
 * failure or any other result shows the empty fragment.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.Observer
import ads.AdManager
import app.data.NetworkResult
import com.evvivo.app209278.network.response.MasterTokenResponse

class MasterTokenObserver(private val fragment: SplashFragment) :
    Observer<NetworkResult<MasterTokenResponse>?> {

    override fun onChanged(value: NetworkResult<MasterTokenResponse>?) {
        when (value) {
            is NetworkResult.Success<MasterTokenResponse> -> {
                val masterToken = value.value.access_token

                val prefs: SharedPreferences =
                    fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                // apply() writes to disk asynchronously, but AdManager is updated on the next
                // line, so later calls in this process read the new token from there.
                prefs.edit().putString("masterToken", masterToken).apply()
                AdManager.masterToken = value.value.access_token
                fragment.viewModel.getSettings(value.value.access_token)
            }

            is NetworkResult.Failure -> {
                fragment.showEmptyFragment()
            }
            else -> {
                fragment.showEmptyFragment()
            }
        }
    }
}
