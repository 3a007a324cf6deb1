/*
 * Binds the password layout: three password fields, a confirm button, an explanation text, a
 * no-connection banner and a nested progress dialog binding. Unlike the login and main bindings,
 * every view looked up in bind is kept as a field, so the constructor stores all eight arguments.
 * inflate always inflates detached, attaches only when asked, and then delegates to bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.NoConnectionBannerView;

public final class ActivityPasswordBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so the layout root must be a ConstraintLayout or bind
     * throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final EditText oldPasswordEdit;

    @NonNull
    public final EditText passwordConfirmationEdit;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final AppCompatTextView passwordExplanation;

    @NonNull
    public final NoConnectionBannerView passwordNoConnectionBanner;

    /**
     * Binding for the included progress layout, built from the view found by id.
     */
    @NonNull
    public final ProgressDialogBinding progressDialog;

    /**
     * Private, so instances come only from bind after all seven lookups succeeded.
     */
    private ActivityPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView confirmButton, @NonNull EditText oldPasswordEdit,
            @NonNull EditText passwordConfirmationEdit, @NonNull EditText passwordEdit,
            @NonNull AppCompatTextView passwordExplanation,
            @NonNull NoConnectionBannerView passwordNoConnectionBanner,
            @NonNull ProgressDialogBinding progressDialog) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.oldPasswordEdit = oldPasswordEdit;
        this.passwordConfirmationEdit = passwordConfirmationEdit;
        this.passwordEdit = passwordEdit;
        this.passwordExplanation = passwordExplanation;
        this.passwordNoConnectionBanner = passwordNoConnectionBanner;
        this.progressDialog = progressDialog;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the caller must attach the returned root, for example with
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPasswordBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps bind working on the layout root; passing attachToParent through
        // would make inflate return the parent instead.
        View root = inflater.inflate(R.layout.activity_password, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPasswordBinding bind(@NonNull View rootView) {
        // Set before each lookup so the exception reports the id that failed.
        int id;
        // Labeled block: a break skips construction and falls through to the exception.
        missingId:
        {
            id = R.id.confirm_button;
            AppCompatTextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.old_password_edit;
            EditText oldPasswordEdit = rootView.findViewById(id);
            if (oldPasswordEdit == null) {
                break missingId;
            }

            id = R.id.password_confirmation_edit;
            EditText passwordConfirmationEdit = rootView.findViewById(id);
            if (passwordConfirmationEdit == null) {
                break missingId;
            }

            id = R.id.password_edit;
            EditText passwordEdit = rootView.findViewById(id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = R.id.password_explanation;
            AppCompatTextView passwordExplanation = rootView.findViewById(id);
            if (passwordExplanation == null) {
                break missingId;
            }

            id = R.id.password_no_connection_banner;
            NoConnectionBannerView passwordNoConnectionBanner = rootView.findViewById(id);
            if (passwordNoConnectionBanner == null) {
                break missingId;
            }

            id = R.id.progress_dialog;
            View progressDialog = rootView.findViewById(id);
            if (progressDialog == null) {
                break missingId;
            }
            // The included layout gets its own binding from the view found by id.
            ProgressDialogBinding binding_progressDialog = ProgressDialogBinding
                    .bind(progressDialog);

            // Reached only when every lookup returned a view.
            return new ActivityPasswordBinding((ConstraintLayout) rootView, confirmButton,
                    oldPasswordEdit, passwordConfirmationEdit, passwordEdit, passwordExplanation,
                    passwordNoConnectionBanner, binding_progressDialog);
        }
        // Turns the int id into its full resource name, in the form package:id/name, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
