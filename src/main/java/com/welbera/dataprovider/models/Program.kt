package com.welbera.dataprovider.models

/** Room entity `Program`: one EPG programme of the channels whose epgId it carries; start and end in epoch seconds. */
class Program(
    var id: Int = 0,
    var epgId: String? = null,
    var start: Long = 0,
    var end: Long = 0,
    var title: String? = null,
    var description: String? = null
)
