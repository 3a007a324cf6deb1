/*
 * Binds the numbered_list_item layout, a LinearLayout row holding an index text view and a step
 * text view. inflate builds the view tree and passes it to bind. bind looks up both children by id
 * and wraps them with the root in an immutable holder. If either child is absent, bind throws a
 * NullPointerException that names that id's resource entry.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class NumberedListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvBulletIndex;

  @NonNull
  public final TextView tvStep;

  private NumberedListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvBulletIndex, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.tvBulletIndex = tvBulletIndex;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The add happens below only when asked, so passing true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.numbered_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberedListItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // Each lookup breaks out of this labeled block on null, so a complete set returns from inside
    // it and any miss falls through to the throw. For example, if tvBulletIndex is found but
    // tvStep is not, id still holds R.id.tvStep when the block exits.
    missingId: {
      id = R.id.tvBulletIndex;
      AppCompatTextView tvBulletIndex = rootView.findViewById(id);
      if (tvBulletIndex == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new NumberedListItemBinding((LinearLayout) rootView, tvBulletIndex, tvStep);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
