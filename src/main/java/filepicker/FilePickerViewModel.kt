package filepicker

import androidx.lifecycle.ViewModel
import utils.coroutines.AppSettings

/** The picker's settings; `arrangement.folderPath` is the folder it starts from. */
class FilePickerViewModel(val arrangement: AppSettings) : ViewModel()

/** Told the folder the user selected. */
fun interface FilePickerListener {
    /**
     * Receives the selected folder as a path string, not a File.
     */
    fun onPathSelected(path: String)
}
