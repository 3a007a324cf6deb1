/*
 * Binds an alert-creation form rooted in a ScrollView. It covers an alert-name field with error
 * and info groups, a search-criteria section, a collapsible notification area with mail and push
 * switches and their frequency and explanation texts, and a save button. bind walks twenty-five
 * child IDs in a fixed order, stopping at the first absent one with a NullPointerException that
 * names it. One child, the title divider, is bound through OffersDividerBinding rather than passed
 * on as a raw view. The constructor keeps sixteen of the looked-up views as public fields, and
 * callers reach the form only through bind and getRoot.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.CollapseTopBar;
import com.tormeria.interimaires.app.offers.ui.OffersAlertSearchCriteriaContent;

public final class FragmentOffersAlertCreationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btSave;

  @NonNull
  public final ConstraintLayout clNotifications;

  @NonNull
  public final TextInputEditText etAlertName;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references at
   * once; the same holds for gpAlertNameInfo.
   */
  @NonNull
  public final Group gpAlertNameError;

  @NonNull
  public final Group gpAlertNameInfo;

  @NonNull
  public final Space mailSpace;

  @NonNull
  public final CollapseTopBar notificationTopBar;

  @NonNull
  public final Space pushSpace;

  @NonNull
  public final OffersAlertSearchCriteriaContent searchCriteriaContent;

  @NonNull
  public final SwitchMaterial swMailNotification;

  @NonNull
  public final SwitchMaterial swPushNotification;

  @NonNull
  public final TextView tvEnableNotificationsExplanation;

  @NonNull
  public final TextView tvMailFrequency;

  @NonNull
  public final TextView tvMailNotificationExplanation;

  @NonNull
  public final TextView tvPushFrequency;

  @NonNull
  public final TextView tvPushNotificationExplanation;

  /**
   * Receives the divider as an OffersDividerBinding rather than a View because bind converts it
   * first. The divider binding, both icons, the switch container, gpNotifications, the input
   * layout and four texts are accepted without a field.
   */
  private FragmentOffersAlertCreationBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btSave, @NonNull ConstraintLayout clNotifications,
      @NonNull OffersDividerBinding offersFilterSearchCriteriaTitleDivider,
      @NonNull TextInputEditText etAlertName, @NonNull Group gpAlertNameError,
      @NonNull Group gpAlertNameInfo, @NonNull Group gpNotifications,
      @NonNull AppCompatImageView mailIcon, @NonNull AppCompatImageView pushIcon,
      @NonNull LinearLayout ltSwitch, @NonNull Space mailSpace,
      @NonNull CollapseTopBar notificationTopBar, @NonNull Space pushSpace,
      @NonNull OffersAlertSearchCriteriaContent searchCriteriaContent,
      @NonNull SwitchMaterial swMailNotification, @NonNull SwitchMaterial swPushNotification,
      @NonNull TextInputLayout input, @NonNull TextView tvEnableNotifications,
      @NonNull TextView tvEnableNotificationsExplanation,
      @NonNull AppCompatTextView tvNotificationAlertNameError,
      @NonNull AppCompatTextView tvNotificationAlertNameInfo,
      @NonNull TextView tvMailFrequency, @NonNull TextView tvMailNotificationExplanation,
      @NonNull TextView tvPushFrequency, @NonNull TextView tvPushNotificationExplanation) {
    // Each field is final and set once here from bind's non-null results, so callers may use them
    // without null checks.
    this.rootView = rootView;
    this.btSave = btSave;
    this.clNotifications = clNotifications;
    this.etAlertName = etAlertName;
    this.gpAlertNameError = gpAlertNameError;
    this.gpAlertNameInfo = gpAlertNameInfo;
    this.mailSpace = mailSpace;
    this.notificationTopBar = notificationTopBar;
    this.pushSpace = pushSpace;
    this.searchCriteriaContent = searchCriteriaContent;
    this.swMailNotification = swMailNotification;
    this.swPushNotification = swPushNotification;
    this.tvEnableNotificationsExplanation = tvEnableNotificationsExplanation;
    this.tvMailFrequency = tvMailFrequency;
    this.tvMailNotificationExplanation = tvMailNotificationExplanation;
    this.tvPushFrequency = tvPushFrequency;
    this.tvPushNotificationExplanation = tvPushNotificationExplanation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersAlertCreationBinding bind(@NonNull View rootView) {
    int id;
    // The failure path below is shared by all twenty-five lookups; id must be assigned before each
    // findViewById for the message to name the right view.
    missingId: {
      id = R.id.bt_save;
      MaterialButton btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cl_notifications;
      ConstraintLayout clNotifications = rootView.findViewById(id);
      if (clNotifications == null) {
        break missingId;
      }

      id = R.id.offers_filter_search_criteria_title_divider;
      // Looked up as a plain View and then passed to OffersDividerBinding.bind; the null check
      // must come first so that call never receives null.
      View offersFilterSearchCriteriaTitleDivider = rootView.findViewById(id);
      if (offersFilterSearchCriteriaTitleDivider == null) {
        break missingId;
      }
      // This call runs before et_alert_name is looked up, so anything it throws surfaces ahead of
      // any later missing-view report from this method.
      OffersDividerBinding binding_offersFilterSearchCriteriaTitleDivider = OffersDividerBinding.bind(offersFilterSearchCriteriaTitleDivider);

      id = R.id.et_alert_name;
      TextInputEditText etAlertName = rootView.findViewById(id);
      if (etAlertName == null) {
        break missingId;
      }

      id = R.id.gp_alert_name_error;
      Group gpAlertNameError = rootView.findViewById(id);
      if (gpAlertNameError == null) {
        break missingId;
      }

      id = R.id.gp_alert_name_info;
      Group gpAlertNameInfo = rootView.findViewById(id);
      if (gpAlertNameInfo == null) {
        break missingId;
      }

      id = R.id.gp_notifications;
      Group gpNotifications = rootView.findViewById(id);
      if (gpNotifications == null) {
        break missingId;
      }

      id = R.id.mail_icon;
      AppCompatImageView mailIcon = rootView.findViewById(id);
      if (mailIcon == null) {
        break missingId;
      }

      id = R.id.push_icon;
      AppCompatImageView pushIcon = rootView.findViewById(id);
      if (pushIcon == null) {
        break missingId;
      }

      id = R.id.ltSwitch;
      LinearLayout ltSwitch = rootView.findViewById(id);
      if (ltSwitch == null) {
        break missingId;
      }

      id = R.id.mail_space;
      Space mailSpace = rootView.findViewById(id);
      if (mailSpace == null) {
        break missingId;
      }

      id = R.id.notification_top_bar;
      CollapseTopBar notificationTopBar = rootView.findViewById(id);
      if (notificationTopBar == null) {
        break missingId;
      }

      id = R.id.push_space;
      Space pushSpace = rootView.findViewById(id);
      if (pushSpace == null) {
        break missingId;
      }

      id = R.id.search_criteria_content;
      OffersAlertSearchCriteriaContent searchCriteriaContent = rootView.findViewById(id);
      if (searchCriteriaContent == null) {
        break missingId;
      }

      // The mail and push switches are checked in this order; if both are absent, only
      // sw_mail_notification is named.
      id = R.id.sw_mail_notification;
      SwitchMaterial swMailNotification = rootView.findViewById(id);
      if (swMailNotification == null) {
        break missingId;
      }

      id = R.id.sw_push_notification;
      SwitchMaterial swPushNotification = rootView.findViewById(id);
      if (swPushNotification == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputLayout input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.tv_enable_notifications;
      TextView tvEnableNotifications = rootView.findViewById(id);
      if (tvEnableNotifications == null) {
        break missingId;
      }

      id = R.id.tv_enable_notifications_explanation;
      TextView tvEnableNotificationsExplanation = rootView.findViewById(id);
      if (tvEnableNotificationsExplanation == null) {
        break missingId;
      }

      id = R.id.tv_notification_alert_name_error;
      AppCompatTextView tvNotificationAlertNameError = rootView.findViewById(id);
      if (tvNotificationAlertNameError == null) {
        break missingId;
      }

      id = R.id.tv_notification_alert_name_info;
      AppCompatTextView tvNotificationAlertNameInfo = rootView.findViewById(id);
      if (tvNotificationAlertNameInfo == null) {
        break missingId;
      }

      id = R.id.tv_mail_frequency;
      TextView tvMailFrequency = rootView.findViewById(id);
      if (tvMailFrequency == null) {
        break missingId;
      }

      id = R.id.tv_mail_notification_explanation;
      TextView tvMailNotificationExplanation = rootView.findViewById(id);
      if (tvMailNotificationExplanation == null) {
        break missingId;
      }

      id = R.id.tv_push_frequency;
      TextView tvPushFrequency = rootView.findViewById(id);
      if (tvPushFrequency == null) {
        break missingId;
      }

      id = R.id.tv_push_notification_explanation;
      TextView tvPushNotificationExplanation = rootView.findViewById(id);
      if (tvPushNotificationExplanation == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after every lookup succeeds. The argument order must
      // match the constructor's parameter list, because adjacent parameters share types such as
      // TextView and Space, and a swap would still compile.
      return new FragmentOffersAlertCreationBinding((ScrollView) rootView, btSave, clNotifications,
          binding_offersFilterSearchCriteriaTitleDivider, etAlertName, gpAlertNameError,
          gpAlertNameInfo, gpNotifications, mailIcon, pushIcon, ltSwitch, mailSpace,
          notificationTopBar, pushSpace, searchCriteriaContent, swMailNotification,
          swPushNotification, input, tvEnableNotifications, tvEnableNotificationsExplanation,
          tvNotificationAlertNameError, tvNotificationAlertNameInfo, tvMailFrequency,
          tvMailNotificationExplanation, tvPushFrequency, tvPushNotificationExplanation);
    }
    // Example: if gp_notifications is the first absent view, the six lookups before it and the
    // divider binding have already run, and the message names gp_notifications.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
