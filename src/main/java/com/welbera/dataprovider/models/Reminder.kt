package com.welbera.dataprovider.models

/** Room entity `Reminder`: a programme the user asked to be reminded of. */
data class Reminder(
    val programId: Int,
    val channelId: Int,
    val start: Long,
    val end: Long,
    val title: String?,
    val description: String?,
    val channelName: String
)
