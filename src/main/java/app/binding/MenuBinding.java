/*
 * Binds the menu layout, whose only required child is rv_menu. bind throws a NullPointerException
 * naming rv_menu when that child is absent; otherwise the constructor stores the list and the root
 * under two names each.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View rvMenu;

    // NavigationFragment reads the list as menuList, and the root, which is the category panel
    // it focuses and hides, as catLayout.
    @NonNull
    public final View menuList;

    @NonNull
    public final ConstraintLayout catLayout;

    /**
     * menuList is the same object as rvMenu, and catLayout the same as rootView, so either name
     * reaches one view; no separate lookup is done for them.
     */
    public MenuBinding(@NonNull ConstraintLayout rootView, @NonNull View rvMenu) {
        this.rootView = rootView;
        this.rvMenu = rvMenu;
        this.menuList = rvMenu;
        this.catLayout = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_menu;
            View rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout or this cast throws.
            return new MenuBinding((ConstraintLayout) rootView, rvMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
