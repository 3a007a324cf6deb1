/*
 * Binds the guest dialog for offers: a RelativeLayout with a close button, connect and sign-up
 * buttons, an image and two text views. inflate loads the layout and delegates to bind. bind
 * resolves each of the six children by id and returns a fully populated instance, or throws a
 * NullPointerException naming the first id it could not find. No field is ever null on a returned
 * instance.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class DialogOffersGuestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btCloseDialog;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final ImageView ivGuestOffers;

  @NonNull
  public final AppCompatTextView tvExplain;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogOffersGuestBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btCloseDialog, @NonNull Button btnConnect, @NonNull Button btnSignup,
      @NonNull ImageView ivGuestOffers, @NonNull AppCompatTextView tvExplain,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btCloseDialog = btCloseDialog;
    this.btnConnect = btnConnect;
    this.btnSignup = btnSignup;
    this.ivGuestOffers = ivGuestOffers;
    this.tvExplain = tvExplain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOffersGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller adds the root to a container
    // if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOffersGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so that attaching happens only through addView below. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_offers_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOffersGuestBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Lookups follow field order, so btCloseDialog is reported first when it and later views are
    // missing.
    missingId: {
      id = R.id.btCloseDialog;
      MaterialButton btCloseDialog = rootView.findViewById(id);
      if (btCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      // btnConnect and btnSignup are typed as plain Button, so any Button subclass with these ids
      // satisfies the cast, while btCloseDialog must be a MaterialButton.
      Button btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      Button btnSignup = rootView.findViewById(id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.ivGuestOffers;
      ImageView ivGuestOffers = rootView.findViewById(id);
      if (ivGuestOffers == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      AppCompatTextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      // The resource id is tv_title while the field is tvTitle, so a missing-view message for this
      // view shows the tv_title name.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new DialogOffersGuestBinding((RelativeLayout) rootView, btCloseDialog, btnConnect,
          btnSignup, ivGuestOffers, tvExplain, tvTitle);
    }
    // id still holds the failing lookup's id because the labeled block exits right after that
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
