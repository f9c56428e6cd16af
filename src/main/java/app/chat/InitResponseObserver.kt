/*
 * Handles the init call result for SplashFragment. When both the id and init_updated_at match the
 * cached settings, it goes straight to the app update check. A 419 failure carrying the
 * invalid-master-token message clears the token, and every other outcome requests fresh settings
 * with AdManager's master token.
 */
package app.chat

import androidx.lifecycle.Observer
import ads.AdManager
import app.data.NetworkResult
import app.data.SettingsCache
import com.evvivo.app209278.network.response.InitApiResponse
import com.google.gson.Gson

class InitResponseObserver(private val fragment: SplashFragment) :
    Observer<NetworkResult<InitApiResponse?>?> {
    override fun onChanged(value: NetworkResult<InitApiResponse?>?) {
        when (value) {
            is NetworkResult.Success<*> -> {
                val gson = Gson()
                // The value is round-tripped through JSON into InitApiResponse. A null value
                // serialises to "null", parses back to null and ends in a settings fetch, while a
                // parse error falls into the catch, which also fetches settings.
                val responseString = gson.toJson(value.value)
                try {
                    if (responseString != null) {
                        val apiResponse = gson.fromJson(responseString, InitApiResponse::class.java)
                        val prevResponse = SettingsCache.getInstance()!!
                            .loadSettings(fragment.requireContext())

                        // Both sides need an id and a timestamp; if either is missing, settings
                        // are fetched rather than reused.
                        if (prevResponse?._id != null
                            && prevResponse?.init_updated_at != null
                            && apiResponse?._id != null
                            && apiResponse?.init_updated_at != null
                        ) {
                            if (prevResponse._id == apiResponse._id
                                && prevResponse.init_updated_at == apiResponse.init_updated_at
                            ) {
                                fragment.checkAppUpdate()
                            } else {
                                fragment.viewModel.getSettings(AdManager.masterToken)
                            }
                        } else {
                            fragment.viewModel.getSettings(AdManager.masterToken)
                        }
                    } else {
                        fragment.viewModel.getSettings(AdManager.masterToken)
                    }
                } catch (e: Exception) {
                    fragment.viewModel.getSettings(AdManager.masterToken)
                }
            }

            is NetworkResult.Failure -> {
                // The message is compared ignoring case; a 419 with any other message still
                // fetches settings.
                if (value.errorCode == 419 && value.errorBody?.message.toString().equals(
                        "Unauthenticated. Invalid Master token.",
                        ignoreCase = true
                    )
                ) {
                    fragment.viewModel.clearToken()

                } else {
                    fragment.viewModel.getSettings(AdManager.masterToken)
                }
            }

            else -> {
                fragment.viewModel.getSettings(AdManager.masterToken)
            }
        }

    }

}
