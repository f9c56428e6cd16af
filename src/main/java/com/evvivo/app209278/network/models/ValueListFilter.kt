package com.evvivo.app209278.network.models

import com.evvivo.app209278.network.response.Values
import com.google.gson.Gson

/**
 * The post filter: every attribute with its values, plus whether the list was opened from a tag
 * or a category (that attribute is then hidden).
 */
class ValueListFilter {
    var attributeList: ArrayList<AttributeValues>? = null
    var isFormTags: Boolean = false
    var isFormCategory: Boolean = false
    var categoriesList: ArrayList<Values>? = null
    var tagList: ArrayList<Values>? = null

    /** A copy that shares no lists or items with this filter. */
    fun deepCopy(): ValueListFilter {
        val gson = Gson()
        return gson.fromJson(gson.toJson(this), ValueListFilter::class.java)
    }
}
