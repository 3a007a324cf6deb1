/*
 * Binds a search dialog layout with a ConstraintLayout root. It holds a title, a text field, a
 * clear button, two close images and a RecyclerView for the results. There are two inflate
 * overloads; the short one delegates with no parent, and both finish in bind. bind resolves seven
 * ids in a fixed order, including a decoration view that gets no public field. The first id not
 * found becomes a NullPointerException naming that resource.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ItemSearchDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btClearTextfield;

  @NonNull
  public final ImageView closeItemSearch;

  @NonNull
  public final ImageView closeItemSearchBis;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final EditText teItemSearch;

  @NonNull
  public final TextView tvItemSearchTitle;

  private ItemSearchDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btClearTextfield, @NonNull ImageView closeItemSearch,
      @NonNull ImageView closeItemSearchBis, @NonNull View decoration,
      @NonNull RecyclerView itemsList, @NonNull EditText teItemSearch,
      @NonNull TextView tvItemSearchTitle) {
    this.rootView = rootView;
    this.btClearTextfield = btClearTextfield;
    this.closeItemSearch = closeItemSearch;
    this.closeItemSearchBis = closeItemSearchBis;
    this.itemsList = itemsList;
    this.teItemSearch = teItemSearch;
    this.tvItemSearchTitle = tvItemSearchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the call returns the inflated root itself, which is what
    // bind needs. When attachToParent is true, the root is added below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_search_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      ImageView btClearTextfield = rootView.findViewById(R.id.bt_clear_textfield);
      if (btClearTextfield == null) {
        id = R.id.bt_clear_textfield;
        break missingId;
      }

      ImageView closeItemSearch = rootView.findViewById(R.id.close_item_search);
      if (closeItemSearch == null) {
        id = R.id.close_item_search;
        break missingId;
      }

      ImageView closeItemSearchBis = rootView.findViewById(R.id.close_item_search_bis);
      if (closeItemSearchBis == null) {
        id = R.id.close_item_search_bis;
        break missingId;
      }

      // decoration is checked like the other views, so the layout must contain it even though only
      // the constructor receives it.
      View decoration = rootView.findViewById(R.id.decoration);
      if (decoration == null) {
        id = R.id.decoration;
        break missingId;
      }

      RecyclerView itemsList = rootView.findViewById(R.id.items_list);
      if (itemsList == null) {
        id = R.id.items_list;
        break missingId;
      }

      EditText teItemSearch = rootView.findViewById(R.id.te_item_search);
      if (teItemSearch == null) {
        id = R.id.te_item_search;
        break missingId;
      }

      TextView tvItemSearchTitle = rootView.findViewById(R.id.tv_item_search_title);
      if (tvItemSearchTitle == null) {
        id = R.id.tv_item_search_title;
        break missingId;
      }

      // Reached only when all seven views exist. The root must be a ConstraintLayout, or the cast
      // fails with ClassCastException.
      return new ItemSearchDialogFragmentBinding((ConstraintLayout) rootView, btClearTextfield,
          closeItemSearch, closeItemSearchBis, decoration, itemsList, teItemSearch, tvItemSearchTitle);
    }
    // Example: if items_list is absent, the first four lookups succeed and the break at items_list
    // sets id. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
