/*
 * Binds the identity justificative layout: a LinearLayout root with three JustificationStatusView
 * entries, two TextViews and a nested LinearLayout zone. inflate builds view_id_justificative and
 * calls bind. bind finds the six children in a fixed order and throws a NullPointerException
 * naming the first id not found. Otherwise it returns an instance whose public final fields never
 * change for its lifetime.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.justificatives.view.JustificationStatusView;

public final class ViewIdJustificativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JustificationStatusView cniStatusView;

  @NonNull
  public final TextView idJustificativeTv;

  @NonNull
  public final JustificationStatusView passportStatusView;

  @NonNull
  public final TextView tvUeNationalDesc;

  @NonNull
  public final JustificationStatusView workingTitleStatusView;

  @NonNull
  public final LinearLayout workingTitleZone;

  /**
   * The three JustificationStatusView and two TextView parameters share types, so their order must
   * match bind's call exactly; a swap compiles without error.
   */
  private ViewIdJustificativeBinding(@NonNull LinearLayout rootView,
      @NonNull JustificationStatusView cniStatusView, @NonNull TextView idJustificativeTv,
      @NonNull JustificationStatusView passportStatusView, @NonNull TextView tvUeNationalDesc,
      @NonNull JustificationStatusView workingTitleStatusView,
      @NonNull LinearLayout workingTitleZone) {
    this.rootView = rootView;
    this.cniStatusView = cniStatusView;
    this.idJustificativeTv = idJustificativeTv;
    this.passportStatusView = passportStatusView;
    this.tvUeNationalDesc = tvUeNationalDesc;
    this.workingTitleStatusView = workingTitleStatusView;
    this.workingTitleZone = workingTitleZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIdJustificativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes the parent's layout parameters without being attached. attachToParent true
    // then calls addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_id_justificative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIdJustificativeBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the exception below.
    int id;
    missingId: {
      JustificationStatusView cniStatusView = rootView.findViewById(R.id.cni_status_view);
      if (cniStatusView == null) {
        id = R.id.cni_status_view;
        break missingId;
      }

      // The variable is typed as a plain TextView, so this lookup accepts any TextView subclass
      // under id_justificative_tv.
      TextView idJustificativeTv = rootView.findViewById(R.id.id_justificative_tv);
      if (idJustificativeTv == null) {
        id = R.id.id_justificative_tv;
        break missingId;
      }

      JustificationStatusView passportStatusView = rootView.findViewById(R.id.passport_status_view);
      if (passportStatusView == null) {
        id = R.id.passport_status_view;
        break missingId;
      }

      TextView tvUeNationalDesc = rootView.findViewById(R.id.tvUeNationalDesc);
      if (tvUeNationalDesc == null) {
        id = R.id.tvUeNationalDesc;
        break missingId;
      }

      JustificationStatusView workingTitleStatusView = rootView.findViewById(R.id.working_title_status_view);
      if (workingTitleStatusView == null) {
        id = R.id.working_title_status_view;
        break missingId;
      }

      LinearLayout workingTitleZone = rootView.findViewById(R.id.working_title_zone);
      if (workingTitleZone == null) {
        id = R.id.working_title_zone;
        break missingId;
      }

      // The LinearLayout cast on the root comes last, so a wrong root type shows up as
      // ClassCastException only when all six children exist.
      return new ViewIdJustificativeBinding((LinearLayout) rootView, cniStatusView, idJustificativeTv,
              passportStatusView, tvUeNationalDesc, workingTitleStatusView, workingTitleZone);
    }
    // For example, if tvUeNationalDesc and working_title_zone are both absent, the earlier lookup,
    // tvUeNationalDesc, is the id shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
