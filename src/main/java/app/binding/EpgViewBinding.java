/*
 * Binds an inflated guide layout to typed fields. bind looks up each required child view by ID
 * under the given root and stops at the first one that is absent, throwing a NullPointerException
 * that names it; otherwise it passes the found views to the constructor. The details and divider
 * views must exist for bind to succeed but are not kept, so the fields expose only the root, the
 * logo image, the program guide and five text views. getRoot hands back the same root object the
 * caller gave to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.epg.EPGViewer;

public final class EpgViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgChannelLogo;

    @NonNull
    public final EPGViewer programGuide;

    @NonNull
    public final TextView txtChannelName;

    @NonNull
    public final TextView txtProgramDesc;

    @NonNull
    public final TextView txtProgramTitle;

    @NonNull
    public final TextView txtStartTime;

    @NonNull
    public final TextView txtTotalTime;

    public EpgViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgChannelLogo,
                          @NonNull EPGViewer programGuide, @NonNull TextView txtChannelName,
                          @NonNull TextView txtProgramDesc, @NonNull TextView txtProgramTitle,
                          @NonNull TextView txtStartTime, @NonNull TextView txtTotalTime) {
        this.rootView = rootView;
        this.imgChannelLogo = imgChannelLogo;
        this.programGuide = programGuide;
        this.txtChannelName = txtChannelName;
        this.txtProgramDesc = txtProgramDesc;
        this.txtProgramTitle = txtProgramTitle;
        this.txtStartTime = txtStartTime;
        this.txtTotalTime = txtTotalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EpgViewBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so when a lookup returns null and control leaves the
        // block, id still holds the ID that was missing; the message after the block is built from
        // it.
        int id;
        // Every successful path returns from inside this labeled block, so reaching the lines
        // after it always means some lookup failed.
        missingId: {
            // details and divider are checked for presence and then dropped; a layout without
            // either still fails here even though no field refers to them.
            id = R.id.details;
            ConstraintLayout details = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.img_channel_logo;
            ImageView imgChannelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgChannelLogo == null) {
                break missingId;
            }

            id = R.id.program_guide;
            EPGViewer programGuide = (EPGViewer) ViewBindings.findChildViewById(rootView, id);
            if (programGuide == null) {
                break missingId;
            }

            id = R.id.txt_channel_name;
            TextView txtChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtChannelName == null) {
                break missingId;
            }

            id = R.id.txt_program_desc;
            TextView txtProgramDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtProgramDesc == null) {
                break missingId;
            }

            id = R.id.txt_program_title;
            TextView txtProgramTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtProgramTitle == null) {
                break missingId;
            }

            id = R.id.txt_start_time;
            TextView txtStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtStartTime == null) {
                break missingId;
            }

            id = R.id.txt_total_time;
            TextView txtTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTotalTime == null) {
                break missingId;
            }

            // rootView is cast, not looked up, so a root that is not a ConstraintLayout throws
            // ClassCastException even when every child exists.
            return new EpgViewBinding((ConstraintLayout) rootView, imgChannelLogo, programGuide,
                    txtChannelName, txtProgramDesc, txtProgramTitle, txtStartTime, txtTotalTime);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // For example, a layout lacking only txt_start_time passes the first seven checks and then
        // yields a name ending in id/txt_start_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
