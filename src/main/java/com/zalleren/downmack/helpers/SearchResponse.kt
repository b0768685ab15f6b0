/*
 * Holds a search reply; the results list and each entry in it may be null, so readers must check
 * both.
 */
package com.zalleren.downmack.helpers

data class SearchResponse(
    val errorcode: String?,
    val message: String?,
    val results: List<Song?>?
)
