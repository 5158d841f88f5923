/*
 * Rewrites a URL's query string by merging new parameters over the existing ones and rebuilding
 * the query from the merged map.
 */
package com.garbeno.abssstations.utils

import android.net.Uri

object UriQueryUtils {
    @JvmStatic
    fun withQueryParams(
        url: String,
        params: Map<String, Any?>
    ): String {
        return Uri.parse(url)
            .mergeQueryParameters(params)
            .toString()
    }

    private fun Uri.mergeQueryParameters(
        queryParams: Map<String, Any?>
    ): Uri {
        val allQueryParams = HashMap<String, Any?>()
        // getQueryParameter yields only the first value, so a repeated key keeps just its first
        // occurrence.
        for (param in queryParameterNames) {
            allQueryParams[param] = getQueryParameter(param)!!
        }
        // New values override existing keys; a null value removes the key, since nulls are skipped
        // when the query is rebuilt.
        allQueryParams.putAll(queryParams)

        val builder = this.buildUpon().clearQuery()

        // HashMap iteration order decides the parameter order, so the original order is not kept.
        allQueryParams.forEach { (key, value) ->
            if (null != value) {
                builder.appendQueryParameter(key, value.toString())
            }
        }

        return builder.build()
    }
}
