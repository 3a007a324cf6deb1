/*
 * Binds a ScrollView screen that shows justification details: a save-or-return button, a
 * JustificationFrameView, a RecyclerView of info cards and two text views. Only bind is provided,
 * so callers pass an inflated tree. bind checks seven views, including two ConstraintLayout cards,
 * and either returns an instance of final references or throws on the first absent one.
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
import com.tormeria.interimaires.app.justificatives.view.JustificationFrameView;

public final class FragmentSimpleJustificationDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btSaveOrReturn;

  @NonNull
  public final JustificationFrameView jfJustificationFrame;

  @NonNull
  public final RecyclerView rvInfoCards;

  @NonNull
  public final AppCompatTextView tvJustificationDesc;

  @NonNull
  public final AppCompatTextView tvJustificationSubtitle;

  /**
   * Receives the two card layouts along with the exposed views. bind must resolve them before this
   * constructor can run.
   */
  private FragmentSimpleJustificationDetailsBinding(@NonNull ScrollView rootView,
      @NonNull Button btSaveOrReturn, @NonNull ConstraintLayout jaInfoCard,
      @NonNull ConstraintLayout jaJustificationCard,
      @NonNull JustificationFrameView jfJustificationFrame, @NonNull RecyclerView rvInfoCards,
      @NonNull AppCompatTextView tvJustificationDesc,
      @NonNull AppCompatTextView tvJustificationSubtitle) {
    this.rootView = rootView;
    this.btSaveOrReturn = btSaveOrReturn;
    this.jfJustificationFrame = jfJustificationFrame;
    this.rvInfoCards = rvInfoCards;
    this.tvJustificationDesc = tvJustificationDesc;
    this.tvJustificationSubtitle = tvJustificationSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleJustificationDetailsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bt_save_or_return;
      Button btSaveOrReturn = rootView.findViewById(id);
      if (btSaveOrReturn == null) {
        break missingId;
      }

      // ja_info_card and ja_justification_card are required even though no field gives callers
      // access to them. Deleting either one from the layout makes bind throw.
      id = R.id.ja_info_card;
      ConstraintLayout jaInfoCard = rootView.findViewById(id);
      if (jaInfoCard == null) {
        break missingId;
      }

      id = R.id.ja_justification_card;
      ConstraintLayout jaJustificationCard = rootView.findViewById(id);
      if (jaJustificationCard == null) {
        break missingId;
      }

      // The view with jf_justification_frame must be a JustificationFrameView or a subclass of it.
      // Any other class fails when the result of findViewById is assigned here.
      id = R.id.jf_justification_frame;
      JustificationFrameView jfJustificationFrame = rootView.findViewById(id);
      if (jfJustificationFrame == null) {
        break missingId;
      }

      id = R.id.rv_info_cards;
      RecyclerView rvInfoCards = rootView.findViewById(id);
      if (rvInfoCards == null) {
        break missingId;
      }

      id = R.id.tv_justification_desc;
      AppCompatTextView tvJustificationDesc = rootView.findViewById(id);
      if (tvJustificationDesc == null) {
        break missingId;
      }

      id = R.id.tv_justification_subtitle;
      AppCompatTextView tvJustificationSubtitle = rootView.findViewById(id);
      if (tvJustificationSubtitle == null) {
        break missingId;
      }

      // All seven lookups have passed here. The cast assumes the layout root is a ScrollView.
      return new FragmentSimpleJustificationDetailsBinding((ScrollView) rootView, btSaveOrReturn,
          jaInfoCard, jaJustificationCard, jfJustificationFrame, rvInfoCards, tvJustificationDesc,
          tvJustificationSubtitle);
    }
    // Lookup order decides the reported ID: if bt_save_or_return and rv_info_cards are both
    // absent, bt_save_or_return is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
