package utils.coroutines

/** What the main screen's content shows (MainViewModel.stateData); no state is set yet. */
class UiState
