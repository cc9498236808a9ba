package com.welbera.dataprovider.models

/** Details of one movie as the server gives them; trailer is a YouTube video id. */
class MovieInfo(
    var name: String? = null,
    var status: String = "",
    var position: Long = 0,
    var duration: Int? = null,
    var isFavorite: Boolean = false,
    var rating: Double = 0.0,
    var plot: String? = null,
    var backdrop: String? = null,
    var trailer: String? = null
)

/** Details of one series as the server gives them. */
class SeriesInfo(
    var name: String? = null,
    var isFavorite: Boolean = false,
    var rating: Double = 0.0,
    var seasonCount: Int = 0,
    var plot: String? = null,
    var backdrop: String? = null
)

/** One episode of a season; position and duration in milliseconds. */
class Episode(
    var id: Int = 0,
    var title: String = "",
    var season: Int = 0,
    var episodeNumber: Int = 0,
    var position: Long = 0,
    var duration: Long = 0,
    var info: EpisodeInfo? = null,
    /** "watching" or "watched" once played (SeriesStatus), else null. */
    var status: String? = null
) : java.io.Serializable {
    /**
     * Only reads status, so setting status changes both names; it has no setter of its own.
     */
    val watchStatus: String? get() = status
}

/**
 * Serializable because Episode holds it as a field; a non-serializable info would make serializing
 * an Episode throw NotSerializableException.
 */
class EpisodeInfo(var plot: String? = null, var image: String? = null) : java.io.Serializable

/** A past programme of a channel that can be played again; start and end in epoch seconds. */
data class Catchup(
    val title: String? = null,
    val start: Long = 0,
    val end: Long = 0,
    val description: String? = null
) : java.io.Serializable
