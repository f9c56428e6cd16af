/*
 * Declares what a page list screen offers its controller: showing and hiding loading, showing
 * items, errors, messages and images, setting the title bar, page data and title, registering a
 * listener, and reloading.
 */
package app.pagelist

import android.view.View
import android.widget.ImageView
import app.pagemodel.PageModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface PageListCallbacks {
    fun showLoading()
    fun hideLoading()
    fun showItems(pageId: Int, view: View, list: List<*>)
    fun setListener(eventListener: PageEventListener)
    fun showError(error: String)
    fun reload()
    fun showTitleBar(titleBarData: AMSTitleBar.ButtonType)
    fun showMessage(header: String, message: String, isUser: Boolean)
    fun showImage(content: List<String>, position: Int, imageView: ImageView)
    fun setPageData(page: PageModel)
    fun setTitle(title: String)
}
