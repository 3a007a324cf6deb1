/*
 * Gives typed access to the icon, call-to-action text and message text of the notification_card
 * layout, whose root must be a CardView. inflate creates the layout, attaches it if asked, and
 * passes the root to bind. bind finds the three views in order and builds the binding, or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class NotificationCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivNotificationIcon;

  @NonNull
  public final AppCompatTextView tvCta;

  @NonNull
  public final AppCompatTextView tvNotificationText;

  private NotificationCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivNotificationIcon, @NonNull AppCompatTextView tvCta,
      @NonNull AppCompatTextView tvNotificationText) {
    this.rootView = rootView;
    this.ivNotificationIcon = ivNotificationIcon;
    this.tvCta = tvCta;
    this.tvNotificationText = tvNotificationText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the card itself; inflating attached would return the
    // parent instead.
    View root = inflater.inflate(R.layout.notification_card, parent, false);
    if (attachToParent) {
      // A null parent here throws when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_notification_icon is also the ID that MissingNotificationCardBinding checks. Each
      // binding searches only under its own root, so the shared ID does not clash.
      id = R.id.iv_notification_icon;
      AppCompatImageView ivNotificationIcon = rootView.findViewById(id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.tv_cta;
      AppCompatTextView tvCta = rootView.findViewById(id);
      if (tvCta == null) {
        break missingId;
      }

      id = R.id.tv_notification_text;
      AppCompatTextView tvNotificationText = rootView.findViewById(id);
      if (tvNotificationText == null) {
        break missingId;
      }

      // tvCta and tvNotificationText share a type, so their order here decides which field gets
      // which view.
      return new NotificationCardBinding((CardView) rootView, ivNotificationIcon, tvCta,
          tvNotificationText);
    }
    // For example, if the call-to-action text is missing, id holds R.id.tv_cta and the message
    // ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
