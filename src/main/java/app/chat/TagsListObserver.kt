/*
 * Observes tag fetch results for the tags page. Success passes the list to loadTags as a Gson JSON
 * string; failure ends the loading state and shows the no-internet error view.
 */
package app.chat

import androidx.lifecycle.Observer
import app.data.NetworkResult
import com.evvivo.app209278.R
import com.evvivo.app209278.network.response.Tags
import com.google.gson.Gson

/** Hands a fetched tag list to the tags page, or shows its error view. */
open class TagsListObserver(private val fragment: PostTagsFragment) : Observer<NetworkResult<List<Tags>>> {
    override fun onChanged(value: NetworkResult<List<Tags>>) {
        when (value) {
            is NetworkResult.Success -> fragment.loadTags(Gson().toJson(value.value))
            is NetworkResult.Failure -> {
                fragment.binding.custAllTagsView.setLoading(false)
                fragment.binding.custAllTagsView.showErrorView(R.drawable.img_no_internet, true)
            }
        }
    }
}

/**
 * Same behavior under another name; it overrides nothing.
 */
class TagsObserver(fragment: PostTagsFragment) : TagsListObserver(fragment)
