/*
 * Holds direct references to the views of the change-email dialog layout, so callers can reach
 * them without repeated lookups. Either inflate overload loads the layout and passes its root to
 * bind. bind finds each required child by id, wraps the included progress view in its own
 * ProgressDialogBinding and builds the instance. A missing child makes bind throw rather than
 * return a partial binding. Fields are final and set once in the private constructor, so an
 * instance always reflects the view tree it was built from.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tormeria.interimaires.R;

public final class DialogChangeEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btSaveAction;

  @NonNull
  public final TextInputEditText etEmailChange;

  @NonNull
  public final TextInputLayout etLayoutEmailChange;

  @NonNull
  public final MaterialButton headerEndButton;

  @NonNull
  public final ProgressDialogBinding progressDialog;

  /**
   * Instances are created only through bind, which supplies every view it found. Only the views
   * exposed as fields are stored.
   */
  private DialogChangeEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btSaveAction, @NonNull TextInputEditText etEmailChange,
      @NonNull TextInputLayout etLayoutEmailChange,
      @NonNull AppCompatTextView tvChangeEmailTitle, @NonNull MaterialButton headerEndButton,
      @NonNull ProgressDialogBinding progressDialog,
      @NonNull AppCompatTextView tvChangeEmailDescription) {
    this.rootView = rootView;
    this.btSaveAction = btSaveAction;
    this.etEmailChange = etEmailChange;
    this.etLayoutEmailChange = etLayoutEmailChange;
    this.headerEndButton = headerEndButton;
    this.progressDialog = progressDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params that
    // suit it, while attaching is left to the explicit addView below. If attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeEmailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so when a break fires it still holds the id that
    // failed. The check order therefore decides which view the error names when several are
    // missing.
    missingId: {
      id = R.id.btSaveAction;
      MaterialButton btSaveAction = rootView.findViewById(id);
      if (btSaveAction == null) {
        break missingId;
      }

      id = R.id.etEmailChange;
      TextInputEditText etEmailChange = rootView.findViewById(id);
      if (etEmailChange == null) {
        break missingId;
      }

      id = R.id.etLayoutEmailChange;
      TextInputLayout etLayoutEmailChange = rootView.findViewById(id);
      if (etLayoutEmailChange == null) {
        break missingId;
      }

      // bind succeeds only if the layout also contains this title view.
      id = R.id.tvChangeEmailTitle;
      AppCompatTextView tvChangeEmailTitle = rootView.findViewById(id);
      if (tvChangeEmailTitle == null) {
        break missingId;
      }

      id = R.id.headerEndButton;
      MaterialButton headerEndButton = rootView.findViewById(id);
      if (headerEndButton == null) {
        break missingId;
      }

      id = R.id.progressDialog;
      View progressDialog = rootView.findViewById(id);
      if (progressDialog == null) {
        break missingId;
      }
      // The included progress layout is bound as a nested binding, so its children are reachable
      // through the progressDialog field.
      ProgressDialogBinding binding_progressDialog = ProgressDialogBinding.bind(progressDialog);

      id = R.id.tvChangeEmailDescription;
      AppCompatTextView tvChangeEmailDescription = rootView.findViewById(id);
      if (tvChangeEmailDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with ClassCastException rather than with the missing-view error.
      return new DialogChangeEmailBinding((ConstraintLayout) rootView, btSaveAction,
          etEmailChange, etLayoutEmailChange, tvChangeEmailTitle, headerEndButton,
          binding_progressDialog, tvChangeEmailDescription);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view by its layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
