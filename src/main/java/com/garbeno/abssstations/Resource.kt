/*
 * Callers branch on Success or Error with a when that needs no else branch.
 */
package com.garbeno.abssstations

/**
 * Result of a data call: the data on success, the exception otherwise.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val exception: Exception) : Resource<Nothing>()
}
