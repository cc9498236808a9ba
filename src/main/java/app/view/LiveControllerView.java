/*
 * Compact on-screen controller for live playback that shows channel and programme details in one
 * of two layouts, a playing layout and a paused layout, held in a ViewSwitcher. The constructor
 * inflates the layout, checks every required child and builds the bindings, throwing if any is
 * missing. Each setter stores its value in a public field and pushes it to the views that show it,
 * some to one layout only and some to both. Getters return the stored field, not the view text,
 * and setPlayingState picks which switcher child is shown.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bsmtv.qd.R;
import com.google.gson.internal.d_2;
import com.welbera.androidiptv.views.IconView;

import app.binding.LiveControllerBinding;
import app.binding.PausedViewBinding;
import app.binding.PlayingViewBinding;

import k2.Coil;
import k2.ImageLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rb.Intrinsics;

import u2.ImageRequest;

import utils.coroutines.LayoutInflaters;

/**
 * Fields are public and mutable, but only the setters update the views. Assigning a field directly
 * changes what the getter returns while the screen keeps the old text.
 */
public final class LiveControllerView extends FrameLayout {
    @NotNull
    public final PlayingViewBinding playingBinding;
    @NotNull
    public final PausedViewBinding pausedBinding;
    @NotNull
    public final IconView playBackwardIcon;
    @NotNull
    public final IconView playForwardIcon;
    @Nullable
    public String channelName;
    @Nullable
    public String channelNumber;
    @Nullable
    public String channelLogo;
    @NotNull
    public String programStartTime;
    @Nullable
    public String programTitle;
    @Nullable
    public String programDescription;
    @NotNull
    public String programEndTime;
    /**
     * Defaults to 0 and is not pushed to either progress view until setProgramProgress is called.
     */
    public int programProgress;
    @NotNull
    public String currentTime;
    @NotNull
    public PlayingState playingState;
    @NotNull
    public final LiveControllerBinding rootBinding;

    public enum PlayingState {
        PLAYING, PAUSED;
    }

    public LiveControllerView(@NotNull Context context) {
        super(context);
        // Inflated with attachToRoot false and then added by addView. The returned view is
        // therefore the layout root itself, which is why it can be cast to ConstraintLayout below.
        View view = LayoutInflaters.f(this).inflate(R.layout.live_controller, this, false);
        addView(view);
        // id reported when a view of the root layout is missing
        int missingId = R.id.guideline1;
        Guideline guideline = (Guideline) d_2.h(view, R.id.guideline1);
        // Leaving this labelled block, by break or by falling out of a failed check, always
        // reaches the throw at the end of the constructor. Only the fully successful path returns,
        // which is what lets Java accept every final field as assigned exactly once.
        lookup: {
            if (guideline != null) {
                View pausedView = d_2.h(view, R.id.pausedView);
                if (pausedView != null) {
                    // Children of pausedView are checked against it. A failure there throws with
                    // pausedMissingId rather than missingId, so the exception names the paused
                    // child.
                    int pausedMissingId = R.id.guideline_paused_end;
                    if ((Guideline) d_2.h(pausedView, R.id.guideline_paused_end) != null) {
                        pausedMissingId = R.id.guideline_paused_start;
                        if ((Guideline) d_2.h(pausedView, R.id.guideline_paused_start) != null) {
                            // program_progress, txt_program_start_time and txt_program_title exist
                            // in both the paused and playing layouts. They are looked up with
                            // pausedView here and with playingView below, so each binding gets its
                            // own views.
                            AppCompatSeekBar pausedProgress = (AppCompatSeekBar) d_2.h(pausedView, R.id.program_progress);
                            if (pausedProgress != null) {
                                TextView pausedEndTime = (TextView) d_2.h(pausedView, R.id.txt_program_end_time);
                                if (pausedEndTime != null) {
                                    TextView pausedStartTime = (TextView) d_2.h(pausedView, R.id.txt_program_start_time);
                                    if (pausedStartTime != null) {
                                        TextView pausedTitle = (TextView) d_2.h(pausedView, R.id.txt_program_title);
                                        if (pausedTitle != null) {
                                            // The paused root is cast to ConstraintLayout, but
                                            // only its four children go into PausedViewBinding.
                                            ConstraintLayout pausedRoot = (ConstraintLayout) pausedView;
                                            PausedViewBinding paused = new PausedViewBinding(pausedProgress, pausedEndTime,
                                                    pausedStartTime, pausedTitle);
                                            View playingView = d_2.h(view, R.id.playingView);
                                            if (playingView != null) {
                                                // The playing layout has its own guideline1. If it
                                                // is missing, missingId still holds its initial
                                                // value, so the exception names guideline1.
                                                if ((Guideline) d_2.h(playingView, R.id.guideline1) != null) {
                                                    missingId = R.id.img_arrow_down;
                                                    IconView arrowDown = (IconView) d_2.h(playingView, R.id.img_arrow_down);
                                                    if (arrowDown != null) {
                                                        missingId = R.id.img_arrow_up;
                                                        IconView arrowUp = (IconView) d_2.h(playingView, R.id.img_arrow_up);
                                                        if (arrowUp != null) {
                                                            missingId = R.id.img_channel_logo;
                                                            ImageView channelLogoView = (ImageView) d_2.h(playingView,
                                                                    R.id.img_channel_logo);
                                                            if (channelLogoView != null) {
                                                                // The playing progress is read as a plain
                                                                // ProgressBar, while the paused one is an
                                                                // AppCompatSeekBar.
                                                                ProgressBar playingProgress = (ProgressBar) d_2.h(playingView,
                                                                        R.id.program_progress);
                                                                if (playingProgress != null) {
                                                                    missingId = R.id.txt_channel_name;
                                                                    TextView channelNameView = (TextView) d_2.h(playingView,
                                                                            R.id.txt_channel_name);
                                                                    if (channelNameView != null) {
                                                                        missingId = R.id.txt_channel_num;
                                                                        TextView channelNumberView = (TextView) d_2.h(playingView,
                                                                                R.id.txt_channel_num);
                                                                        if (channelNumberView != null) {
                                                                            missingId = R.id.txt_program_desc;
                                                                            TextView programDescView = (TextView) d_2.h(playingView,
                                                                                    R.id.txt_program_desc);
                                                                            if (programDescView != null) {
                                                                                TextView playingStartTime = (TextView) d_2.h(playingView,
                                                                                        R.id.txt_program_start_time);
                                                                                if (playingStartTime != null) {
                                                                                    TextView playingTitle = (TextView) d_2.h(playingView,
                                                                                            R.id.txt_program_title);
                                                                                    if (playingTitle != null) {
                                                                                        ConstraintLayout playingRoot = (ConstraintLayout) playingView;
                                                                                        // Nine views go into the playing binding in the
                                                                                        // order arrow down, arrow up, logo, progress, name,
                                                                                        // number, description, start time, title. The
                                                                                        // PlayingViewBinding constructor takes them by that
                                                                                        // position.
                                                                                        PlayingViewBinding playing = new PlayingViewBinding(arrowDown,
                                                                                                arrowUp, channelLogoView, playingProgress, channelNameView,
                                                                                                channelNumberView, programDescView, playingStartTime,
                                                                                                playingTitle);
                                                                                        ViewSwitcher switcher = (ViewSwitcher) d_2.h(view,
                                                                                                R.id.switcher);
                                                                                        if (switcher != null) {
                                                                                            TextView currentTimeView = (TextView) d_2.h(view,
                                                                                                    R.id.txt_current_time);
                                                                                            if (currentTimeView != null) {
                                                                                                // Reached only when every view exists. The cast
                                                                                                // relies on live_controller having a
                                                                                                // ConstraintLayout root.
                                                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                                                this.rootBinding = new LiveControllerBinding(root,
                                                                                                        guideline, paused, playing, switcher,
                                                                                                        currentTimeView);
                                                                                                this.playingBinding = playing;
                                                                                                this.pausedBinding = paused;
                                                                                                this.playBackwardIcon = arrowDown;
                                                                                                this.playForwardIcon = arrowUp;
                                                                                                // Text fields start empty rather than null even
                                                                                                // though several are declared nullable. The views
                                                                                                // are not written here, so they show the layout's
                                                                                                // own text until the setters run.
                                                                                                this.channelName = "";
                                                                                                this.channelNumber = "";
                                                                                                this.channelLogo = "";
                                                                                                this.programStartTime = "";
                                                                                                this.programTitle = "";
                                                                                                this.programDescription = "";
                                                                                                this.programEndTime = "";
                                                                                                this.currentTime = "";
                                                                                                this.playingState = PlayingState.PLAYING;
                                                                                                return;
                                                                                            }
                                                                                            // The switcher and txt_current_time are looked up
                                                                                            // from the root, so these failures leave the block
                                                                                            // and throw with the root view's resources.
                                                                                            missingId = R.id.txt_current_time;
                                                                                            break lookup;
                                                                                        }
                                                                                        missingId = R.id.switcher;
                                                                                        break lookup;
                                                                                    }
                                                                                    missingId = R.id.txt_program_title;
                                                                                } else {
                                                                                    missingId = R.id.txt_program_start_time;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    missingId = R.id.program_progress;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Any missing child of playingView ends here, with
                                                // missingId set to that child's id by the checks
                                                // above.
                                                throw new NullPointerException("Missing required view with ID: "
                                                        .concat(playingView.getResources().getResourceName(missingId)));
                                            }
                                            missingId = R.id.playingView;
                                            break lookup;
                                        }
                                        pausedMissingId = R.id.txt_program_title;
                                    } else {
                                        pausedMissingId = R.id.txt_program_start_time;
                                    }
                                } else {
                                    pausedMissingId = R.id.txt_program_end_time;
                                }
                            } else {
                                pausedMissingId = R.id.program_progress;
                            }
                        }
                    }
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(pausedView.getResources().getResourceName(pausedMissingId)));
                }
                // Reached only when pausedView itself is missing.
                missingId = R.id.pausedView;
            }
        }
        // Also the path for a missing root guideline1, since missingId starts with that id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Nullable
    public final String getChannelLogo() {
        return this.channelLogo;
    }

    @Nullable
    public final String getChannelName() {
        return this.channelName;
    }

    @Nullable
    public final String getChannelNumber() {
        return this.channelNumber;
    }

    @NotNull
    public final String getCurrentTime() {
        return this.currentTime;
    }

    @NotNull
    public final IconView getPlayBackward() {
        return this.playBackwardIcon;
    }

    @NotNull
    public final IconView getPlayForward() {
        return this.playForwardIcon;
    }

    @NotNull
    public final PlayingState getPlayingState() {
        return this.playingState;
    }

    @Nullable
    public final String getProgramDescription() {
        return this.programDescription;
    }

    @NotNull
    public final String getProgramEndTime() {
        return this.programEndTime;
    }

    public final int getProgramProgress() {
        return this.programProgress;
    }

    @NotNull
    public final String getProgramStartTime() {
        return this.programStartTime;
    }

    @Nullable
    public final String getProgramTitle() {
        return this.programTitle;
    }

    /**
     * Stores the string, then builds an ImageRequest from the new value and the logo view and
     * hands it to the ImageLoader obtained from Coil for the view's context. A null or empty value
     * still builds and submits a request.
     */
    public final void setChannelLogo(@Nullable String str) {
        this.channelLogo = str;
        ImageView imageView = this.playingBinding.imgChannelLogo;
        Intrinsics.e(imageView, "playingViewBinding.imgChannelLogo");
        Context context = imageView.getContext();
        Intrinsics.e(context, "context");
        ImageLoader imageLoader = Coil.a(context);
        Context context2 = imageView.getContext();
        Intrinsics.e(context2, "context");
        ImageRequest.Builder builder = new ImageRequest.Builder(context2);
        builder.c = str;
        builder.e(imageView);
        builder.d(150, 150);
        imageLoader.a(builder.a());
    }

    /**
     * Channel name, number and logo exist only in the playing binding, so the paused layout never
     * shows them.
     */
    public final void setChannelName(@Nullable String str) {
        this.channelName = str;
        this.playingBinding.txtChannelName.setText(str);
    }

    public final void setChannelNumber(@Nullable String str) {
        this.channelNumber = str;
        this.playingBinding.txtChannelNum.setText(str);
    }

    /**
     * Writes only the current-time text held by the root binding, not any view of either layout
     * binding.
     */
    public final void setCurrentTime(@NotNull String str) {
        Intrinsics.f(str, "value");
        this.currentTime = str;
        this.rootBinding.txtCurrentTime.setText(str);
    }

    public final void setPlayingState(@NotNull PlayingState state) {
        Intrinsics.f(state, "value");
        this.playingState = state;
        // PLAYING shows switcher child 0 and PAUSED shows child 1, so the child order in the
        // layout decides which view each state shows.
        if (state == PlayingState.PLAYING) {
            ((ViewSwitcher) this.rootBinding.switcher).setDisplayedChild(0);
        } else {
            ((ViewSwitcher) this.rootBinding.switcher).setDisplayedChild(1);
        }
    }

    /**
     * Only the playing layout shows a description.
     */
    public final void setProgramDescription(@Nullable String str) {
        this.programDescription = str;
        this.playingBinding.txtProgramDesc.setText(str);
    }

    /**
     * Only the paused layout has an end-time view.
     */
    public final void setProgramEndTime(@NotNull String str) {
        Intrinsics.f(str, "value");
        this.programEndTime = str;
        this.pausedBinding.txtProgramEndTime.setText(str);
    }

    /**
     * Updates both progress views, so switching state shows the same position. The value is not
     * clamped here, so range handling is left to the widgets.
     */
    public final void setProgramProgress(int i) {
        this.programProgress = i;
        this.playingBinding.programProgress.setProgress(i);
        this.pausedBinding.programProgress.setProgress(i);
    }

    /**
     * Start time and title go to both layouts, while end time and description go to one each.
     */
    public final void setProgramStartTime(@NotNull String str) {
        Intrinsics.f(str, "value");
        this.programStartTime = str;
        this.playingBinding.txtProgramStartTime.setText(str);
        this.pausedBinding.txtProgramStartTime.setText(str);
    }

    public final void setProgramTitle(@Nullable String str) {
        this.programTitle = str;
        this.playingBinding.txtProgramTitle.setText(str);
        this.pausedBinding.txtProgramTitle.setText(str);
    }
}
