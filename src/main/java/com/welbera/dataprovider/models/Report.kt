package com.welbera.dataprovider.models

/** A report about the stream `id` of `type`, posted to the server. */
data class Report(val id: Int, val type: String, val msg: String)
