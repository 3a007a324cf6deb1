/*
 * Binds the notification_item layout, whose root must be a LinearLayout, and exposes its
 * NotificationCard child. inflate creates the layout and hands its root to bind. bind requires a
 * view with the notification_view ID and throws naming that ID if it is absent.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.NotificationCard;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NotificationCard notificationView;

  private NotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull NotificationCard notificationView) {
    this.rootView = rootView;
    this.notificationView = notificationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notification_view;
      // The found view is cast to NotificationCard, so another view class under this ID throws
      // ClassCastException rather than reaching the missing-ID path.
      NotificationCard notificationView = rootView.findViewById(id);
      if (notificationView == null) {
        break missingId;
      }

      return new NotificationItemBinding((LinearLayout) rootView, notificationView);
    }
    // Only one lookup runs, so on this path id is always R.id.notification_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
