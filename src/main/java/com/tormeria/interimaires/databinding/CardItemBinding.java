/*
 * Binds the card_item layout, whose root is a CardView, to typed references for its child views.
 * inflate creates the layout and delegates to bind, which looks up ten ids in a fixed order and
 * throws on the first that cannot be found. The views that bind finds are passed to the private
 * constructor, and callers read them through public final fields next to getRoot.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so only View members are reachable through it without a cast.
   */
  @NonNull
  public final View itemView;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final ImageView ivItemNext;

  @NonNull
  public final ImageView ivPen;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation to the
   * views it references, so toggling it shows or hides several text views together.
   */
  @NonNull
  public final Group textContainer;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvItemText;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CardItemBinding(@NonNull CardView rootView, @NonNull RelativeLayout ip,
      @NonNull View itemView, @NonNull ImageView ivItemIcon, @NonNull ImageView ivItemNext,
      @NonNull ImageView ivPen, @NonNull Group textContainer, @NonNull AppCompatTextView tvEdit,
      @NonNull AppCompatTextView tvItemText, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivItemIcon = ivItemIcon;
    this.ivItemNext = ivItemNext;
    this.ivPen = ivPen;
    this.textContainer = textContainer;
    this.tvEdit = tvEdit;
    this.tvItemText = tvItemText;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params; addView attaches the card explicitly, so
    // the view passed to bind is always the card rather than parent.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    // ip is checked first, so a layout lacking it fails here even when every other view exists,
    // and the message then names ip.
    missingId: {
      id = R.id.ip;
      RelativeLayout ip = rootView.findViewById(id);
      if (ip == null) {
        break missingId;
      }

      id = R.id.item_view;
      View itemView = rootView.findViewById(id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.iv_item_icon;
      ImageView ivItemIcon = rootView.findViewById(id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_next;
      ImageView ivItemNext = rootView.findViewById(id);
      if (ivItemNext == null) {
        break missingId;
      }

      id = R.id.iv_pen;
      ImageView ivPen = rootView.findViewById(id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.text_container;
      // The Group must be found like any other view; a layout without text_container makes bind
      // throw even if the text views themselves are present.
      Group textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      AppCompatTextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_item_text;
      AppCompatTextView tvItemText = rootView.findViewById(id);
      if (tvItemText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view other than this layout's
      // CardView root, for example one of its children.
      return new CardItemBinding((CardView) rootView, ip, itemView, ivItemIcon, ivItemNext, ivPen,
          textContainer, tvEdit, tvItemText, tvSubtitle, tvTitle);
    }
    // Reached only through a break; id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
