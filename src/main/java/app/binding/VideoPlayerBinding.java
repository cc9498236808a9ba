/*
 * Binds a layout holding two VideoView children, videoView1 and videoView2, to fields. bind looks
 * them up in that order and throws a NullPointerException naming the first missing one, so with
 * both absent the message names videoView1.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.views.VideoView;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final VideoView videoView1;

    @NonNull
    public final VideoView videoView2;

    public VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull VideoView videoView1,
                              @NonNull VideoView videoView2) {
        this.rootView = rootView;
        this.videoView1 = videoView1;
        this.videoView2 = videoView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the failure path can report which ID was not found.
        int id;
        missingId: {
            id = R.id.videoView1;
            VideoView videoView1 = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoView1 == null) {
                break missingId;
            }

            id = R.id.videoView2;
            VideoView videoView2 = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoView2 == null) {
                break missingId;
            }

            // The root is taken as the ConstraintLayout itself; a root of another type throws
            // ClassCastException.
            return new VideoPlayerBinding((ConstraintLayout) rootView, videoView1, videoView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
