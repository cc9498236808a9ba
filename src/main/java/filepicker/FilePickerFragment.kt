/*
 * Shows a dialog for browsing directories and choosing one. The folder on screen is held in
 * currentDirectory. It starts at the view model's configured folderPath, or at Paths.ROOT when
 * that is blank. Clicking a listed item, the up button and the home button each change it and then
 * call refreshFileList. That method reloads the adapter with the folder's subdirectories and shows
 * its path. The select button passes the folder's absolute path to filePickerListener, if one is
 * set, and then dismisses the dialog.
 */
package filepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FileBrowserBinding
import app.dialogs.BaseDialogFragment
import com.bsmtv.qd.R
import di.ViewModelFactory
import utils.coroutines.Paths
import utils.coroutines.viewBinding
import java.io.File

class FilePickerFragment(
    factory: ViewModelFactory,
    private val adapter: FilePickerAdapter
) : BaseDialogFragment() {

    private val viewModel by viewModels<FilePickerViewModel> { factory }
    private val binding by viewBinding(FileBrowserBinding::bind)

    private var currentDirectory: File? = null

    var filePickerListener: FilePickerListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FileBrowserBinding.bind(inflater.inflate(R.layout.file_picker_fragment, container, false)).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Start from the configured folder, or the storage root when none is set
        currentDirectory = File(viewModel.arrangement.folderPath.ifBlank { Paths.ROOT })

        // Clicking a listed directory opens it as the new current folder.
        adapter.onItemClick = { directory ->
            currentDirectory = directory
            refreshFileList()
        }

        // The binding exposes the list as a plain View
        val fileList = binding.fileList as RecyclerView
        fileList.adapter = adapter

        with(fileList) {
            layoutManager = LinearLayoutManager(requireContext())
        }

        binding.btnUp.setOnClickListener {
            // At the top of the tree parentFile is null, so refreshFileList lists the configured
            // folder or the root while the path text goes blank.
            currentDirectory = currentDirectory?.parentFile
            refreshFileList()
        }

        binding.btnSelect.setOnClickListener {
            // With no current directory the listener is not called, but the dialog still closes.
            currentDirectory?.let { filePickerListener?.onPathSelected(it.absolutePath) }
            dismiss()
        }

        binding.btnHome.setOnClickListener {
            currentDirectory = File(viewModel.arrangement.folderPath.ifBlank { Paths.ROOT })
            refreshFileList()
        }

        binding.btnDismiss.setOnClickListener {
            dismiss()
        }

        refreshFileList()
    }

    private fun refreshFileList(){
        val path = currentDirectory?.path ?: viewModel.arrangement.folderPath.ifBlank { Paths.ROOT }
        // Only directories are listed
        val files = File(path).listFiles { file ->
            file.isDirectory
        }

        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty.
        adapter.updateItems(files?.toMutableList() ?: mutableListOf())
        binding.pathText.text = currentDirectory?.path
    }
}
