/*
 * Handles a pick in the player-choice context menu for one content group. invoke matches the
 * picked Menu id against the view model's player items. If the matching player names an app
 * package that has no launch intent, it opens an install prompt; otherwise it saves the player
 * under the preference key for the group. The menu is dismissed and the settings screen refreshed
 * only when a matching player exists.
 */
package app.settings;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentManager;

import app.dialogs.ContextMenuDialog;
import app.dialogs.InstallDialog;

import com.welbera.dataprovider.models.Menu;
import com.welbera.dataprovider.models.PlayerItem;

import kotlin.Unit;

import java.util.Iterator;


import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import utils.coroutines.DismissClickListener;
import utils.coroutines.InstallClickListener;

import utils.storage.PreferenceEditor;
import utils.storage.PreferenceUtils;

import kotlin.text.StringsKt;

/**
 * group is 1-based, matching the switch in invoke: 1 live, 2 movie, 3 series, 4 catchup, 5
 * recording.
 */
public final class ChannelLaunchHandler extends Lambda implements Function1 {
    public final SettingsFragment settingsFragment;
    public final ContextMenuDialog dialog;
    public final int group;

    public ChannelLaunchHandler(SettingsFragment settingsFragment, int group, ContextMenuDialog dialog) {
        super(1);
        this.settingsFragment = settingsFragment;
        this.group = group;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Menu menu = (Menu) obj;
        Intrinsics.checkNotNullParameter(menu, "item");
        // Linear search for the first player whose id equals the menu id. obj doubles as the loop
        // cursor and ends as null when nothing matches, so an unknown id leaves the dialog open
        // and changes nothing.
        Iterator<PlayerItem> it = this.settingsFragment.getViewModel().getPlayerItems().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((PlayerItem) obj).getId() == menu.getId()) {
                break;
            }
        }
        PlayerItem playerItem = (PlayerItem) obj;
        if (playerItem != null) {
            SettingsFragment settingsFragment = this.settingsFragment;
            int group = this.group;
            ContextMenuDialog contextMenuDialog = this.dialog;
            // a player with a package name needs that app to be installed
            boolean notInstalled = false;
            // A blank package name skips the check, so such a player counts as installed and is
            // saved directly. A null PackageManager is treated like a missing launch intent.
            if (!StringsKt.isBlank(playerItem.getPackageName())) {
                Context context = settingsFragment.requireContext();
                String pkgName = playerItem.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                notInstalled = (packageManager != null ? packageManager.getLaunchIntentForPackage(pkgName) : null) == null;
            }
            if (notInstalled) {
                String d = playerItem.getName();
                String c2 = playerItem.getUrl();
                Intrinsics.checkNotNullParameter(d, "name");
                Intrinsics.checkNotNullParameter(c2, "url");
                // The prompt is shown on the fragment's child manager, so its lifetime is tied to
                // the settings fragment.
                FragmentManager k = settingsFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(k, "childFragmentManager");
                InstallDialog installDialog = new InstallDialog();
                installDialog.manager = k;
                installDialog.title = "Install " + d;
                installDialog.setCancelable(true);
                installDialog.message = d + " not installed on your device. \nDo you want to install " + d + "?";
                // Install calls back with the player's url; Cancel uses the shared dismiss
                // listener.
                InstallClickListener installListener = new InstallClickListener(settingsFragment, c2);
                installDialog.positiveText = "Install";
                installDialog.positiveListener = installListener;
                DismissClickListener dismissListener = DismissClickListener.INSTANCE;
                installDialog.negativeText = "Cancel";
                installDialog.negativeListener = dismissListener;
                FragmentManager fragmentManager = installDialog.manager;
                if (fragmentManager == null) {
                    throw new IllegalStateException("No FragmentManager Provided");
                }
                installDialog.show(fragmentManager, null);
            } else {
                SettingsViewModel viewModel = settingsFragment.getViewModel();
                PreferenceEditor settings = viewModel.settings;
                // Maps the 1-based group to a zero-based case: group 3 gives case 2 and stores the
                // player under series_player. A group outside 1 to 5 matches no case, so nothing
                // is stored but the screen still refreshes.
                switch (group - 1) {
                    case 0:
                        PreferenceUtils.setValue(settings.preferences.get("live_player"), playerItem);
                        break;
                    case 1:
                        PreferenceUtils.setValue(settings.preferences.get("movie_player"), playerItem);
                        break;
                    case 2:
                        PreferenceUtils.setValue(settings.preferences.get("series_player"), playerItem);
                        break;
                    case 3:
                        PreferenceUtils.setValue(settings.preferences.get("catchup_player"), playerItem);
                        break;
                    case 4:
                        PreferenceUtils.setValue(settings.preferences.get("recording_player"), playerItem);
                        break;
                }
                settingsFragment.refreshSettings();
            }
            // Runs after both branches, so the menu closes whether the player was saved or the
            // install prompt opened. In the saved branch refreshSettings therefore runs twice.
            contextMenuDialog.dismiss();
            settingsFragment.refreshSettings();
        }
        return Unit.INSTANCE;
    }
}
