/*
 * Binds the question layout, a LinearLayout root holding title, description, user number and
 * hotline availability texts, a container and an embedded call button. Only bind is offered, so
 * the view tree must already be inflated before it is called. The call button's root is wrapped by
 * CallBlueButtonBinding.bind before the remaining views are resolved in order. A missing view
 * raises an exception that names its ID.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding rather than a plain view, so the button's inner views are reached
   * through it.
   */
  @NonNull
  public final CallBlueButtonBinding btCallHotline;

  @NonNull
  public final LinearLayout hotineAvailabilityContainer;

  @NonNull
  public final AppCompatTextView tvHotlineAvailability;

  @NonNull
  public final AppCompatTextView tvQuestionDescription;

  @NonNull
  public final AppCompatTextView tvQuestionTitle;

  @NonNull
  public final AppCompatTextView tvUserNumber;

  private FragmentQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull CallBlueButtonBinding btCallHotline,
      @NonNull LinearLayout hotineAvailabilityContainer,
      @NonNull AppCompatTextView tvHotlineAvailability,
      @NonNull AppCompatTextView tvQuestionDescription, @NonNull AppCompatTextView tvQuestionTitle,
      @NonNull AppCompatTextView tvUserNumber) {
    this.rootView = rootView;
    this.btCallHotline = btCallHotline;
    this.hotineAvailabilityContainer = hotineAvailabilityContainer;
    this.tvHotlineAvailability = tvHotlineAvailability;
    this.tvQuestionDescription = tvQuestionDescription;
    this.tvQuestionTitle = tvQuestionTitle;
    this.tvUserNumber = tvUserNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btCallHotline;
      // Looked up as a plain View because it serves as the root handed to the nested bind below.
      View btCallHotline = rootView.findViewById(id);
      if (btCallHotline == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any error raised by the nested bind surfaces before
      // this layout's later views are checked.
      CallBlueButtonBinding binding_btCallHotline = CallBlueButtonBinding.bind(btCallHotline);

      id = R.id.hotineAvailabilityContainer;
      LinearLayout hotineAvailabilityContainer = rootView.findViewById(id);
      if (hotineAvailabilityContainer == null) {
        break missingId;
      }

      id = R.id.tvHotlineAvailability;
      AppCompatTextView tvHotlineAvailability = rootView.findViewById(id);
      if (tvHotlineAvailability == null) {
        break missingId;
      }

      id = R.id.tvQuestionDescription;
      AppCompatTextView tvQuestionDescription = rootView.findViewById(id);
      if (tvQuestionDescription == null) {
        break missingId;
      }

      id = R.id.tvQuestionTitle;
      AppCompatTextView tvQuestionTitle = rootView.findViewById(id);
      if (tvQuestionTitle == null) {
        break missingId;
      }

      id = R.id.tvUserNumber;
      AppCompatTextView tvUserNumber = rootView.findViewById(id);
      if (tvUserNumber == null) {
        break missingId;
      }

      return new FragmentQuestionBinding((LinearLayout) rootView, binding_btCallHotline,
          hotineAvailabilityContainer, tvHotlineAvailability, tvQuestionDescription,
          tvQuestionTitle, tvUserNumber);
    }
    // If only tvUserNumber is absent, every earlier check passes and the message carries
    // tvUserNumber's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
