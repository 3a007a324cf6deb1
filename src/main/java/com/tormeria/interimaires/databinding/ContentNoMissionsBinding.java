/*
 * Gives typed access to the title and message text views of a layout rooted in a ScrollView. bind
 * takes an already inflated root, finds both text views by id and returns a binding, or throws
 * naming the first absent id.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class ContentNoMissionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView textViewNoMissionMessage;

  @NonNull
  public final TextView textViewNoMissionTitle;

  private ContentNoMissionsBinding(@NonNull ScrollView rootView,
      @NonNull TextView textViewNoMissionMessage, @NonNull TextView textViewNoMissionTitle) {
    this.rootView = rootView;
    this.textViewNoMissionMessage = textViewNoMissionMessage;
    this.textViewNoMissionTitle = textViewNoMissionTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was passed to bind, on every call.
    return rootView;
  }

  @NonNull
  public static ContentNoMissionsBinding bind(@NonNull View rootView) {
    int id;
    // The message view is looked up before the title, so when both are absent the exception names
    // text_view_no_mission_message.
    missingId: {
      id = R.id.text_view_no_mission_message;
      TextView textViewNoMissionMessage = rootView.findViewById(id);
      if (textViewNoMissionMessage == null) {
        break missingId;
      }

      id = R.id.text_view_no_mission_title;
      TextView textViewNoMissionTitle = rootView.findViewById(id);
      if (textViewNoMissionTitle == null) {
        break missingId;
      }

      // A ScrollView takes a single direct child, but findViewById searches all descendants, so
      // both text views may sit inside that child.
      return new ContentNoMissionsBinding((ScrollView) rootView, textViewNoMissionMessage,
          textViewNoMissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
