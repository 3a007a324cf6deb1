/*
 * Binds the email-validation dialog: a ScrollView holding text views, buttons, a close image and
 * an included progress layout. inflate loads the layout and passes its root to bind. bind resolves
 * each child by id and binds the included progress view through ProgressDialogBinding. The result
 * is one instance whose fields reach every exposed view, including the nested progress children.
 * If any required view is absent, bind throws instead of returning.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class DialogValidMailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView activateYourAccountDesc;

  @NonNull
  public final Button btConsultMail;

  @NonNull
  public final ImageView msgMailClose;

  @NonNull
  public final AppCompatTextView msgMailModify;

  @NonNull
  public final Button msgMailResend;

  @NonNull
  public final ProgressDialogBinding progressDialog;

  @NonNull
  public final AppCompatTextView tvToConfirmAddress;

  private DialogValidMailBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView activateYourAccountDesc, @NonNull Button btConsultMail,
      @NonNull ImageView msgMailClose, @NonNull AppCompatTextView msgMailModify,
      @NonNull Button msgMailResend, @NonNull ProgressDialogBinding progressDialog,
      @NonNull AppCompatTextView tvToConfirmAddress) {
    this.rootView = rootView;
    this.activateYourAccountDesc = activateYourAccountDesc;
    this.btConsultMail = btConsultMail;
    this.msgMailClose = msgMailClose;
    this.msgMailModify = msgMailModify;
    this.msgMailResend = msgMailResend;
    this.progressDialog = progressDialog;
    this.tvToConfirmAddress = tvToConfirmAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidMailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValidMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView attaches the root when requested, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_valid_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValidMailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before every lookup and a break leaves it unchanged, so the error below names the
    // first view in this order that was not found.
    missingId: {
      // The resource id is activate_your_account_desc while the field is activateYourAccountDesc,
      // so an error for this view shows the underscored name.
      id = R.id.activate_your_account_desc;
      AppCompatTextView activateYourAccountDesc = rootView.findViewById(id);
      if (activateYourAccountDesc == null) {
        break missingId;
      }

      id = R.id.btConsultMail;
      // btConsultMail and msgMailResend are typed as plain Button, so any Button subclass with
      // these ids passes the cast.
      Button btConsultMail = rootView.findViewById(id);
      if (btConsultMail == null) {
        break missingId;
      }

      id = R.id.msgMailClose;
      // msgMailClose must be an ImageView. A view of another class with this id throws
      // ClassCastException on assignment.
      ImageView msgMailClose = rootView.findViewById(id);
      if (msgMailClose == null) {
        break missingId;
      }

      id = R.id.msgMailModify;
      AppCompatTextView msgMailModify = rootView.findViewById(id);
      if (msgMailModify == null) {
        break missingId;
      }

      id = R.id.msgMailResend;
      Button msgMailResend = rootView.findViewById(id);
      if (msgMailResend == null) {
        break missingId;
      }

      id = R.id.progressDialog;
      View progressDialog = rootView.findViewById(id);
      if (progressDialog == null) {
        break missingId;
      }
      // The included progress view is wrapped in its own binding, so its children are reached
      // through progressDialog rather than by lookups on the root.
      ProgressDialogBinding binding_progressDialog = ProgressDialogBinding.bind(progressDialog);

      id = R.id.tvToConfirmAddress;
      AppCompatTextView tvToConfirmAddress = rootView.findViewById(id);
      if (tvToConfirmAddress == null) {
        break missingId;
      }

      // The root must be a ScrollView, or the cast throws ClassCastException.
      return new DialogValidMailBinding((ScrollView) rootView, activateYourAccountDesc,
          btConsultMail, msgMailClose, msgMailModify, msgMailResend, binding_progressDialog,
          tvToConfirmAddress);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
