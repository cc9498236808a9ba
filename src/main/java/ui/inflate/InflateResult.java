/*
 * Carries the outcome of one inflation: the created view, which may be null, plus the name,
 * context and attributes it came from. Value semantics over all four fields make results
 * comparable and usable as hash keys.
 */
package ui.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class InflateResult {
    @Nullable
    public final AttributeSet attrs;

    @NotNull
    public final Context context;

    @NotNull
    public final String name;

    @Nullable
    public final View view;

    /**
     * Only name and context are checked for null, and the check throws. view and attrs may be
     * null.
     */
    public InflateResult(@Nullable final View view, @NotNull final String name, @NotNull final Context context, @Nullable final AttributeSet attrs) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.view = view;
        this.name = name;
        this.context = context;
        this.attrs = attrs;
    }

    /**
     * Equal only to the same instance, or to another InflateResult whose view, name, context and
     * attrs are pairwise equal, with nulls matching nulls.
     */
    @Override
    public final boolean equals(@Nullable final Object obj) {
        if (this != obj) {
            if (obj instanceof InflateResult) {
                final InflateResult inflateResult = (InflateResult)obj;
                if (!Intrinsics.areEqual(view, inflateResult.view) || !Intrinsics.areEqual(name, inflateResult.name) || !Intrinsics.areEqual(context, inflateResult.context) || !Intrinsics.areEqual(attrs, inflateResult.attrs)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    /**
     * Null fields contribute 0, and the result is ((view*31 + name)*31 + context)*31 + attrs. For
     * example, a null view, name hash 5, context hash 7 and null attrs give ((0*31+5)*31+7)*31 =
     * 5022.
     */
    @Override
    public final int hashCode() {
        final View view = this.view;
        int n = 0;
        int hashCode;
        if (view != null) {
            hashCode = view.hashCode();
        }
        else {
            hashCode = 0;
        }
        final String name = this.name;
        int hashCode2;
        if (name != null) {
            hashCode2 = name.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final Context context = this.context;
        int hashCode3;
        if (context != null) {
            hashCode3 = context.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        final AttributeSet attrs = this.attrs;
        if (attrs != null) {
            n = attrs.hashCode();
        }
        return (((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31) + n;
    }

    @NotNull
    @Override
    public final String toString() {
        final StringBuilder e = new StringBuilder().append("InflateResult(view=");
        e.append(view);
        e.append(", name=");
        e.append(name);
        e.append(", context=");
        e.append(context);
        e.append(", attrs=");
        e.append(attrs);
        e.append(")");
        return e.toString();
    }
}
