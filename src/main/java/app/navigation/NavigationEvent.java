/*
 * Value type with final fields describing one navigation step. For each of the navigation and
 * content panes it holds a Kotlin Pair of fragment class and argument Bundle, plus back-stack and
 * content-focus flags. The only usable constructor takes the two pairs and the back-stack flag,
 * while equals, hashCode and toString each cover all four fields.
 */
package app.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationEvent {
    public final Pair<Class<? extends Fragment>, Bundle> navigationFragment;
    public final Pair<Class<? extends Fragment>, Bundle> contentFragment;
    public final boolean addToBackStack;
    public final boolean focusContent;

    public NavigationEvent(Pair<Class<? extends Fragment>, Bundle> navigationFragment, Pair<Class<? extends Fragment>, Bundle> contentFragment, boolean addToBackStack) {
        this.navigationFragment = navigationFragment;
        this.contentFragment = contentFragment;
        this.addToBackStack = addToBackStack;
        // focusContent is fixed to false here, and the no-argument constructor throws, so every
        // event built by the shown code has it false.
        this.focusContent = false;
    }

    @Override
    @NotNull
    public final String toString() {
        return new StringBuilder("NavigationEvent(navigationFragment=").append(this.navigationFragment).append(", contentFragment=").append(this.contentFragment).append(", addToBackStack=").append(this.addToBackStack).append(", focusContent=").append(this.focusContent).append(')').toString();
    }

    public NavigationEvent() {
        throw null;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof NavigationEvent)) return false;
        NavigationEvent that = (NavigationEvent) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to Pair.equals, which
        // compares both components.
        if (!Intrinsics.areEqual(this.navigationFragment, that.navigationFragment)) return false;
        if (!Intrinsics.areEqual(this.contentFragment, that.contentFragment)) return false;
        if (this.addToBackStack != that.addToBackStack) return false;
        return this.focusContent == that.focusContent;
    }

    @Override
    public final int hashCode() {
        // Both pairs are dereferenced directly, so hashing needs them non-null. Fields fold as
        // ((nav*31 + content)*31 + back)*31 + focus, with booleans as 1 or 0; e.g. pair hashes 2
        // and 5 with back-stack true and focus false give ((62+5)*31+1)*31 = 64418, wrapping on
        // int overflow.
        int hash = this.navigationFragment.hashCode() * 31;
        hash = (hash + this.contentFragment.hashCode()) * 31;
        boolean addToBackStack = this.addToBackStack;
        int hashCode = addToBackStack ? 1 : 0;
        hash = (hash + hashCode) * 31;
        boolean focusContent = this.focusContent;
        return hash + (focusContent ? 1 : 0);
    }
}
