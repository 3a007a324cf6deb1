/*
 * Binds the POA justification details layout, rooted in a LinearLayout, into typed fields for a
 * save button, two constraint Groups, a ScrollView, a RecyclerView, two text views and a nested
 * radio-button-block binding. bind is the only factory and looks up eleven IDs in a fixed order.
 * Reaching the first absent ID throws a NullPointerException that names it. Several of the views
 * looked up, such as the info card container, the fragment container and the check image, must
 * exist for binding to succeed even though no public field holds them.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentPoaJustificationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSaveOrReturn;

  @NonNull
  public final Group gpHostingOptions;

  @NonNull
  public final Group gpJustificationFrame;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final RadioButtonBlockBinding rgHostingOptionsInclude;

  @NonNull
  public final RecyclerView rvInfoCards;

  @NonNull
  public final AppCompatTextView tvJustificationDesc;

  @NonNull
  public final AppCompatTextView tvJustificationSubtitle;

  /**
   * Only bind calls this, after every child lookup and the nested binding have succeeded, so none
   * of the arguments can be null.
   */
  private FragmentPoaJustificationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSaveOrReturn, @NonNull ConstraintLayout clRvInfoCardsContainer,
      @NonNull FragmentContainerView fcvSkuInfoContainer, @NonNull Group gpHostingOptions,
      @NonNull Group gpJustificationFrame, @NonNull AppCompatImageView ivPoaCheck,
      @NonNull ScrollView mainScroll, @NonNull RadioButtonBlockBinding rgHostingOptionsInclude,
      @NonNull RecyclerView rvInfoCards, @NonNull AppCompatTextView tvJustificationDesc,
      @NonNull AppCompatTextView tvJustificationSubtitle) {
    this.rootView = rootView;
    this.btSaveOrReturn = btSaveOrReturn;
    this.gpHostingOptions = gpHostingOptions;
    this.gpJustificationFrame = gpJustificationFrame;
    this.mainScroll = mainScroll;
    this.rgHostingOptionsInclude = rgHostingOptionsInclude;
    this.rvInfoCards = rvInfoCards;
    this.tvJustificationDesc = tvJustificationDesc;
    this.tvJustificationSubtitle = tvJustificationSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoaJustificationDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // With eleven lookups, the error names the earliest absent view in this order. For example, if
    // both iv_poa_check and rv_info_cards are absent, the break happens at iv_poa_check, and only
    // that ID is reported.
    missingId: {
      id = R.id.bt_save_or_return;
      Button btSaveOrReturn = rootView.findViewById(id);
      if (btSaveOrReturn == null) {
        break missingId;
      }

      // This container, like fcv_sku_info_container and iv_poa_check below, has no public field
      // but still has to be present in the layout.
      id = R.id.clRvInfoCardsContainer;
      ConstraintLayout clRvInfoCardsContainer = rootView.findViewById(id);
      if (clRvInfoCardsContainer == null) {
        break missingId;
      }

      id = R.id.fcv_sku_info_container;
      FragmentContainerView fcvSkuInfoContainer = rootView.findViewById(id);
      if (fcvSkuInfoContainer == null) {
        break missingId;
      }

      id = R.id.gp_hosting_options;
      Group gpHostingOptions = rootView.findViewById(id);
      if (gpHostingOptions == null) {
        break missingId;
      }

      id = R.id.gp_justification_frame;
      Group gpJustificationFrame = rootView.findViewById(id);
      if (gpJustificationFrame == null) {
        break missingId;
      }

      id = R.id.iv_poa_check;
      AppCompatImageView ivPoaCheck = rootView.findViewById(id);
      if (ivPoaCheck == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      ScrollView mainScroll = rootView.findViewById(id);
      if (mainScroll == null) {
        break missingId;
      }

      // The include's root is found by the include tag's ID and only then passed to
      // RadioButtonBlockBinding.bind for its own children.
      id = R.id.rg_hosting_options_include;
      View rgHostingOptionsInclude = rootView.findViewById(id);
      if (rgHostingOptionsInclude == null) {
        break missingId;
      }
      // The nested binding is built before the last three lookups, so it runs even when a later
      // view such as rv_info_cards is absent and bind goes on to throw.
      RadioButtonBlockBinding binding_rgHostingOptionsInclude = RadioButtonBlockBinding.bind(rgHostingOptionsInclude);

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

      // The LinearLayout cast happens only once all eleven views are found, so a root of another
      // type gives a ClassCastException rather than the missing-view error.
      return new FragmentPoaJustificationDetailsBinding((LinearLayout) rootView, btSaveOrReturn,
          clRvInfoCardsContainer, fcvSkuInfoContainer, gpHostingOptions, gpJustificationFrame,
          ivPoaCheck, mainScroll, binding_rgHostingOptionsInclude, rvInfoCards, tvJustificationDesc,
          tvJustificationSubtitle);
    }
    // The ID stored by the last assignment before the break is resolved to its package:id/name
    // string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
