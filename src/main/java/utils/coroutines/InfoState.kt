package utils.coroutines

/** The backdrop image of the item in focus on a content screen. */
class InfoState(val image: String?, val title: String? = null)

/** The item chosen on a content screen. */
class ItemSelection(val id: Int, val title: String? = null)
