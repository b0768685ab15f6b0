/*
 * Describes one song; only geo_restricted and streaming_url may be null, and Serializable lets the
 * whole object go through Java serialization.
 */
package com.zalleren.downmack.helpers

import java.io.Serializable

data class Song(
    val id: String,
    val artist: String,
    val title: String,
    val duration: String,
    val geo_restricted: Boolean?,
    val image: String,
    val streaming_url: String?,
    val type: String
): Serializable
