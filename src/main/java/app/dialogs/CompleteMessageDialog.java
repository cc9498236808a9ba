/*
 * Shows the body of one Message in a scrollable text view inside a dialog fragment. The caller
 * sets message before the view is built. onCreateView inflates the layout, then onViewCreated
 * reads the binding back through the delegate and fills in the text. A later change to message
 * doesn't reach a view that already exists.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.MessageBinding;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;
import com.welbera.dataprovider.models.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import utils.coroutines.FragmentBindingKt;
import utils.coroutines.LayoutInflaters;

public final class CompleteMessageDialog extends BaseDialogFragment {

    /**
     * Key that the binding delegate's getValue takes; the single entry stands for the binding
     * property and is read as index 0.
     */
    public static final KProperty<Object>[] bindingProperties = new KProperty[]{
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CompleteMessageDialog.class), "binding",
                    "getBinding()Lcom/welbera/androidiptv/databinding/DialogCompleteMessageBinding;")};

    /**
     * Hands the fragment's view to CompleteMessageDialogBinder to get the binding, so it can be
     * read only once the view exists.
     */
    @NotNull
    public final FragmentViewBindingDelegate<MessageBinding> binding =
            FragmentBindingKt.viewBinding(this, CompleteMessageDialogBinder.INSTANCE);

    @Nullable
    public Message message;

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This binding only serves to return its root; onViewCreated gets its own through the
        // delegate.
        MessageBinding binding = MessageBinding.bind(inflater.inflate(R.layout.dialog_complete_message, container, false));
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        MessageBinding binding = this.binding.getValue(this, bindingProperties[0]);
        // With no message set, null is given to bindText in place of a body; the scrolling
        // movement method set next lets a long body scroll inside the text view.
        LayoutInflaters.bindText(binding.messageText, message != null ? message.getBody() : null);
        binding.messageText.setMovementMethod(new ScrollingMovementMethod());
    }
}
