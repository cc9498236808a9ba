package com.welbera.dataprovider.models

/** A row of the home screen; type 1 gets a row, predefined says what fills it (null: an app section). */
class Section(
    val id: Int = 0,
    val title: String = "",
    val type: Int = 0,
    val categoryId: Int = 0,
    val predefined: Predefined? = null
) {
    /**
     * The six predefined row kinds; code that switches on Section.predefined must also handle
     * null, which the class comment gives as an app section.
     */
    enum class Predefined { RECENT_MOVIES, SERIES_CATEGORY, MOVIE_CATEGORY, RECENTLY_WATCHED, RECENT_SHOWS, LIVE_CATEGORY }
}

/** An item of an app section; categoryId is the id of the app it opens. */
class SectionItem(val categoryId: Int = 0, val name: String? = null)

/** An app the user can install or open. */
data class AppItem(
    val id: Int = 0,
    val name: String? = null,
    val description: String? = null,
    val packageName: String? = null,
    val url: String? = null
)

/** A theme of the app. */
data class AppTheme(val id: Int = 0, val name: String? = null, val image: String? = null)
