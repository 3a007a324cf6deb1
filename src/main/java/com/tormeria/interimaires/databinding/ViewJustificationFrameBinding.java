/*
 * Binds the justification frame layout to typed view references: inflate builds the view tree from
 * R.layout.view_justification_frame and hands its root to bind. bind looks up each required child
 * by id and either returns a holder of final references or throws. The holder keeps no other
 * state, and getRoot returns the same ConstraintLayout that bind received. The constructor is
 * private and only bind calls it, so callers go through inflate or bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

/**
 * Each public field is set once in the constructor and points into the tree rooted at rootView.
 */
public final class ViewJustificationFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group gpExpiryDate;

  @NonNull
  public final Group gpRejected;

  @NonNull
  public final Group gpStatus;

  @NonNull
  public final AppCompatImageView ivNoJustification;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final ConstraintLayout jfJustificationFrame;

  @NonNull
  public final RecyclerView rvButtons;

  @NonNull
  public final AppCompatTextView tvAgencyDocument;

  @NonNull
  public final AppCompatTextView tvExpirationError;

  @NonNull
  public final AppCompatTextView tvExpiryDate;

  @NonNull
  public final AppCompatTextView tvRefusalExplanation;

  @NonNull
  public final AppCompatTextView tvRejectionReason;

  @NonNull
  public final AppCompatTextView tvStatus;

  private ViewJustificationFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space anchorInvisible, @NonNull Group gpExpiryDate, @NonNull Group gpRejected,
      @NonNull Group gpStatus, @NonNull AppCompatImageView ivAgencyDocument,
      @NonNull AppCompatImageView ivNoJustification, @NonNull AppCompatImageView ivStatus,
      @NonNull ConstraintLayout jfJustificationFrame, @NonNull RecyclerView rvButtons,
      @NonNull AppCompatTextView tvAgencyDocument, @NonNull AppCompatTextView tvExpirationError,
      @NonNull AppCompatTextView tvExpiryDate, @NonNull AppCompatTextView tvRefusalExplanation,
      @NonNull AppCompatTextView tvRejectionReason, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.gpExpiryDate = gpExpiryDate;
    this.gpRejected = gpRejected;
    this.gpStatus = gpStatus;
    this.ivNoJustification = ivNoJustification;
    this.ivStatus = ivStatus;
    this.jfJustificationFrame = jfJustificationFrame;
    this.rvButtons = rvButtons;
    this.tvAgencyDocument = tvAgencyDocument;
    this.tvExpirationError = tvExpirationError;
    this.tvExpiryDate = tvExpiryDate;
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
  public static ViewJustificationFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, while parent still supplies layout params; the addView below attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.view_justification_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout lacking a required id throws here even though the
    // view may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewJustificationFrameBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the first missing id
      // is reported; for example, if gp_rejected and tv_status are both absent, the message names
      // gp_rejected and tv_status is never searched.
      id = R.id.anchor_invisible;
      // findViewById also matches rootView itself as well as all descendants; its generic return
      // is cast to Space at assignment, so a view with this id of another type throws
      // ClassCastException instead of reaching the null check.
      Space anchorInvisible = rootView.findViewById(id);
      if (anchorInvisible == null) {
        break missingId;
      }

      id = R.id.gp_expiry_date;
      Group gpExpiryDate = rootView.findViewById(id);
      if (gpExpiryDate == null) {
        break missingId;
      }

      id = R.id.gp_rejected;
      Group gpRejected = rootView.findViewById(id);
      if (gpRejected == null) {
        break missingId;
      }

      id = R.id.gp_status;
      Group gpStatus = rootView.findViewById(id);
      if (gpStatus == null) {
        break missingId;
      }

      id = R.id.iv_agency_document;
      AppCompatImageView ivAgencyDocument = rootView.findViewById(id);
      if (ivAgencyDocument == null) {
        break missingId;
      }

      id = R.id.iv_no_justification;
      AppCompatImageView ivNoJustification = rootView.findViewById(id);
      if (ivNoJustification == null) {
        break missingId;
      }

      id = R.id.iv_status;
      AppCompatImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      // The frame needs no id lookup because it is the root cast to ConstraintLayout, so
      // jfJustificationFrame and getRoot() refer to the same view, and a root of any other type
      // fails here with ClassCastException.
      ConstraintLayout jfJustificationFrame = (ConstraintLayout) rootView;

      // The rvButtons field is found under rv_frame_buttons, so the id and the field name differ;
      // renaming either one must keep this pairing.
      id = R.id.rv_frame_buttons;
      RecyclerView rvButtons = rootView.findViewById(id);
      if (rvButtons == null) {
        break missingId;
      }

      id = R.id.tv_agency_document;
      AppCompatTextView tvAgencyDocument = rootView.findViewById(id);
      if (tvAgencyDocument == null) {
        break missingId;
      }

      id = R.id.tv_expiration_error;
      AppCompatTextView tvExpirationError = rootView.findViewById(id);
      if (tvExpirationError == null) {
        break missingId;
      }

      id = R.id.tv_expiry_date;
      AppCompatTextView tvExpiryDate = rootView.findViewById(id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = R.id.tv_refusal_explanation;
      AppCompatTextView tvRefusalExplanation = rootView.findViewById(id);
      if (tvRefusalExplanation == null) {
        break missingId;
      }

      id = R.id.tv_rejection_reason;
      AppCompatTextView tvRejectionReason = rootView.findViewById(id);
      if (tvRejectionReason == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ViewJustificationFrameBinding((ConstraintLayout) rootView, anchorInvisible,
          gpExpiryDate, gpRejected, gpStatus, ivAgencyDocument, ivNoJustification, ivStatus,
          jfJustificationFrame, rvButtons, tvAgencyDocument, tvExpirationError, tvExpiryDate,
          tvRefusalExplanation, tvRejectionReason, tvStatus);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // :id/gp_status, taken from whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
