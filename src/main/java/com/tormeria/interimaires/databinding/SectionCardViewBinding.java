/*
 * Binds a card layout that holds an image view and a title text view, giving callers direct
 * references to both after a single lookup pass. inflate creates the card from its layout and
 * passes it to bind. bind checks the image before the title and throws on the first one that is
 * absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class SectionCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivSectionDrawable;

  @NonNull
  public final TextView tvSectionTitle;

  private SectionCardViewBinding(@NonNull CardView rootView, @NonNull ImageView ivSectionDrawable,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.ivSectionDrawable = ivSectionDrawable;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * This follows the same contract as the other inflaters. The parent only supplies layout params
   * unless attachToParent is true, and in that case the parent must be non-null because addView is
   * called on it directly.
   */
  @NonNull
  public static SectionCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both views are missing, the error names iv_section_drawable, because it is checked first.
    missingId: {
      id = R.id.iv_section_drawable;
      ImageView ivSectionDrawable = rootView.findViewById(id);
      if (ivSectionDrawable == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = rootView.findViewById(id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The CardView cast runs after both lookups. A root of another type therefore passes the id
      // checks first and then fails with ClassCastException.
      return new SectionCardViewBinding((CardView) rootView, ivSectionDrawable, tvSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
