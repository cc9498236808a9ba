/*
 * Looks up the main screen's child views once by id and keeps them in final fields, so screens
 * reach them without searching the tree again. bind() is where the views are checked: it throws if
 * a required view is missing, while the switch may be absent and is left null.
 */
package databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bsmtv.qd.R;

/**
 * Binds the main screen layout: the channel list, the programme (EPG) list, the action icons, the
 * clock and, where the layout variant has one, the switch. The lists are kept as plain Views.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View channelsList;

    @NonNull
    public final View epgList;

    // Absent in layout variants without the switch.
    @Nullable
    public final CompoundButton switchView;

    @NonNull
    public final LinearLayout actions;

    @NonNull
    public final TextView txtClock;

    /**
     * Stores the views exactly as passed and does no checks of its own; only bind() makes sure the
     * non-null views were actually found.
     */
    public MainBinding(@NonNull ConstraintLayout rootView, @NonNull View channelsList,
                       @NonNull View epgList, @Nullable CompoundButton switchView,
                       @NonNull LinearLayout actions, @NonNull TextView txtClock) {
        this.actions = actions;
        this.txtClock = txtClock;
        this.rootView = rootView;
        this.channelsList = channelsList;
        this.epgList = epgList;
        this.switchView = switchView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still names the first
        // required view that was not found.
        int id;
        missingId: {
            id = R.id.channels_list;
            View channelsList = ViewBindings.findChildViewById(rootView, id);
            if (channelsList == null) {
                break missingId;
            }

            id = R.id.epg_list;
            View epgList = ViewBindings.findChildViewById(rootView, id);
            if (epgList == null) {
                break missingId;
            }

            // Optional: no check, a layout without it leaves the field null.
            CompoundButton switchView = ViewBindings.findChildViewById(rootView, R.id.switch_view);

            id = R.id.actions;
            LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
            if (actions == null) {
                break missingId;
            }

            id = R.id.txt_clock;
            TextView txtClock = ViewBindings.findChildViewById(rootView, id);
            if (txtClock == null) {
                break missingId;
            }

            // The root is cast without a check, so a root view of any other type fails here with a
            // ClassCastException.
            return new MainBinding((ConstraintLayout) rootView, channelsList, epgList, switchView, actions, txtClock);
        }
        // Reached only through a break. For example, a layout without epg_list passes the first
        // check, stops at the second, and the message names the epg_list resource in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
