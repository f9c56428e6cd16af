package com.evvivo.app209278.network.response

/**
 * Error body the content server sends with a non-2xx status, e.g. 419
 * {"message":"Unauthenticated. Invalid Master token."}.
 */
class ErrorBody {
    var message: String? = null
}
