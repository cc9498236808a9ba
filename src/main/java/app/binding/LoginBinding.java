/*
 * Binds the login layout's views to fields. bind finds each required child by ID in a fixed order
 * and, at the first one absent, throws a NullPointerException carrying that view's resource name.
 * The background image and the llLogin container must be present but are not stored, so the
 * constructor takes only the root, the login button, the two text inputs, two images and the
 * information text.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final ImageView imgQRCode;

    @NonNull
    public final TextView txtInformation;

    public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
                        @NonNull EditText etPassword, @NonNull EditText etUsername,
                        @NonNull ImageView imgLogo, @NonNull ImageView imgQRCode,
                        @NonNull TextView txtInformation) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.imgLogo = imgLogo;
        this.imgQRCode = imgQRCode;
        this.txtInformation = txtInformation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found. For example, when btnLogin exists but etPassword does not, the loop breaks on the
        // second lookup and the message names etPassword.
        int id;
        missingId: {
            id = R.id.btnLogin;
            Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etUsername;
            EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            // Checked for presence only; imgBackground is not passed to the constructor.
            id = R.id.img_background;
            ImageView imgBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.imgQRCode;
            ImageView imgQRCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgQRCode == null) {
                break missingId;
            }

            // llLogin is cast to ConstraintLayout and null-checked, but it is likewise dropped
            // after the check.
            id = R.id.llLogin;
            ConstraintLayout llLogin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.txtInformation;
            TextView txtInformation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtInformation == null) {
                break missingId;
            }

            // The root is cast rather than found, so it must itself be a ConstraintLayout or the
            // cast throws.
            return new LoginBinding((ConstraintLayout) rootView, btnLogin, etPassword, etUsername,
                    imgLogo, imgQRCode, txtInformation);
        }
        // Only reached through a break; the name is resolved with the resources of the root view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
