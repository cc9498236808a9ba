package com.welbera.dataprovider.models

/** One search hit: a live channel (type "live"), or a movie or series poster (type "movie" or "series"). */
data class SearchResult(val id: Int, val type: String, val name: String?, val image: String?)
