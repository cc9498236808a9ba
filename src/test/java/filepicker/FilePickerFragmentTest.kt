/*
 * Opens the picker from the last row of the settings screen, walks it through a temporary folder
 * tree, and checks that the selected folder is stored in settings and shown on that row. What the
 * picker shows is read as its path text plus the labels of the list's current children.
 */
package filepicker

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.FileBrowserBinding
import app.menu.MenuAdapter
import app.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp
import testing.click
import testing.expect
import testing.idle
import testing.last
import testing.openScreen
import utils.storage.PreferenceEditor

@RunWith(RobolectricTestRunner::class)
class FilePickerFragmentTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val app = TestApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun settingsRowOpensThePickerThatListsFoldersGoesIntoUpAndHomeThenStoresTheSelectedOne() {
        val start = folder.root
        listOf("Movies/Old", "Music").forEach { start.resolve(it).mkdirs() }
        // A plain file, which the listings below leave out.
        start.resolve("notes.txt").writeText("not a folder")
        app.settings.sharedPreferences.edit().putString(PreferenceEditor.KEY_FOLDER_PATH, start.path).commit()
        app.login()
        val settings = openScreen<SettingsFragment>()
        fun folderRow() = (settings.recyclerView.adapter as MenuAdapter).currentList.last().title
        expect("Folder: ${start.path}") { folderRow() }
        // With no PIN, the folder row is the twelfth, index 11: ten setting rows, then the speed
        // test, then the folder.
        settings.recyclerView.click(11)
        val fragment = settings.childFragmentManager.last<FilePickerFragment>()
        val binding = FileBrowserBinding.bind(fragment.requireView())
        val list = binding.fileList as RecyclerView
        // Only children the list has laid out are read, and each is assumed to be a TextView.
        fun shown(): Pair<String, List<String>> {
            idle()
            return binding.pathText.text.toString() to (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        }

        assertEquals(start.path to listOf("Movies", "Music"), shown())
        list.getChildAt(0).performClick()
        assertEquals("${start.path}/Movies" to listOf("Old"), shown())
        binding.btnUp.performClick()
        assertEquals(start.path to listOf("Movies", "Music"), shown())
        list.getChildAt(1).performClick()
        // Music has no subfolders, so its listing is empty.
        assertEquals("${start.path}/Music" to listOf<String>(), shown())
        // Home returns to the stored start folder.
        binding.btnHome.performClick()
        assertEquals(start.path to listOf("Movies", "Music"), shown())
        list.getChildAt(0).performClick()

        binding.btnSelect.performClick()
        idle()
        assertFalse(fragment.isAdded)
        // The stored path is built from the start folder's absolutePath.
        assertEquals("${start.absolutePath}/Movies", app.settings.folderPath)
        expect("Folder: ${start.absolutePath}/Movies") { folderRow() }
    }
}
