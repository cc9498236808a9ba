/*
 * One listener class serves many screens: kind picks the action, and target and data carry the two
 * objects that action needs, cast to the types expected for that kind. Each case reads from a view
 * binding, adapter, view holder or fragment, and then calls a callback held there, updates the
 * stored PIN or drives a dialog. A caller that pairs a kind with the wrong argument types gets a
 * ClassCastException only when the view is clicked. Kinds 0 to 12 have their own case, and any
 * other value falls to the multiscreen action.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import app.adapters.AppItemAdapter;
import app.binding.ChangePasswordBinding;
import app.binding.ChatBinding;
import app.binding.DialogReportStreamBinding;
import app.binding.PasswordDialogBinding;
import app.binding.VideoPlayerBinding;
import app.catchup2.CatchupAdapter;
import app.changepin.ChangePasswordDialog;
import app.changepin.ChangePasswordViewModel;
import app.adapters.ChannelAdapter;
import app.ui.pin.PinViewModel;
import app.dialog.RemovePinDialog;
import app.episodes.adapter.EpisodesAdapter;
import app.menu.MenuAdapter;
import app.parental.ParentalCategoryAdapter;
import app.recordings.RecordingAdapter;
import app.settings.SettingsViewModel;
import app.adapters.ThemeAdapter;

import kotlin.Unit;

import chat.ChatAdapter;
import chat.ChatFragment;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.multiscreen.MultiscreenFragment;
import com.welbera.dataprovider.models.AppItem;
import com.welbera.dataprovider.models.AppTheme;
import com.welbera.dataprovider.models.Catchup;
import com.welbera.dataprovider.models.Category;
import com.welbera.dataprovider.models.Episode;
import com.welbera.dataprovider.models.Menu;
import com.welbera.dataprovider.models.Message;
import com.welbera.recording.db.Recording;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Chooses the action in onClick; it is fixed at construction, so one instance always does the
     * same thing.
     */
    public final int kind;
    /**
     * First payload; its type depends on kind and may be a binding, adapter, view holder or
     * fragment.
     */
    public final Object target;
    /**
     * Second payload; for kind 0 it is the ReportStreamDialog itself, for the other kinds an item,
     * holder, binding, adapter or fragment.
     */
    public final Object data;

    public DialogClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            // Report submit hands the typed text, possibly empty, to onSubmit when one is set, and
            // dismisses the dialog either way.
            case 0:
                DialogReportStreamBinding reportBinding = (DialogReportStreamBinding) target;
                ReportStreamDialog reportDialog = (ReportStreamDialog) data;
                String message = reportBinding.messageInput.getText().toString();
                Function1<? super String, Unit> onSubmit = reportDialog.onSubmit;
                if (onSubmit != null) {
                    onSubmit.invoke(message);
                }
                reportDialog.dismiss();
                break;
            case 1:
                // Kind 1 reports the AppItem captured when the listener was made, so the item
                // doesn't follow later moves in the list.
                AppItemAdapter appItemAdapter = (AppItemAdapter) target;
                AppItem item = (AppItem) data;
                int appItemViewType = AppItemAdapter.AppItemViewHolder.VIEW_TYPE;
                Function1<? super AppItem, Unit> onItemClick = appItemAdapter.clickListener;
                if (onItemClick != null) {
                    onItemClick.invoke(item);
                }
                break;
            case 2:
                // Kind 2 looks the item up from the holder's position at click time, so it follows
                // moves in the list; a null item or a missing onItemClick means the click does
                // nothing.
                CatchupAdapter catchupAdapter = (CatchupAdapter) target;
                CatchupAdapter.CatchupViewHolder catchupHolder = (CatchupAdapter.CatchupViewHolder) data;
                int catchupViewType = CatchupAdapter.CatchupViewHolder.VIEW_TYPE;
                int position = catchupHolder.getBindingAdapterPosition();
                Catchup item1 = catchupAdapter.getItem(position);
                if (item1 != null) {
                    Function1<? super Catchup, Unit> onItemFocus = catchupAdapter.onItemClick;

                    if (onItemFocus != null) {

                        onItemFocus.invoke(item1);
                    }
                }
                break;
            case 3:
                ChatAdapter chatAdapter = (ChatAdapter) target;
                ChatAdapter.ChatViewHolder chatHolder = (ChatAdapter.ChatViewHolder) data;
                int chatViewType = ChatAdapter.ChatViewHolder.VIEW_TYPE;
                // Kind 3 checks the callback first and only then looks the message up; unlike kind
                // 2, the looked-up item is passed on without a null check.
                Function1<? super Message, Unit> onItemClick2 = chatAdapter.onItemClick;
                if (onItemClick2 != null) {
                    Integer position1 = chatHolder.getBindingAdapterPosition();
                    Message item2 = chatAdapter.getItem(position1);
                    onItemClick2.invoke(item2);
                }
                break;
            case 4:
                KProperty<Object>[] chatProperties;
                ChatFragment chatFragment = (ChatFragment) target;
                chatProperties = ChatFragment.delegatedProperties;
                ChatBinding chatBinding = (ChatBinding) data;
                // Kind 4 sends the chat input text as typed; the input is not cleared here.
                chatFragment.sendMessage(chatBinding.messageInput.getText().toString());
                break;
            case 5:
                ChannelAdapter channelAdapter = (ChannelAdapter) target;
                ChannelAdapter.ChannelViewHolder channelHolder = (ChannelAdapter.ChannelViewHolder) data;

                int viewType = ChannelAdapter.ChannelViewHolder.VIEW_TYPE;

                // Kind 5 reads the binding position twice, once for the lookup and once for the
                // callback, and passes the item as an untyped Object; nothing fires when the item
                // is null.
                Object data1 = channelAdapter.getItem(channelHolder.getBindingAdapterPosition());
                if (data1 != null) {
                    Function2<? super Integer, ? super Object, Unit> onItemSelect = channelAdapter.onItemSelect;
                    if (onItemSelect != null) {
                        onItemSelect.invoke(channelHolder.getBindingAdapterPosition(), data1);
                    }
                }

                break;
            case 6:
                MenuAdapter menuAdapter = (MenuAdapter) target;
                MenuAdapter.MenuViewHolder menuHolder = (MenuAdapter.MenuViewHolder) data;
                int menuViewType = MenuAdapter.MenuViewHolder.VIEW_TYPE;
                // Kind 6 passes the position boxed as an Integer together with the Menu found
                // there, which goes unchecked; the lookup runs only when onMenuClick is set.
                Function2<? super Integer, ? super Menu, Unit> onMenuClick = menuAdapter.onMenuClick;
                if (onMenuClick != null) {
                    int position2 = menuHolder.getBindingAdapterPosition();
                    Integer boxedPosition = Integer.valueOf(position2);
                    Menu menu = menuAdapter.getItem(menuHolder.getBindingAdapterPosition());
                    onMenuClick.invoke(boxedPosition, menu);
                }
                break;
            case 7:
                // Kind 7, like kind 1, reports the Recording fixed when the listener was built.
                RecordingAdapter recordingAdapter = (RecordingAdapter) target;
                Recording item3 = (Recording) data;
                int recordingViewType = RecordingAdapter.RecordingViewHolder.VIEW_TYPE;
                Function1<? super Recording, Unit> onItemClick3 = recordingAdapter.onItemClick;
                if (onItemClick3 != null) {
                    onItemClick3.invoke(item3);
                }
                break;
            case 8:
                // Kind 8 sends the click to the adapter's onItemFocus callback with the Episode
                // captured at construction.
                EpisodesAdapter episodeAdapter = (EpisodesAdapter) target;
                Episode episode = (Episode) data;
                int episodeViewType = EpisodesAdapter.EpisodeViewHolder.VIEW_TYPE;
                Function1<? super Episode, Unit> onItemFocus2 = episodeAdapter.onItemFocus;
                if (onItemFocus2 != null) {
                    onItemFocus2.invoke(episode);
                }
                break;
            case 9:
                // Kind 9 reverses the usual order: target is the view holder and data the adapter.
                ParentalCategoryAdapter.CategoryViewHolder categoryHolder = (ParentalCategoryAdapter.CategoryViewHolder) target;
                ParentalCategoryAdapter categoryAdapter = (ParentalCategoryAdapter) data;
                int categoryViewType = ParentalCategoryAdapter.CategoryViewHolder.VIEW_TYPE;
                // Clicks select the category only on non-TV devices
                if (!categoryHolder.binding.rootView.getContext().getResources().getBoolean(R.bool.isTV)) {
                    // The position is read at click time; a null category or a missing callback
                    // ends the click quietly.
                    Category category = categoryAdapter.getItem(categoryHolder.getBindingAdapterPosition());
                    if (category != null) {
                        Function1<? super Category, Unit> onCategoryClick = categoryAdapter.onCategoryClick;
                        if (onCategoryClick != null) {
                            onCategoryClick.invoke(category);
                        }
                    }
                }
                break;
            case 10:
                KProperty<Object>[] removePinProperties;
                // Kind 10 removes the PIN: the entry must equal the stored PIN, and a wrong entry
                // clears the field and shows an inline error, keeping the dialog open for another
                // try.
                RemovePinDialog removePinDialog = (RemovePinDialog) target;
                PasswordDialogBinding passwordBinding = (PasswordDialogBinding) data;
                removePinProperties = RemovePinDialog.bindingProperties;
                PinViewModel pinViewModel = (PinViewModel) removePinDialog.pinViewModel.getValue();
                String enteredPin = passwordBinding.passwordInput.getText().toString();
                if (!Intrinsics.areEqual(pinViewModel.preferences.getPin(), enteredPin)) {
                    passwordBinding.passwordInput.setText("");
                    passwordBinding.passwordInput.setError("Please enter valid PIN");
                    break;
                } else {
                    ((PinViewModel) removePinDialog.pinViewModel.getValue()).preferences.setPin("");
                    ((SettingsViewModel) removePinDialog.settingsViewModel.getValue()).isEmpty.setValue(Boolean.TRUE);
                    // On a match the stored PIN has been set to empty and the settings isEmpty
                    // value set to true, in that order, before the dialog closes.
                    removePinDialog.dismiss();
                    break;
                }
            case 11:
                // Kind 11 changes the PIN, checking in order that the old PIN is not blank, the
                // new PIN is not blank, the confirmation is not empty, the old PIN equals the
                // stored one and the new PIN equals the confirmation. The field checks show inline
                // errors and the two comparisons show toasts; any failure keeps the dialog open.
                ChangePasswordBinding changePinBinding = (ChangePasswordBinding) target;
                ChangePasswordDialog changePasswordDialog = (ChangePasswordDialog) data;
                KProperty<Object>[] changePinProperties = ChangePasswordDialog.bindingProperties;
                String oldPin = changePinBinding.oldPasswordInput.getText().toString();
                String pin = changePinBinding.newPasswordInput.getText().toString();
                String confirmPin = changePinBinding.confirmPasswordInput.getText().toString();
                if (StringsKt.isBlank(oldPin)) {
                    changePinBinding.oldPasswordInput.setError("Please enter old PIN");
                    break;
                } else if (StringsKt.isBlank(pin)) {
                    changePinBinding.newPasswordInput.setError("Please enter new PIN");
                    break;
                } else if (confirmPin.length() == 0) {
                    changePinBinding.confirmPasswordInput.setError("Please confirm new PIN");
                    break;
                } else {
                    ChangePasswordViewModel changePinViewModel = (ChangePasswordViewModel) changePasswordDialog.changePasswordViewModel.getValue();
                    boolean invalidOldPin = !Intrinsics.areEqual(changePinViewModel.preferences.getPin(), oldPin);
                    if (invalidOldPin) {
                        // The literal 1 is Toast.LENGTH_LONG.
                        Toast.makeText(changePasswordDialog.requireContext(), "Invalid Old PIN", 1).show();
                        break;
                    } else {
                        boolean pinMismatch = !Intrinsics.areEqual(pin, confirmPin);
                        if (pinMismatch) {
                            Toast.makeText(changePasswordDialog.requireContext(), "PIN doesn't match", 1).show();
                            break;
                        } else {
                            ChangePasswordViewModel updateViewModel = (ChangePasswordViewModel) changePasswordDialog.changePasswordViewModel.getValue();
                            // The stored PIN is compared with oldPin once more just before
                            // writing; for example stored 1234, old 1234, new and confirmation
                            // 5678 stores 5678, shows the toast and closes the dialog.
                            if (Intrinsics.areEqual(updateViewModel.preferences.getPin(), oldPin)) {
                                updateViewModel.preferences.setPin(pin);
                            }
                            Toast.makeText(changePasswordDialog.requireContext(), "PIN updated", 1).show();
                            ((SettingsViewModel) changePasswordDialog.settingsViewModel.getValue()).isEmpty.setValue(Boolean.TRUE);
                            changePasswordDialog.dismiss();
                            break;
                        }
                    }
                }
            case 12:
                // Kind 12 passes the captured AppTheme to onItemFocus when one is set.
                ThemeAdapter themeAdapter = (ThemeAdapter) target;
                AppTheme appTheme = (AppTheme) data;

                int itemViewType = ThemeAdapter.ThemeViewHolder.VIEW_TYPE;

                Function1<? super AppTheme, Unit> onItemFocus3 = themeAdapter.onItemFocus;
                if (onItemFocus3 != null) {
                    onItemFocus3.invoke(appTheme);
                }
                break;

            default:
                // Any kind not matched above, such as 13, lands here: a click moves focus to
                // videoView1, and a click while it already has focus selects screen 1 in the
                // multiscreen fragment.
                VideoPlayerBinding playerBinding = (VideoPlayerBinding) target;
                MultiscreenFragment multiscreenFragment = (MultiscreenFragment) data;
                KProperty<Object>[] multiscreenProperties = MultiscreenFragment.bindingProperties;
                if (playerBinding.videoView1.hasFocus()) {
                    multiscreenFragment.selectScreen(1);
                } else {
                    playerBinding.videoView1.requestFocus();
                }
                break;
        }
    }
}
