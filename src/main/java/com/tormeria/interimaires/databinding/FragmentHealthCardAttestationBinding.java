/*
 * Binds the health card attestation layout rooted at a ScrollView. bind looks up, in order, a
 * save-or-return button, two ConstraintLayout groups, a HealthCardAttestationView, a RecyclerView
 * of info cards and two text views. The first absent ID ends the search with a
 * NullPointerException naming it. Otherwise the private constructor stores the button, the
 * attestation view, the list and the two texts in public final fields.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.justificatives.view.HealthCardAttestationView;

public final class FragmentHealthCardAttestationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btSaveOrReturn;

  @NonNull
  public final HealthCardAttestationView jfJustificationFrame;

  @NonNull
  public final RecyclerView rvInfoCards;

  @NonNull
  public final AppCompatTextView tvJustificationDesc;

  @NonNull
  public final AppCompatTextView tvJustificationSubtitle;

  private FragmentHealthCardAttestationBinding(@NonNull ScrollView rootView,
      @NonNull Button btSaveOrReturn, @NonNull ConstraintLayout bodyGroup,
      @NonNull ConstraintLayout descGroup,
      @NonNull HealthCardAttestationView jfJustificationFrame,
      @NonNull RecyclerView rvInfoCards, @NonNull AppCompatTextView textAttestation,
      @NonNull AppCompatTextView tvJustificationSubtitle) {
    this.rootView = rootView;
    this.btSaveOrReturn = btSaveOrReturn;
    this.jfJustificationFrame = jfJustificationFrame;
    this.rvInfoCards = rvInfoCards;
    // The view found under tv_justification_desc arrives as textAttestation and is stored under
    // the field name tvJustificationDesc.
    this.tvJustificationDesc = textAttestation;
    this.tvJustificationSubtitle = tvJustificationSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthCardAttestationBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id at the lookup that failed, which is what the error path reports.
    missingId: {
      id = R.id.bt_save_or_return;
      Button btSaveOrReturn = rootView.findViewById(id);
      if (btSaveOrReturn == null) {
        break missingId;
      }

      // body_group and desc_group are checked like the other views, so both must be present in the
      // layout for bind to succeed.
      id = R.id.body_group;
      ConstraintLayout bodyGroup = rootView.findViewById(id);
      if (bodyGroup == null) {
        break missingId;
      }

      id = R.id.desc_group;
      ConstraintLayout descGroup = rootView.findViewById(id);
      if (descGroup == null) {
        break missingId;
      }

      id = R.id.jf_justification_frame;
      HealthCardAttestationView jfJustificationFrame = rootView.findViewById(id);
      if (jfJustificationFrame == null) {
        break missingId;
      }

      id = R.id.rv_info_cards;
      RecyclerView rvInfoCards = rootView.findViewById(id);
      if (rvInfoCards == null) {
        break missingId;
      }

      id = R.id.tv_justification_desc;
      AppCompatTextView textAttestation = rootView.findViewById(id);
      if (textAttestation == null) {
        break missingId;
      }

      id = R.id.tv_justification_subtitle;
      AppCompatTextView tvJustificationSubtitle = rootView.findViewById(id);
      if (tvJustificationSubtitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView, or it throws ClassCastException.
      return new FragmentHealthCardAttestationBinding((ScrollView) rootView, btSaveOrReturn,
          bodyGroup, descGroup, jfJustificationFrame, rvInfoCards, textAttestation,
          tvJustificationSubtitle);
    }
    // Reached only after a break; getResourceName turns the int ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
