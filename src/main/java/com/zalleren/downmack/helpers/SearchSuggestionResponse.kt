/*
 * Holds suggestion strings with a count and a type label, and none of the three fields may be
 * null.
 */
package com.zalleren.downmack.helpers

data class SearchSuggestionResponse(val count: Int, val results: List<String>,val type:String)
