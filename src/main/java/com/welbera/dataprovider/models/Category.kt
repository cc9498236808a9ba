package com.welbera.dataprovider.models

/** Room entity `Category`: one category of live channels, movies or series (categoryType "live", "movie", "series"). */
data class Category(
    var categoryId: Int = 0,
    var categoryType: String = "",
    var categoryName: String? = null,
    var categoryOrder: Int = 0,
    var locked: Boolean = false
)
