/*
 * Gives typed fields for views under a ConstraintLayout root: two TextInputLayout and
 * TextInputEditText pairs, a RecyclerView, a Group, a MaterialButton and two AppCompatTextViews.
 * bind looks up 13 views by id in a fixed order and throws at the first one missing. Nine are kept
 * as fields; ivError and the three caption text views are required by bind but held by no field.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tormeria.interimaires.R;

public final class FragmentOffersLocalityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btTryAgain;

  @NonNull
  public final Group gpError;

  @NonNull
  public final RecyclerView rvLocalitiesAutocomplete;

  @NonNull
  public final TextInputEditText tieGeolocation;

  @NonNull
  public final TextInputEditText tieLocalityKeywordSearch;

  @NonNull
  public final TextInputLayout tilGeolocation;

  @NonNull
  public final TextInputLayout tilLocalityKeywordSearch;

  @NonNull
  public final AppCompatTextView tvGoBack;

  @NonNull
  public final AppCompatTextView tvNoLocationResult;

  /**
   * Parameter order matches the lookup order in bind; the four views without fields are taken here
   * and not assigned.
   */
  private FragmentOffersLocalityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btTryAgain, @NonNull Group gpError, @NonNull ImageView ivError,
      @NonNull RecyclerView rvLocalitiesAutocomplete, @NonNull TextInputEditText tieGeolocation,
      @NonNull TextInputEditText tieLocalityKeywordSearch,
      @NonNull TextInputLayout tilGeolocation,
      @NonNull TextInputLayout tilLocalityKeywordSearch, @NonNull AppCompatTextView tvCaption1,
      @NonNull AppCompatTextView tvCaption2, @NonNull AppCompatTextView tvGoBack,
      @NonNull AppCompatTextView tvCaption3, @NonNull AppCompatTextView tvNoLocationResult) {
    this.rootView = rootView;
    this.btTryAgain = btTryAgain;
    this.gpError = gpError;
    this.rvLocalitiesAutocomplete = rvLocalitiesAutocomplete;
    this.tieGeolocation = tieGeolocation;
    this.tieLocalityKeywordSearch = tieLocalityKeywordSearch;
    this.tilGeolocation = tilGeolocation;
    this.tilLocalityKeywordSearch = tilLocalityKeywordSearch;
    this.tvGoBack = tvGoBack;
    this.tvNoLocationResult = tvNoLocationResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersLocalityBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.btTryAgain;
      MaterialButton btTryAgain = rootView.findViewById(id);
      if (btTryAgain == null) {
        break missingId;
      }

      // gpError is a ConstraintLayout Group, whose visibility applies to the views it references;
      // bind only finds it and does not set it.
      id = R.id.gpError;
      Group gpError = rootView.findViewById(id);
      if (gpError == null) {
        break missingId;
      }

      // ivError is found by a fixed integer id; its absence makes bind throw though the binding
      // never exposes it.
      id = 2131296955;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.rvLocalitiesAutocomplete;
      RecyclerView rvLocalitiesAutocomplete = rootView.findViewById(id);
      if (rvLocalitiesAutocomplete == null) {
        break missingId;
      }

      // Each TextInputEditText is found by its own id, separately from its TextInputLayout, so
      // both views of a pair must carry their ids for bind to succeed.
      id = R.id.tieGeolocation;
      TextInputEditText tieGeolocation = rootView.findViewById(id);
      if (tieGeolocation == null) {
        break missingId;
      }

      id = R.id.tieLocalityKeywordSearch;
      TextInputEditText tieLocalityKeywordSearch = rootView.findViewById(id);
      if (tieLocalityKeywordSearch == null) {
        break missingId;
      }

      id = R.id.tilGeolocation;
      TextInputLayout tilGeolocation = rootView.findViewById(id);
      if (tilGeolocation == null) {
        break missingId;
      }

      id = R.id.tilLocalityKeywordSearch;
      TextInputLayout tilLocalityKeywordSearch = rootView.findViewById(id);
      if (tilLocalityKeywordSearch == null) {
        break missingId;
      }

      // The three caption lookups are interleaved with tvGoBack and tvNoLocationResult, so this
      // sequence, not the field list, fixes which missing id gets reported first.
      id = 2131297680;
      AppCompatTextView tvCaption1 = rootView.findViewById(id);
      if (tvCaption1 == null) {
        break missingId;
      }

      id = 2131297681;
      AppCompatTextView tvCaption2 = rootView.findViewById(id);
      if (tvCaption2 == null) {
        break missingId;
      }

      id = R.id.tvGoBack;
      AppCompatTextView tvGoBack = rootView.findViewById(id);
      if (tvGoBack == null) {
        break missingId;
      }

      id = 2131297741;
      AppCompatTextView tvCaption3 = rootView.findViewById(id);
      if (tvCaption3 == null) {
        break missingId;
      }

      id = R.id.tvNoLocationResult;
      AppCompatTextView tvNoLocationResult = rootView.findViewById(id);
      if (tvNoLocationResult == null) {
        break missingId;
      }

      // Thirteen views go in, matching the constructor's slots by position; several share
      // AppCompatTextView or TextInputEditText types, so a swap would compile and bind the wrong
      // view.
      return new FragmentOffersLocalityBinding((ConstraintLayout) rootView, btTryAgain, gpError,
          ivError, rvLocalitiesAutocomplete, tieGeolocation, tieLocalityKeywordSearch,
          tilGeolocation, tilLocalityKeywordSearch, tvCaption1, tvCaption2, tvGoBack, tvCaption3,
          tvNoLocationResult);
    }
    // getResourceName converts the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
