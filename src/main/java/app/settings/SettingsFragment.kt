/*
 * Builds the settings rows from the view model's stored settings and sends each clicked row, by
 * its id constant, either to a choice dialog or to a dialog of its own. Rows and click routing
 * share the companion's id constants, so a new row needs both a row entry and an open branch. The
 * list is rebuilt as a whole after a choice, a folder pick, or a change signalled by the view
 * model.
 */
package app.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.changepin.ChangePasswordDialog
import app.details.AppDetailsFragment
import app.dialog.RemovePinDialog
import app.dialogs.AppInfoDialog
import app.dialogs.ContextMenuDialog
import app.menu.MenuAdapter
import app.ui.pin.PinDialogFragment
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.PlayerItem
import di.ViewModelFactory
import filepicker.FilePickerFragment
import filepicker.FilePickerListener
import speedtest.SpeedTestFragment
import utils.coroutines.Paths

/**
 * The settings screen: a row per setting showing its stored choice. A row opens its choices in a
 * ContextMenuDialog whose handler (TimeFormatChoiceHandler, TextSizeChoiceHandler, DecoderChoiceHandler,
 * ChannelLaunchHandler) stores the choice and calls [refreshSettings], or opens a PIN dialog, the app
 * info, the speed test or the folder picker, whose folder is stored as the picker's start. The view
 * model is the one the component hands over; it is kept in this fragment's store, where the PIN
 * dialogs find it.
 */
class SettingsFragment(
    private val factory: ViewModelFactory,
    private val settingsViewModel: SettingsViewModel
) : AppDetailsFragment(factory) {
    /**
     * The factory returns the injected instance and is called only when the store holds none, so
     * later lookups get that same object.
     */
    override val viewModel: SettingsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = settingsViewModel as T
        }
    }
    override val detailsViewModel get() = viewModel
    private val adapter = MenuAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        // Rows are routed by their Menu id alone; the label is never read.
        adapter.onItemClick = { _, menu -> open(menu.id) }
        // Both signals do the same thing: they rebuild the whole list.
        viewModel.isEmpty.observe(viewLifecycleOwner) { refreshSettings() }
        viewModel.pinUpdated.observe(viewLifecycleOwner) { refreshSettings() }
        details.setLine1(getString(R.string.settings_title))
        refreshSettings()
    }

    /** Shows the stored choices again. */
    fun refreshSettings() {
        val preferences = viewModel.settings.preferences
        fun row(id: Int, label: Int, value: String?) = Menu(id, getString(R.string.settings_row, getString(label), value))
        val rows = mutableListOf(
            row(TIME_FORMAT, R.string.settings_time_format, getString(choice("time_format", TimeFormat.HOURS_24).title)),
            row(TEXT_SIZE, R.string.settings_text_size, getString(choice("guide_text_size", TextSize.MEDIUM).title)),
            row(DECODER, R.string.settings_decoder, getString(choice("default_decoder", Decoder.HARDWARE).title))
        )
        // A player that is not stored falls back to the first item of the settings' list. Example:
        // index 2 gives row 6, labelled as the series player.
        PLAYERS.forEachIndexed { index, (key, label) ->
            val player = preferences[key].getValue(PlayerItem::class) ?: viewModel.settings.items()[0]
            rows += row(PLAYER + index + 1, label, player.name)
        }
        // With a PIN set, the change and remove rows appear; without one, only the set row does.
        rows += if (viewModel.hasPin()) listOf(Menu(CHANGE_PIN, getString(R.string.settings_change_pin)),
            Menu(REMOVE_PIN, getString(R.string.settings_remove_pin))) else listOf(Menu(SET_PIN, getString(R.string.settings_set_pin)))
        rows += Menu(APP_INFO, getString(R.string.settings_app_info))
        rows += Menu(SPEED_TEST, getString(R.string.settings_speed_test))
        // A blank folder setting is shown as Paths.ROOT.
        rows += row(FOLDER, R.string.settings_folder, viewModel.settings.folderPath.ifBlank { Paths.ROOT })
        // Each call submits a complete new list in place of the old one.
        adapter.submitList(rows)
    }

    private fun open(id: Int) {
        // Decoder (3) is matched before the player range, which runs from 4 to 8. Example: row 6
        // shows the series player's choices, and its handler gets 3 (6 - PLAYER).
        when (id) {
            TIME_FORMAT -> choose(R.string.settings_time_format, TimeFormat.values().map { Menu(it.ordinal, getString(it.title)) }) { TimeFormatChoiceHandler(this, it) }
            // Text sizes carry ids 1 to 3 (ordinal + 1), while the time format and decoder choices
            // start at 0.
            TEXT_SIZE -> choose(R.string.settings_text_size, TextSize.values().map { Menu(it.ordinal + 1, getString(it.title)) }) { TextSizeChoiceHandler(this, it) }
            DECODER -> choose(R.string.settings_decoder, Decoder.values().map { Menu(it.ordinal, getString(it.title)) }) { DecoderChoiceHandler(this, it) }
            in PLAYER + 1..PLAYER + PLAYERS.size -> choose(PLAYERS[id - PLAYER - 1].second, viewModel.getPlayerItems().map { Menu(it.id, it.name) }) {
                ChannelLaunchHandler(this, id - PLAYER, it)
            }
            // Each PIN dialog takes the component's factory and is shown in the child manager,
            // which makes it a child of this fragment.
            SET_PIN -> PinDialogFragment(factory).show(childFragmentManager, null)
            CHANGE_PIN -> ChangePasswordDialog(factory).show(childFragmentManager, null)
            REMOVE_PIN -> RemovePinDialog(factory).show(childFragmentManager, null)
            APP_INFO -> AppInfoDialog().show(childFragmentManager, null)
            SPEED_TEST -> dialog<SpeedTestFragment>().show(childFragmentManager, null)
            FOLDER -> dialog<FilePickerFragment>().apply {
                // The chosen folder is stored first, and then the rows are rebuilt to show it.
                filePickerListener = FilePickerListener { viewModel.settings.folderPath = it; refreshSettings() }
            }.show(childFragmentManager, null)
        }
    }

    /** A dialog made by the component's fragment factory, which the main screen hands down. */
    private inline fun <reified T : DialogFragment> dialog() =
        childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, T::class.java.name) as T

    /**
     * Reads the stored enum for the key; if nothing is stored, the default is returned, for
     * example TimeFormat.HOURS_24.
     */
    private inline fun <reified T : Enum<T>> choice(key: String, default: T): T =
        viewModel.settings.preferences[key].getValue(T::class) ?: default

    /** Shows the choices; the handler made for the dialog gets the one chosen. */
    @Suppress("UNCHECKED_CAST")
    private fun choose(title: Int, choices: List<Menu>, handler: (ContextMenuDialog) -> Function1<*, *>) {
        val text = getString(title)
        // The handler is made with the dialog so it can act on that dialog. It is then cast to a
        // Menu callback, so it must accept a Menu.
        ContextMenuDialog().apply {
            this.title = text
            setMenus(ArrayList(choices))
            onMenuSelected = handler(this) as (Menu) -> Unit
        }.show(childFragmentManager, null)
    }

    /**
     * Ids 1 to 3 are the enum choices, 4 to 8 the players, and 9 to 14 the rows with their own
     * dialogs. They must stay distinct, because open matches them in order.
     */
    companion object {
        const val TIME_FORMAT = 1
        const val TEXT_SIZE = 2
        const val DECODER = 3
        /** Rows PLAYER + 1 .. PLAYER + 5: the player of each content type, in ChannelLaunchHandler's group order. */
        const val PLAYER = 3
        const val SET_PIN = 9
        const val CHANGE_PIN = 10
        const val REMOVE_PIN = 11
        const val APP_INFO = 12
        const val SPEED_TEST = 13
        const val FOLDER = 14
        /**
         * The order fixes each player's row id and handler index, from live as 1 to recording as
         * 5.
         */
        val PLAYERS = listOf(
            "live_player" to R.string.settings_live_player,
            "movie_player" to R.string.settings_movie_player,
            "series_player" to R.string.settings_series_player,
            "catchup_player" to R.string.settings_catchup_player,
            "recording_player" to R.string.settings_recording_player
        )
    }
}
