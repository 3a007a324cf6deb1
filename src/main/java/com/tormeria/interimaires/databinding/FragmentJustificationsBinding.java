/*
 * Holds typed references into the justifications screen, a view tree rooted at a NestedScrollView.
 * bind is the only factory. It looks up fifteen children by id in a fixed order, stops at the
 * first absent one and throws a NullPointerException naming it, and otherwise passes all of them
 * to the private constructor. The constructor keeps the root and twelve of those views as public
 * final fields that callers read directly. background_text, ic_see_more_or_less and
 * tv_justifications_section_title must be present for bind to succeed, but they get no field.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.MissingNotificationCard;
import com.tormeria.interimaires.app.common.NotificationCard;

public final class FragmentJustificationsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given to this type, so
   * the layout's top-level view must be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView backgroundCard;

  @NonNull
  public final CardView cvSeeMoreOrLess;

  @NonNull
  public final LinearLayout justificationsFragmentContent;

  @NonNull
  public final LinearLayout llNotificationsView;

  @NonNull
  public final MissingNotificationCard missingNotificationCard;

  @NonNull
  public final View notificationBackground;

  @NonNull
  public final NotificationCard notificationCard;

  @NonNull
  public final RecyclerView rvJustificativesStatus;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvJustificationsSectionDesc;

  @NonNull
  public final TextView tvSeeMoreOrLess;

  /**
   * Takes one argument per view bind found, in bind's lookup order. Parameters without a matching
   * field are accepted and not stored.
   */
  private FragmentJustificationsBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView backgroundCard, @NonNull AppCompatTextView backgroundText,
      @NonNull CardView cvSeeMoreOrLess, @NonNull ImageView icSeeMoreOrLess,
      @NonNull LinearLayout justificationsFragmentContent, @NonNull LinearLayout llNotificationsView,
      @NonNull MissingNotificationCard missingNotificationCard,
      @NonNull View notificationBackground, @NonNull NotificationCard notificationCard,
      @NonNull RecyclerView rvJustificativesStatus, @NonNull RecyclerView rvNotifications,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvJustificationsSectionDesc,
      @NonNull AppCompatTextView tvJustificationsSectionTitle,
      @NonNull TextView tvSeeMoreOrLess) {
    this.rootView = rootView;
    this.backgroundCard = backgroundCard;
    this.cvSeeMoreOrLess = cvSeeMoreOrLess;
    this.justificationsFragmentContent = justificationsFragmentContent;
    this.llNotificationsView = llNotificationsView;
    this.missingNotificationCard = missingNotificationCard;
    this.notificationBackground = notificationBackground;
    this.notificationCard = notificationCard;
    this.rvJustificativesStatus = rvJustificativesStatus;
    this.rvNotifications = rvNotifications;
    this.tvInfo = tvInfo;
    this.tvJustificationsSectionDesc = tvJustificationsSectionDesc;
    this.tvSeeMoreOrLess = tvSeeMoreOrLess;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJustificationsBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run top to bottom. Each one assigns id first, so a break leaves id pointing
    // at the missing view and skips all later lookups.
    missingId: {
      id = R.id.background_card;
      CardView backgroundCard = rootView.findViewById(id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.id.background_text;
      AppCompatTextView backgroundText = rootView.findViewById(id);
      if (backgroundText == null) {
        break missingId;
      }

      id = R.id.cv_see_more_or_less;
      CardView cvSeeMoreOrLess = rootView.findViewById(id);
      if (cvSeeMoreOrLess == null) {
        break missingId;
      }

      id = R.id.ic_see_more_or_less;
      ImageView icSeeMoreOrLess = rootView.findViewById(id);
      if (icSeeMoreOrLess == null) {
        break missingId;
      }

      id = R.id.justifications_fragment_content;
      LinearLayout justificationsFragmentContent = rootView.findViewById(id);
      if (justificationsFragmentContent == null) {
        break missingId;
      }

      id = R.id.ll_notifications_view;
      LinearLayout llNotificationsView = rootView.findViewById(id);
      if (llNotificationsView == null) {
        break missingId;
      }

      id = R.id.missing_notification_card;
      // findViewById is generic. A view with this id but of another class therefore fails with
      // ClassCastException at this assignment, not with the missing-id exception below.
      MissingNotificationCard missingNotificationCard = rootView.findViewById(id);
      if (missingNotificationCard == null) {
        break missingId;
      }

      id = R.id.notification_background;
      View notificationBackground = rootView.findViewById(id);
      if (notificationBackground == null) {
        break missingId;
      }

      id = R.id.notification_card;
      NotificationCard notificationCard = rootView.findViewById(id);
      if (notificationCard == null) {
        break missingId;
      }

      id = R.id.rv_justificatives_status;
      RecyclerView rvJustificativesStatus = rootView.findViewById(id);
      if (rvJustificativesStatus == null) {
        break missingId;
      }

      id = R.id.rv_notifications;
      RecyclerView rvNotifications = rootView.findViewById(id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.tv_info;
      AppCompatTextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_justifications_section_desc;
      AppCompatTextView tvJustificationsSectionDesc = rootView.findViewById(id);
      if (tvJustificationsSectionDesc == null) {
        break missingId;
      }

      id = R.id.tv_justifications_section_title;
      AppCompatTextView tvJustificationsSectionTitle = rootView.findViewById(id);
      if (tvJustificationsSectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_see_more_or_less;
      TextView tvSeeMoreOrLess = rootView.findViewById(id);
      if (tvSeeMoreOrLess == null) {
        break missingId;
      }

      // The cast assumes bind was given the layout's own root. Passing a child view, or a root of
      // another type, throws ClassCastException even after every lookup has passed.
      return new FragmentJustificationsBinding((NestedScrollView) rootView, backgroundCard,
          backgroundText, cvSeeMoreOrLess, icSeeMoreOrLess, justificationsFragmentContent,
          llNotificationsView, missingNotificationCard, notificationBackground, notificationCard,
          rvJustificativesStatus, rvNotifications, tvInfo, tvJustificationsSectionDesc,
          tvJustificationsSectionTitle, tvSeeMoreOrLess);
    }
    // Example: with every view present except rv_notifications, the first ten checks pass and the
    // break exits with id equal to R.id.rv_notifications. The exception message then ends in that
    // id's resource name, in package:id/rv_notifications form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
