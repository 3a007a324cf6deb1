/*
 * Binds a NestedScrollView-rooted screen made of two LinearLayout sections, a RecyclerView, and
 * several text and image views. bind requires all eight ids to be present before it builds the
 * object. The public fields give callers the two sections, the RecyclerView and two of the text
 * views, and getRoot returns the scroll view cast in bind.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentContractsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contractsView;

  @NonNull
  public final LinearLayout noContractsView;

  @NonNull
  public final RecyclerView rvContracts;

  @NonNull
  public final AppCompatTextView tvContractsSection;

  @NonNull
  public final AppCompatTextView tvNoContractsDesc;

  /**
   * Parameters follow the lookup order in bind. Several in a row are AppCompatTextView, so
   * misordered arguments still compile and put the wrong text view into a field.
   */
  private FragmentContractsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contractsView, @NonNull ImageView ivNoContracts,
      @NonNull LinearLayout noContractsView, @NonNull RecyclerView rvContracts,
      @NonNull AppCompatTextView tvContractsSection, @NonNull AppCompatTextView tvContractsSubtitle,
      @NonNull AppCompatTextView tvNoContractsDesc,
      @NonNull AppCompatTextView tvNoContractsSubtitle) {
    this.rootView = rootView;
    this.contractsView = contractsView;
    this.noContractsView = noContractsView;
    this.rvContracts = rvContracts;
    this.tvContractsSection = tvContractsSection;
    this.tvNoContractsDesc = tvNoContractsDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Each lookup is typed. A view with id rv_contracts that is not a RecyclerView throws
   * ClassCastException at assignment instead of reaching the null check, so the message below
   * covers only absent views.
   */
  @NonNull
  public static FragmentContractsBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contracts_view;
      LinearLayout contractsView = rootView.findViewById(id);
      if (contractsView == null) {
        break missingId;
      }

      id = R.id.iv_no_contracts;
      ImageView ivNoContracts = rootView.findViewById(id);
      if (ivNoContracts == null) {
        break missingId;
      }

      id = R.id.no_contracts_view;
      LinearLayout noContractsView = rootView.findViewById(id);
      if (noContractsView == null) {
        break missingId;
      }

      id = R.id.rv_contracts;
      RecyclerView rvContracts = rootView.findViewById(id);
      if (rvContracts == null) {
        break missingId;
      }

      id = R.id.tv_contracts_section;
      AppCompatTextView tvContractsSection = rootView.findViewById(id);
      if (tvContractsSection == null) {
        break missingId;
      }

      id = R.id.tv_contracts_subtitle;
      AppCompatTextView tvContractsSubtitle = rootView.findViewById(id);
      if (tvContractsSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_no_contracts_desc;
      AppCompatTextView tvNoContractsDesc = rootView.findViewById(id);
      if (tvNoContractsDesc == null) {
        break missingId;
      }

      id = R.id.tv_no_contracts_subtitle;
      AppCompatTextView tvNoContractsSubtitle = rootView.findViewById(id);
      if (tvNoContractsSubtitle == null) {
        break missingId;
      }

      // Passing a parent of the screen's root would still let findViewById find all eight children
      // among its descendants, but the cast would then fail here with ClassCastException unless
      // that parent is a NestedScrollView.
      return new FragmentContractsBinding((NestedScrollView) rootView, contractsView,
          ivNoContracts, noContractsView, rvContracts, tvContractsSection, tvContractsSubtitle,
          tvNoContractsDesc, tvNoContractsSubtitle);
    }
    // Example: if contracts_view exists but iv_no_contracts does not, the block breaks at the
    // second check and the message names iv_no_contracts, even if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
