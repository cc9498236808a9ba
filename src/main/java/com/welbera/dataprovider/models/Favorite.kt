package com.welbera.dataprovider.models

/** Room entity `Favorite`: the item `reference` of `type` ("live", "movie", "series"); a removed one keeps its row with removed = true. */
class Favorite(
    var reference: Int = 0,
    var type: String = "",
    var removed: Boolean = false,
    var updatedAt: Long = 0
)
