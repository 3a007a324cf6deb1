/*
 * Exposes the views of the health-card justification layout, whose ConstraintLayout root holds
 * buttons, constraint Groups, status icons and several text views. inflate builds
 * view_health_card_justification and hands the tree to bind. bind looks up twenty-two children by
 * id in a fixed order and throws a NullPointerException naming the first id not found. All
 * twenty-two ids must exist in the layout, including seven whose views get no public field.
 * Sixteen public fields are set, and one of them, jfJustificationFrame, is the root itself.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.justificatives.view.JustificationButton;

public final class ViewHealthCardJustificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btCertificate;

  @NonNull
  public final JustificationButton btDocument;

  @NonNull
  public final MaterialButton btVitalCard;

  /**
   * Each Group field is a ConstraintLayout helper: setting its visibility changes the visibility
   * of every view it references at once.
   */
  @NonNull
  public final Group gpExpiryDate;

  @NonNull
  public final Group gpNoJustification;

  @NonNull
  public final Group gpRejected;

  @NonNull
  public final Group gpReplaceJustification;

  @NonNull
  public final Group gpStatus;

  @NonNull
  public final AppCompatImageView ivNoJustification;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * This field refers to the same object as rootView. bind assigns it from the root, not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout jfJustificationFrame;

  @NonNull
  public final AppCompatTextView tvAgencyDocument;

  @NonNull
  public final AppCompatTextView tvExpirationError;

  @NonNull
  public final AppCompatTextView tvRefusalExplanation;

  @NonNull
  public final AppCompatTextView tvRejectionReason;

  @NonNull
  public final AppCompatTextView tvStatus;

  /**
   * Arguments are positional, and several share a type: there are nine AppCompatTextView and five
   * Group parameters. Swapping two of them still compiles, so bind must pass them in declaration
   * order.
   */
  private ViewHealthCardJustificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space space, @NonNull MaterialButton btCertificate,
      @NonNull JustificationButton btDocument, @NonNull MaterialButton btVitalCard,
      @NonNull View divider, @NonNull Group gpExpiryDate, @NonNull Group gpNoJustification,
      @NonNull Group gpRejected, @NonNull Group gpReplaceJustification, @NonNull Group gpStatus,
      @NonNull AppCompatImageView placeholderIcon, @NonNull AppCompatImageView ivNoJustification,
      @NonNull AppCompatImageView ivStatus, @NonNull ConstraintLayout jfJustificationFrame,
      @NonNull AppCompatTextView tvAgencyDocument, @NonNull AppCompatTextView placeholderTextA,
      @NonNull AppCompatTextView placeholderTextB, @NonNull AppCompatTextView placeholderTextC,
      @NonNull AppCompatTextView tvExpirationError, @NonNull AppCompatTextView placeholderTextD,
      @NonNull AppCompatTextView tvRefusalExplanation,
      @NonNull AppCompatTextView tvRejectionReason, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.btCertificate = btCertificate;
    this.btDocument = btDocument;
    this.btVitalCard = btVitalCard;
    this.gpExpiryDate = gpExpiryDate;
    this.gpNoJustification = gpNoJustification;
    this.gpRejected = gpRejected;
    this.gpReplaceJustification = gpReplaceJustification;
    this.gpStatus = gpStatus;
    this.ivNoJustification = ivNoJustification;
    this.ivStatus = ivStatus;
    this.jfJustificationFrame = jfJustificationFrame;
    this.tvAgencyDocument = tvAgencyDocument;
    this.tvExpirationError = tvExpirationError;
    this.tvRefusalExplanation = tvRefusalExplanation;
    this.tvRejectionReason = tvRejectionReason;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthCardJustificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached with the parent's layout parameters. attachToParent true adds
    // it right away and requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_health_card_justification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthCardJustificationBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the exception below.
    int id;
    missingId: {
      // bt_add_photos is resolved as a Space. Whatever view the layout gives that id must be a
      // Space, or the assignment cast throws ClassCastException.
      Space btAddPhotos = rootView.findViewById(R.id.bt_add_photos);
      if (btAddPhotos == null) {
        id = R.id.bt_add_photos;
        break missingId;
      }

      MaterialButton btCertificate = rootView.findViewById(R.id.btCertificate);
      if (btCertificate == null) {
        id = R.id.btCertificate;
        break missingId;
      }

      // btDocument is a JustificationButton, while the buttons around it are MaterialButton. Each
      // lookup checks its own class through the type it is assigned to.
      JustificationButton btDocument = rootView.findViewById(R.id.btDocument);
      if (btDocument == null) {
        id = R.id.btDocument;
        break missingId;
      }

      MaterialButton btVitalCard = rootView.findViewById(R.id.btVitalCard);
      if (btVitalCard == null) {
        id = R.id.btVitalCard;
        break missingId;
      }

      // divider is typed as a plain View, so any view class passes this lookup; only its absence
      // fails.
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      Group gpExpiryDate = rootView.findViewById(R.id.gp_expiry_date);
      if (gpExpiryDate == null) {
        id = R.id.gp_expiry_date;
        break missingId;
      }

      Group gpNoJustification = rootView.findViewById(R.id.gp_no_justification);
      if (gpNoJustification == null) {
        id = R.id.gp_no_justification;
        break missingId;
      }

      Group gpRejected = rootView.findViewById(R.id.gp_rejected);
      if (gpRejected == null) {
        id = R.id.gp_rejected;
        break missingId;
      }

      Group gpReplaceJustification = rootView.findViewById(R.id.gp_replace_justification);
      if (gpReplaceJustification == null) {
        id = R.id.gp_replace_justification;
        break missingId;
      }

      Group gpStatus = rootView.findViewById(R.id.gp_status);
      if (gpStatus == null) {
        id = R.id.gp_status;
        break missingId;
      }

      // The local name differs from the id: a missing ivFrame is reported under ivFrame, not
      // placeholderIcon.
      AppCompatImageView placeholderIcon = rootView.findViewById(R.id.ivFrame);
      if (placeholderIcon == null) {
        id = R.id.ivFrame;
        break missingId;
      }

      AppCompatImageView ivNoJustification = rootView.findViewById(R.id.iv_no_justification);
      if (ivNoJustification == null) {
        id = R.id.iv_no_justification;
        break missingId;
      }

      AppCompatImageView ivStatus = rootView.findViewById(R.id.iv_status);
      if (ivStatus == null) {
        id = R.id.iv_status;
        break missingId;
      }

      // There is no lookup or null check here. The frame is the root, so this step cannot fail,
      // and its cast matches the one on the root in the return below.
      ConstraintLayout jfJustificationFrame = (ConstraintLayout) rootView;

      AppCompatTextView tvAgencyDocument = rootView.findViewById(R.id.tvAgencyDocument);
      if (tvAgencyDocument == null) {
        id = R.id.tvAgencyDocument;
        break missingId;
      }

      // tv_desciption is the id exactly as spelled in the layout. Renaming only one side makes
      // this lookup fail.
      AppCompatTextView placeholderTextA = rootView.findViewById(R.id.tv_desciption);
      if (placeholderTextA == null) {
        id = R.id.tv_desciption;
        break missingId;
      }

      AppCompatTextView placeholderTextB = rootView.findViewById(R.id.tvDocAsk);
      if (placeholderTextB == null) {
        id = R.id.tvDocAsk;
        break missingId;
      }

      AppCompatTextView placeholderTextC = rootView.findViewById(R.id.tvEmptyChoice);
      if (placeholderTextC == null) {
        id = R.id.tvEmptyChoice;
        break missingId;
      }

      AppCompatTextView tvExpirationError = rootView.findViewById(R.id.tv_expiration_error);
      if (tvExpirationError == null) {
        id = R.id.tv_expiration_error;
        break missingId;
      }

      AppCompatTextView placeholderTextD = rootView.findViewById(R.id.tv_replace_justification_title);
      if (placeholderTextD == null) {
        id = R.id.tv_replace_justification_title;
        break missingId;
      }

      AppCompatTextView tvRefusalExplanation = rootView.findViewById(R.id.tv_refusal_explanation);
      if (tvRefusalExplanation == null) {
        id = R.id.tv_refusal_explanation;
        break missingId;
      }

      AppCompatTextView tvRejectionReason = rootView.findViewById(R.id.tv_rejection_reason);
      if (tvRejectionReason == null) {
        id = R.id.tv_rejection_reason;
        break missingId;
      }

      AppCompatTextView tvStatus = rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        id = R.id.tv_status;
        break missingId;
      }

      // After all twenty-two lookups succeed, the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type. The arguments then reach the constructor in
      // its parameter order.
      return new ViewHealthCardJustificationBinding((ConstraintLayout) rootView, btAddPhotos,
          btCertificate, btDocument, btVitalCard, divider, gpExpiryDate, gpNoJustification,
          gpRejected, gpReplaceJustification, gpStatus, placeholderIcon, ivNoJustification, ivStatus,
          jfJustificationFrame, tvAgencyDocument, placeholderTextA, placeholderTextB,
          placeholderTextC, tvExpirationError, placeholderTextD, tvRefusalExplanation,
          tvRejectionReason, tvStatus);
    }
    // The message names the first id that failed in the order above. For example, if both
    // btCertificate and tv_status are absent, only btCertificate is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
