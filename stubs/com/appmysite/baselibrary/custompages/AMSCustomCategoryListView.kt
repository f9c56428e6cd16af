// Stands in for the base library's RecyclerView category list with pull-to-refresh (com.appmysite.baselibrary.custompages.AMSCustomCategoryListView).
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import app.pagelist.WrappedCallback

class AMSCustomCategoryListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PullRefreshListView(context, attrs) {
    init {
        swipeRefreshLayout!!.setOnRefreshListener(WrappedCallback(this))
    }
}
