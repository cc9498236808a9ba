package com.welbera.dataprovider.models

/** Room entity `MovieStatus`: how far a movie was watched ("watching" or "watched"). */
class MovieStatus(
    var movieId: Int = 0,
    var position: Long = 0,
    var status: String = "",
    var updatedAt: Long = 0
)

/** Room entity `SeriesStatus`: how far an episode of a series was watched. */
class SeriesStatus(
    var episodeId: Int = 0,
    var seriesId: Int = 0,
    var position: Long = 0,
    var duration: Long = 0,
    var status: String = "",
    var updatedAt: Long = 0
)
