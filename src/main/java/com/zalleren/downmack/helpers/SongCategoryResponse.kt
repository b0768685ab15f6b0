/*
 * Has the same fields as the search reply plus a nullable count, and the results list and its
 * entries may be null.
 */
package com.zalleren.downmack.helpers

data class SongCategoryResponse(
    val errorcode: String?,
    val message: String?,
    val results: List<Song?>?,
    val count: Int?
)
