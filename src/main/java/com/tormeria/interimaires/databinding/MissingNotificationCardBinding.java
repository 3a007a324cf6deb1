/*
 * Binds the views of the missing_notification_card layout, whose root must be a CardView, to typed
 * fields. inflate creates the layout and passes its root to bind. bind checks three child IDs in
 * order and throws for the first one it cannot find. The icon must be present, but the constructor
 * keeps only the root and the two text views.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class MissingNotificationCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvMissingDocuments;

  @NonNull
  public final AppCompatTextView tvNotificationTitle;

  /**
   * Takes the icon so bind can pass every view it checked, but no field stores it.
   */
  private MissingNotificationCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivMissingIcon, @NonNull AppCompatTextView tvMissingDocuments,
      @NonNull AppCompatTextView tvNotificationTitle) {
    this.rootView = rootView;
    this.tvMissingDocuments = tvMissingDocuments;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MissingNotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.missing_notification_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissingNotificationCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is found under iv_notification_icon, the same ID NotificationCardBinding uses. A
      // missing icon stops binding before the text views are checked.
      id = R.id.iv_notification_icon;
      AppCompatImageView ivMissingIcon = rootView.findViewById(id);
      if (ivMissingIcon == null) {
        break missingId;
      }

      id = R.id.tv_missing_documents;
      AppCompatTextView tvMissingDocuments = rootView.findViewById(id);
      if (tvMissingDocuments == null) {
        break missingId;
      }

      id = R.id.tv_notification_title;
      AppCompatTextView tvNotificationTitle = rootView.findViewById(id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      return new MissingNotificationCardBinding((CardView) rootView, ivMissingIcon,
          tvMissingDocuments, tvNotificationTitle);
    }
    // getResourceName turns the recorded int back into a package:type/name string for the message.
    // It throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
