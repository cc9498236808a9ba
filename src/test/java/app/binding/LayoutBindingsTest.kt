/*
 * Inflates each layout under the app theme in Robolectric and hands its root view to the binding
 * that reads it, so any throw from inflation or bind fails the one test. One binding builds its
 * own view through inflate with a grid parent, and a last group of layouts is only inflated.
 */
package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.leanback.widget.VerticalGridView
import com.bsmtv.qd.R
import databinding.MainBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each layout inflates and gives its binding every view, with the type the binding casts to. */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingsTest {
    /**
     * The AppTheme wrapper lets theme attribute references in the layouts resolve against that
     * style.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /**
     * No parent and no attaching, so the returned view is the layout's own root, the view each
     * bind below takes.
     */
    private fun inflate(layout: Int) = inflater.inflate(layout, null, false)

    @Test
    fun layoutsInflateAndBind() {
        // Binding and layout names need not match: ChatBinding reads fragment_chat,
        // ConfirmPasswordBinding reads dialog_set_pin.
        AccountStatusBinding.bind(inflate(R.layout.account_status))
        AppInfoDialogBinding.bind(inflate(R.layout.app_info_dialog))
        CategoryListBinding.bind(inflate(R.layout.category_list))
        ChangePasswordBinding.bind(inflate(R.layout.change_password))
        ChatBinding.bind(inflate(R.layout.fragment_chat))
        ConfirmPasswordBinding.bind(inflate(R.layout.dialog_set_pin))
        ContextMenuItemBinding.bind(inflate(R.layout.context_menu_item))
        DetailsBinding.bind(inflate(R.layout.fragment_content))
        EpgViewBinding.bind(inflate(R.layout.epg_view))
        FileBrowserBinding.bind(inflate(R.layout.file_picker_fragment))
        InstallPreviewBinding.bind(inflate(R.layout.install_preview))
        ItemListBinding.bind(inflate(R.layout.dialog_context_menu))
        LoaderBinding.bind(inflate(R.layout.progress_dialog))
        LoginBinding.bind(inflate(R.layout.fragment_login))
        MainBinding.bind(inflate(R.layout.main))
        MenuBinding.bind(inflate(R.layout.fragment_navigation))
        MessageBinding.bind(inflate(R.layout.dialog_complete_message))
        MessageTitleBinding.bind(inflate(R.layout.notification_dialog))
        // This binding inflates its own layout under a VerticalGridView parent instead of taking a
        // ready root.
        OnDemandItemBinding.inflate(inflater, VerticalGridView(inflater.context))
        PasswordDialogBinding.bind(inflate(R.layout.dialog_remove_pin))
        VideoPlayerBinding.bind(inflate(R.layout.video_player))
        // Their adapters, views and binders look these views up themselves.
        listOf(
            R.layout.dialog_report_stream, R.layout.parental_category_item,
            R.layout.program_item, R.layout.search_channel, R.layout.search_item, R.layout.trailer_popup,
        ).forEach { inflate(it) }
    }
}
