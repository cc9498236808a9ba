package utils.coroutines

/** What the main screen's content shows (MainViewModel.stateData); nothing sets a state. */
class UiState
