package com.evvivo.app209278.network.response

/**
 * A post or a page. Only items with status "publish" are shown.
 */
class GetAllPagesResponseList {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var status: String? = null
    var createdAt: String? = null
    var sourceFile: String? = null
    var isFeatured: Boolean? = null
    var authorData: AuthorData? = null
}

class AuthorData {
    var name: String? = null
    var profileImage: String? = null
}
