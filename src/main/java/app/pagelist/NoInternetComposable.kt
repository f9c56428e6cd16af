/*
 * Composes the page list's status view with the no-internet drawable as its image.
 */
package app.pagelist

import androidx.compose.runtime.Composable
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import com.evvivo.app209278.R

class NoInternetComposable(val pageList: AMSPageListComposeView) {
    @Composable
    fun Content() {
        pageList.StatusView(R.drawable.img_no_internet, true)
    }

}
