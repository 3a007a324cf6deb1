/*
 * Binds the card_view_titled layout, a CardView holding a title text view and a ViewStub for the
 * card's body. inflate creates the layout and passes the root to bind. bind checks four ids in
 * order and throws for the first absent one; otherwise it passes all four views to the
 * constructor. Callers use the stub, the title and getRoot.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.R;

public final class CardViewTitledBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A ViewStub stays a placeholder until its inflate method is called, and then removes itself
   * from the hierarchy. After that this reference points at a detached stub, and the inflated
   * content must be reached through the view that inflate returns.
   */
  @NonNull
  public final ViewStub cardContent;

  @NonNull
  public final AppCompatTextView tvJobTitle;

  private CardViewTitledBinding(@NonNull CardView rootView, @NonNull MaterialButton btnDelete,
      @NonNull ViewStub cardContent, @NonNull RelativeLayout cvTitleContainer,
      @NonNull AppCompatTextView tvJobTitle) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.tvJobTitle = tvJobTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewTitledBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the card itself; addView then attaches it
    // only when the caller asks.
    View root = inflater.inflate(R.layout.card_view_titled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewTitledBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // All four ids, including btn_delete and cv_title_container, must be present under the root,
      // or bind throws at the first one missing.
      id = R.id.btn_delete;
      MaterialButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.card_content;
      ViewStub cardContent = rootView.findViewById(id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.cv_title_container;
      RelativeLayout cvTitleContainer = rootView.findViewById(id);
      if (cvTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_job_title;
      AppCompatTextView tvJobTitle = rootView.findViewById(id);
      if (tvJobTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException rather than the missing-id exception when the root is not a
      // CardView.
      return new CardViewTitledBinding((CardView) rootView, btnDelete, cardContent,
          cvTitleContainer, tvJobTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
