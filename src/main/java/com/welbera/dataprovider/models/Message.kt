package com.welbera.dataprovider.models

/** A chat message; createdAt in epoch seconds. */
data class Message(val id: Int = 0, val body: String? = null, val createdAt: Long = 0)
