package filepicker

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.FileBrowserBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.factoryOf
import testing.showInActivity
import utils.coroutines.AppSettings
import utils.storage.PreferenceEditor

@RunWith(RobolectricTestRunner::class)
class FilePickerFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun listsFoldersGoesIntoUpAndHomeThenSelectsAndCloses() {
        val start = folder.root
        listOf("Movies/Old", "Music").forEach { start.resolve(it).mkdirs() }
        start.resolve("notes.txt").writeText("not a folder")
        val settings = AppSettings(RuntimeEnvironment.getApplication())
        settings.sharedPreferences.edit().putString(PreferenceEditor.KEY_FOLDER_PATH, start.path).commit()
        val fragment = FilePickerFragment(factoryOf(FilePickerViewModel::class.java to { FilePickerViewModel(settings) }), FilePickerAdapter())
        var selected: String? = null
        fragment.filePickerListener = FilePickerListener { selected = it }
        val binding = FileBrowserBinding.bind(fragment.showInActivity().requireView())
        val list = binding.fileList as RecyclerView
        fun shown(): Pair<String, List<String>> {
            shadowOf(Looper.getMainLooper()).idle()
            return binding.pathText.text.toString() to (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        }

        assertEquals(start.path to listOf("Movies", "Music"), shown())
        list.getChildAt(0).performClick()
        assertEquals("${start.path}/Movies" to listOf("Old"), shown())
        binding.btnUp.performClick()
        assertEquals(start.path to listOf("Movies", "Music"), shown())
        list.getChildAt(1).performClick()
        assertEquals("${start.path}/Music" to listOf<String>(), shown())
        binding.btnHome.performClick()
        assertEquals(start.path to listOf("Movies", "Music"), shown())

        binding.btnSelect.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(start.absolutePath, selected)
        assertFalse(fragment.isAdded)
    }
}
