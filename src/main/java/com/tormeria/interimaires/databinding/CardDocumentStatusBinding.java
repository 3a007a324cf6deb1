/*
 * Wraps the card_document_status layout in typed references, so callers reach its seven child
 * views without looking each one up. inflate builds the layout from a LayoutInflater, can attach
 * it to a parent, and hands the root to bind. bind finds every child by id under that root and
 * either returns a complete instance or throws. Every field is set once in the private
 * constructor, so an instance never holds a partial set of views.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class CardDocumentStatusBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to LinearLayout, so a root of any other
   * type fails with ClassCastException before this is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addIcon;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final AppCompatImageView readIcon;

  @NonNull
  public final AppCompatImageView statusImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout statusViewContent;

  @NonNull
  public final TextView tvDocumentStatusTitle;

  private CardDocumentStatusBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addIcon, @NonNull LinearLayout headerContainer,
      @NonNull AppCompatImageView readIcon, @NonNull AppCompatImageView statusImage,
      @NonNull TextView statusText, @NonNull LinearLayout statusViewContent,
      @NonNull TextView tvDocumentStatusTitle) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.headerContainer = headerContainer;
    this.readIcon = readIcon;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.statusViewContent = statusViewContent;
    this.tvDocumentStatusTitle = tvDocumentStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDocumentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, but returns the
    // inflated card itself rather than parent. Attaching afterwards with addView keeps root
    // pointing at the card, which bind then searches.
    View root = inflater.inflate(R.layout.card_document_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDocumentStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before testing the result, and a null result breaks out of
    // this labelled block past the return. So id names the first absent view in the order listed:
    // if add_icon is found but header_container is not, id holds R.id.header_container and the
    // later five lookups never run.
    missingId: {
      id = R.id.add_icon;
      AppCompatImageView addIcon = rootView.findViewById(id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.read_icon;
      AppCompatImageView readIcon = rootView.findViewById(id);
      if (readIcon == null) {
        break missingId;
      }

      id = R.id.status_image;
      AppCompatImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_view_content;
      LinearLayout statusViewContent = rootView.findViewById(id);
      if (statusViewContent == null) {
        break missingId;
      }

      id = R.id.tv_document_status_title;
      TextView tvDocumentStatusTitle = rootView.findViewById(id);
      if (tvDocumentStatusTitle == null) {
        break missingId;
      }

      return new CardDocumentStatusBinding((LinearLayout) rootView, addIcon, headerContainer,
          readIcon, statusImage, statusText, statusViewContent, tvDocumentStatusTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
