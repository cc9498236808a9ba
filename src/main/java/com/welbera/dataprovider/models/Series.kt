package com.welbera.dataprovider.models

/** Room entity `Series`. */
open class Series {
    var num: Int = 0
    var name: String? = null
    /**
     * Set this when filling a row: id only reads it and has no setter.
     */
    var seriesId: Int = 0
    var cover: String? = null
    var plot: String? = null
    var cast: String? = null
    var director: String? = null
    var genre: String? = null
    var releaseDate: String? = null
    var lastModified: Int = 0
    /**
     * A whole number here, while SeriesInfo.rating is a Double.
     */
    var rating: Int = 0
    var categoryId: Int = 0
    var youtubeTrailer: String? = null
    var episodeRunTime: Int = 0

    /** The series' id under the name the screens use. */
    val id: Int get() = seriesId
}

/** A series row with the last watched episode, its position and status, and the favourite flag. */
class SeriesResult(
    var isFavorite: Boolean,
    var episodeId: Int?,
    var status: String?,
    var position: Long?
) : Series()
