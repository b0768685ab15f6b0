/*
 * Wraps exactly one non-null Song as its results field.
 */
package com.zalleren.downmack.helpers

data class SongFromLinkResponse(val results: Song)
