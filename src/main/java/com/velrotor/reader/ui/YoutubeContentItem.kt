package com.velrotor.reader.ui

import org.json.JSONObject

/**
 * A video of a YouTube playlist: one item of the playlistItems answer.
 */
class YoutubeContentItem(item: JSONObject) {
    /**
     * A missing snippet becomes an empty object, so each field falls back to its default instead
     * of throwing.
     */
    private val snippet = item.optJSONObject("snippet") ?: JSONObject()
    val title: String = snippet.optString("title")
    val description: String = snippet.optString("description")
    /**
     * Empty when resourceId or videoId is missing.
     */
    val videoId: String = snippet.optJSONObject("resourceId")?.optString("videoId") ?: ""
    /** The largest thumbnail's address, null when there is none. */
    val thumbnailUrl: String? = snippet.optJSONObject("thumbnails")?.let { thumbnails ->
        listOf("maxres", "high", "medium", "default").firstNotNullOfOrNull { thumbnails.optJSONObject(it)?.optString("url") }
    }
}
