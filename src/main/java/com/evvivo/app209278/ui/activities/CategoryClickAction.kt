/*
 * A shared, lazily created click handler for Categories items that only logs a click and ignores
 * the item.
 */
package com.evvivo.app209278.ui.activities

import com.evvivo.app209278.network.response.Categories
import logging.AppLog

class CategoryClickAction : (Categories) -> Unit {
    override fun invoke(detail: Categories) {
        AppLog.log("Clicked","true")
    }
    companion object {
        val instance : CategoryClickAction by lazy {
            CategoryClickAction()
        }
    }
}
