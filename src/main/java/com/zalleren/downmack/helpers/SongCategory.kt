/*
 * Groups a list of non-null songs under a category name.
 */
package com.zalleren.downmack.helpers

data class SongCategory(val name:String,val songs: List<Song>)
