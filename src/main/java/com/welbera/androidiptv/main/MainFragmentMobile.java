/*
 * Adds swipe handling to MainFragment for touch input. onCreate builds a GestureDetector around
 * SwipeListener, and onViewCreated routes touches on the root, channel list and EPG list through
 * onTouch to that detector. The listener turns horizontal flings into onSwipeLeft or onSwipeRight
 * calls and only logs vertical ones. onCreate runs before onViewCreated, so the detector exists
 * before any listener can deliver a touch.
 */
package com.welbera.androidiptv.main;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import databinding.MainBinding;

import home.MainFragment;

import kotlin.jvm.internal.Intrinsics;

import listeners.CheckedListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MainFragmentMobile extends MainFragment implements View.OnTouchListener {
    public GestureDetector gestureDetector;
    /**
     * Distance is in pixels and velocity in pixels per second; a fling must strictly exceed both
     * along its dominant axis.
     */
    public final int minDistance = 30;
    public final int minVelocity = 30;

    public final class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        public SwipeListener() {
        }

        @Override
        public boolean onDown(@NotNull MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            // Returning true from onDown claims the gesture; without it the detector would not
            // report the later fling.
            return true;
        }

        @Override
        public boolean onFling(@NotNull MotionEvent e1, @NotNull MotionEvent e2, float velocityX, float velocityY) {
            Intrinsics.checkNotNullParameter(e1, "e1");
            Intrinsics.checkNotNullParameter(e2, "e2");
            try {
                float y = e2.getY() - e1.getY();
                float x = e2.getX() - e1.getX();
                // The larger displacement picks the axis, and a tie goes to the vertical branch.
                // Example: x=120, y=-40 is horizontal; with velocityX=800 both thresholds pass and
                // x>0 calls onSwipeRight.
                if (Math.abs(x) > Math.abs(y)) {
                    if (Math.abs(x) > MainFragmentMobile.this.minDistance && Math.abs(velocityX) > MainFragmentMobile.this.minVelocity) {
                        Log.d("Swipe", "swipe left or right");
                        if (x > 0.0f) {
                            MainFragmentMobile.this.onSwipeRight();
                        } else {
                            MainFragmentMobile.this.onSwipeLeft();
                        }
                        return true;
                    }
                } else if (Math.abs(y) > MainFragmentMobile.this.minDistance && Math.abs(velocityY) > MainFragmentMobile.this.minVelocity) {
                    if (y > 0.0f) {
                        Log.d("Swipe", "onSwipeBottom()");
                    } else {
                        Log.d("Swipe", "onSwipeTop()");
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the movement or speed is too small, or when a handler threw.
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.gestureDetector = new GestureDetector(getContext(), new SwipeListener());
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        MainBinding binding = getBinding();
        // All three views share this fragment as listener and so the same detector; the onTouch
        // result tells each view whether the event was consumed.
        binding.rootView.setOnTouchListener(this);
        binding.channelsList.setOnTouchListener(this);
        binding.epgList.setOnTouchListener(this);
        CompoundButton switchView = binding.switchView;
        // switchView may be null in the binding, so the checked listener is set only when it
        // exists.
        if (switchView != null) {
            switchView.setOnCheckedChangeListener(new CheckedListener(1, this));
        }
    }

    @Override
    public boolean onTouch(@Nullable View view, @NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        GestureDetector gestureDetector = this.gestureDetector;
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        // A touch before onCreate leaves gestureDetector null and throws here instead of returning
        // false.
        Intrinsics.throwUninitializedPropertyAccessException("gestureDetector");
        throw null;
    }
}
