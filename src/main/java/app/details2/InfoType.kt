package app.details2

/** What a request of DetailsViewModel.infoActor is about (InfoData.type, passed as these numbers). */
object InfoType {
    /**
     * These numbers are passed as plain Ints, so changing one or letting two collide mixes up
     * requests.
     */
    const val TYPE_MOVIE = 1
    const val TYPE_SERIES = 2
    const val TYPE_EPISODE = 3
    const val TYPE_ITEM = 4
    const val TYPE_THEME = 5
}
