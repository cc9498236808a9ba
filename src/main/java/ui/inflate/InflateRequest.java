/*
 * Holds the inputs of one view-inflation call: tag name, context, optional attributes, optional
 * parent, and the ViewPump FallbackViewCreator. Every field is final and set once in the
 * constructor. equals, hashCode and toString cover all five fields in one fixed order, so equal
 * requests hash alike.
 */
package ui.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.github.inflationx.viewpump.FallbackViewCreator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class InflateRequest {
    @Nullable
    public final AttributeSet attrs;

    @NotNull
    public final Context context;

    @NotNull
    public final FallbackViewCreator fallbackViewCreator;

    @NotNull
    public final String name;

    @Nullable
    public final View parent;

    /**
     * name, context and fallbackViewCreator must be non-null; the intrinsic check throws
     * immediately otherwise. attrs and parent may be null.
     */
    public InflateRequest(@NotNull final String name, @NotNull final Context context, @Nullable final AttributeSet attributeSet, @Nullable final View view, @NotNull final FallbackViewCreator fallbackViewCreator) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fallbackViewCreator, "fallbackViewCreator");
        this.name = name;
        this.context = context;
        this.attrs = attributeSet;
        this.parent = view;
        this.fallbackViewCreator = fallbackViewCreator;
    }

    /**
     * Convenience form for inflation without a parent; parent is stored as null.
     */
    public InflateRequest(final String name, final Context context, final AttributeSet attributeSet, final FallbackViewCreator fallbackViewCreator) {
        this(name, context, attributeSet, null, fallbackViewCreator);
    }

    /**
     * Returns true for the same instance. Otherwise it needs another InflateRequest whose five
     * fields are all equal, with Intrinsics.areEqual treating two nulls as equal.
     */
    @Override
    public final boolean equals(@Nullable final Object obj) {
        if (this != obj) {
            if (obj instanceof InflateRequest) {
                final InflateRequest inflateRequest = (InflateRequest)obj;
                if (!Intrinsics.areEqual(name, inflateRequest.name) || !Intrinsics.areEqual(context, inflateRequest.context) || !Intrinsics.areEqual(attrs, inflateRequest.attrs) || !Intrinsics.areEqual(parent, inflateRequest.parent) || !Intrinsics.areEqual(fallbackViewCreator, inflateRequest.fallbackViewCreator)) {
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
     * A null field counts as 0. The five hashes are folded as h = h*31 + next in field order,
     * wrapping on int overflow. For example, a name hash of 1 with all other fields hashing to 0
     * gives 31^4 = 923521.
     */
    @Override
    public final int hashCode() {
        final String name = this.name;
        int n = 0;
        int hashCode;
        if (name != null) {
            hashCode = name.hashCode();
        }
        else {
            hashCode = 0;
        }
        final Context context = this.context;
        int hashCode2;
        if (context != null) {
            hashCode2 = context.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final AttributeSet attrs = this.attrs;
        int hashCode3;
        if (attrs != null) {
            hashCode3 = attrs.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        final View parent = this.parent;
        int hashCode4;
        if (parent != null) {
            hashCode4 = parent.hashCode();
        }
        else {
            hashCode4 = 0;
        }
        final FallbackViewCreator fallbackViewCreator = this.fallbackViewCreator;
        if (fallbackViewCreator != null) {
            n = fallbackViewCreator.hashCode();
        }
        return ((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31) + n;
    }

    @NotNull
    @Override
    public final String toString() {
        final StringBuilder e = new StringBuilder().append("InflateRequest(name=");
        e.append(name);
        e.append(", context=");
        e.append(context);
        e.append(", attrs=");
        e.append(attrs);
        e.append(", parent=");
        e.append(parent);
        e.append(", fallbackViewCreator=");
        e.append(fallbackViewCreator);
        e.append(")");
        return e.toString();
    }
}
