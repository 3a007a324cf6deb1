/*
 * Wraps the manpower_edit_text layout, a ConstraintLayout with an editable field, a read-only text
 * view, a placeholder, a clear button, a start icon, a baseline, an error message inside its
 * container, and a complementary-info text. inflate hands the tree to bind, which resolves ten
 * children in declaration order. bind throws on the first one absent, naming its id. All ten are
 * exposed as public fields, alongside the root returned by getRoot.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ManpowerEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The outer LinearLayout. The errorMessageContainer lookup is separate, so this binding does not
   * check how the two are nested.
   */
  @NonNull
  public final LinearLayout baselineAndErrorContainer;

  @NonNull
  public final AppCompatImageView btClearTextfield;

  @NonNull
  public final LinearLayout errorMessageContainer;

  @NonNull
  public final EditText etText;

  @NonNull
  public final AppCompatImageView ivDrawableStart;

  /**
   * A plain View, so the baseline can be any view class with this id.
   */
  @NonNull
  public final View tfBaseline;

  /**
   * Declared as TextView rather than AppCompatTextView, so this lookup accepts a wider range of
   * classes than the other text fields.
   */
  @NonNull
  public final TextView tfTvComplementaryInfo;

  @NonNull
  public final AppCompatTextView tvErrorMessage;

  @NonNull
  public final AppCompatTextView tvPlaceholder;

  @NonNull
  public final AppCompatTextView tvText;

  private ManpowerEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout baselineAndErrorContainer, @NonNull AppCompatImageView btClearTextfield,
      @NonNull LinearLayout errorMessageContainer, @NonNull EditText etText,
      @NonNull AppCompatImageView ivDrawableStart, @NonNull View tfBaseline,
      @NonNull TextView tfTvComplementaryInfo, @NonNull AppCompatTextView tvErrorMessage,
      @NonNull AppCompatTextView tvPlaceholder, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.baselineAndErrorContainer = baselineAndErrorContainer;
    this.btClearTextfield = btClearTextfield;
    this.errorMessageContainer = errorMessageContainer;
    this.etText = etText;
    this.ivDrawableStart = ivDrawableStart;
    this.tfBaseline = tfBaseline;
    this.tfTvComplementaryInfo = tfTvComplementaryInfo;
    this.tvErrorMessage = tvErrorMessage;
    this.tvPlaceholder = tvPlaceholder;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManpowerEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root without attaching it; attaching depends only
    // on attachToParent.
    View root = inflater.inflate(R.layout.manpower_edit_text, parent, false);
    // This path needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManpowerEditTextBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // All ten lookups must pass. For example, with btClearTextfield and tvText both absent, the
    // exception names btClearTextfield, which is checked second.
    missingId: {
      id = R.id.baselineAndErrorContainer;
      LinearLayout baselineAndErrorContainer = rootView.findViewById(id);
      if (baselineAndErrorContainer == null) {
        break missingId;
      }

      id = R.id.btClearTextfield;
      AppCompatImageView btClearTextfield = rootView.findViewById(id);
      if (btClearTextfield == null) {
        break missingId;
      }

      id = R.id.errorMessageContainer;
      LinearLayout errorMessageContainer = rootView.findViewById(id);
      if (errorMessageContainer == null) {
        break missingId;
      }

      id = R.id.etText;
      // Both etText and tvText are required, so a layout keeping only one of them fails binding.
      EditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.ivDrawableStart;
      AppCompatImageView ivDrawableStart = rootView.findViewById(id);
      if (ivDrawableStart == null) {
        break missingId;
      }

      id = R.id.tfBaseline;
      View tfBaseline = rootView.findViewById(id);
      if (tfBaseline == null) {
        break missingId;
      }

      id = R.id.tfTvComplementaryInfo;
      TextView tfTvComplementaryInfo = rootView.findViewById(id);
      if (tfTvComplementaryInfo == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      AppCompatTextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      AppCompatTextView tvPlaceholder = rootView.findViewById(id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child is found. A root of another class
      // fails here rather than earlier.
      return new ManpowerEditTextBinding((ConstraintLayout) rootView, baselineAndErrorContainer,
          btClearTextfield, errorMessageContainer, etText, ivDrawableStart, tfBaseline,
          tfTvComplementaryInfo, tvErrorMessage, tvPlaceholder, tvText);
    }
    // id is the last one assigned before the break, so the name always matches the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
