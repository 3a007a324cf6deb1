/*
 * Binds the custom_card_view layout, a CardView with a title and a RecyclerView for results.
 * inflate creates the layout and passes it to bind. bind requires both ids to be present and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class CustomCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView cardTitle;

  private CustomCardViewBinding(@NonNull CardView rootView, @NonNull AppCompatTextView cardTitle,
      @NonNull RecyclerView recyclerViewResults) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so the view bound below is the card itself; it joins parent
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCardViewBinding bind(@NonNull View rootView) {
    int id;
    // card_title is checked before recycler_view_results, so when both are absent the message
    // names card_title. A view under recycler_view_results that is not a RecyclerView throws
    // ClassCastException instead.
    missingId: {
      id = R.id.card_title;
      AppCompatTextView cardTitle = rootView.findViewById(id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view_results;
      RecyclerView recyclerViewResults = rootView.findViewById(id);
      if (recyclerViewResults == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other type throws ClassCastException.
      return new CustomCardViewBinding((CardView) rootView, cardTitle, recyclerViewResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
