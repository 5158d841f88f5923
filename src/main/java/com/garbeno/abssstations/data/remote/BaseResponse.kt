package com.garbeno.abssstations.data.remote

/**
 * Reply to a form post; code 200 means accepted.
 */
class BaseResponse(val code: Int, val message: String?)
