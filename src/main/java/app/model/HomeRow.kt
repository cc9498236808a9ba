package app.model

/** A row of the home screen: its section's id and title; focusIndex 0 when the row takes focus, -1 when not. */
data class HomeRow(val id: Int, val title: String, val focusIndex: Int)
