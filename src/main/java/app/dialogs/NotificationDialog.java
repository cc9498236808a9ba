/*
 * Shows one ChannelUpdate as a dialog, with its title in one text view and its message in a
 * scrollable one. The notification is set on the instance before the view is built, and
 * onViewCreated copies both fields once. A null notification gives null to both views, and later
 * changes to the field aren't shown.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.binding.MessageTitleBinding;
import app.notifications.ChannelUpdate;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import utils.coroutines.FragmentBindingKt;
import utils.coroutines.LayoutInflaters;

public final class NotificationDialog extends BaseDialogFragment {

    /**
     * Key for the binding delegate's getValue; the single entry names the binding property.
     */
    public static final KProperty<Object>[] bindingProperties = new KProperty[]{
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NotificationDialog.class), "binding",
                    "getBinding()Lcom/welbera/androidiptv/databinding/NotificationDialogBinding;")};

    @Nullable
    public FragmentManager fragmentManager;
    @Nullable
    public ChannelUpdate notification;

    /**
     * Builds the binding from the fragment's view through NotificationDialogBinder, so read it
     * only once the view exists.
     */
    @NotNull
    public final FragmentViewBindingDelegate<MessageTitleBinding> binding =
            FragmentBindingKt.viewBinding(this, NotificationDialogBinder.INSTANCE);

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This binding only supplies the root to return; the texts are filled in onViewCreated.
        MessageTitleBinding binding = MessageTitleBinding.bind(inflater.inflate(R.layout.notification_dialog, container, false));
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        MessageTitleBinding binding = this.binding.getValue(this, bindingProperties[0]);
        LayoutInflaters.bindText(binding.messageText, notification != null ? notification.message : null);
        // Lets a long message scroll inside its text view.
        binding.messageText.setMovementMethod(new ScrollingMovementMethod());
        binding.titleText.setText(notification != null ? notification.title : null);
    }
}
