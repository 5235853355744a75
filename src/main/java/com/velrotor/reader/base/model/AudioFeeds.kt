package com.velrotor.reader.base.model

/**
 * The JSON the content backend serves for audio, as read by Gson (so every field may be missing).
 *
 * A podcast feed ("directory/file"):
 * {"podcasts": [{"id", "title", "imageUrl", "episodes": [{"mediaId", "title", "date" (epoch ms),
 * "audioUrl", "durationInMillis"}]}]}
 *
 * The narrated articles of an issue:
 * {"articles": [{"mediaId", "title", "audioUrl", "imageUrl"}]}
 */
class PodcastFeed(val podcasts: List<PodcastFeedItem>?)

/**
 * Gson leaves absent keys null whatever the declared type. A missing "episodes" key gives null,
 * not an empty list.
 */
class PodcastFeedItem(val id: String?, val title: String?, val imageUrl: String?, val episodes: List<PodcastFeedEpisode>?)

class PodcastFeedEpisode(val mediaId: String?, val title: String?, val date: Long?, val audioUrl: String?, val durationInMillis: Long?)

/**
 * With no "articles" key, articles is null rather than empty.
 */
class NarratedArticlesResponse(val articles: List<NarratedArticleJson>?)

class NarratedArticleJson(val mediaId: String?, val title: String?, val audioUrl: String?, val imageUrl: String?)
