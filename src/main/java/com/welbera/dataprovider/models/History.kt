package com.welbera.dataprovider.models

/** Room entity `History`: an item (of `type`) the user played, newest first by createdAt. */
data class History(
    val id: Int,
    val createdAt: Long,
    val type: String,
    val title: String?,
    val thumb: String?
)
