/*
 * Binds the onboarding_fragment layout, a ConstraintLayout with two page views, a begin button, a
 * description text, an image and a next arrow. inflate builds the tree detached, attaches it only
 * on request and delegates to bind. bind looks up the six children in a fixed order, all through
 * R.id fields, and throws a NullPointerException naming the first one missing. Every found view is
 * exposed as a public final field next to the root.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class OnboardingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the layout may use any view class for this element; the same holds
   * for secondPage.
   */
  @NonNull
  public final View firstPage;

  /**
   * Typed as android.widget.Button, so the layout element must be a Button or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button onboardingBeginButton;

  @NonNull
  public final AppCompatTextView onboardingDescription;

  @NonNull
  public final ImageView onboardingImage;

  @NonNull
  public final ImageView onboardingNextArrow;

  @NonNull
  public final View secondPage;

  /**
   * Parameters follow the lookup order in bind, and every argument has already passed its null
   * check there.
   */
  private OnboardingFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View firstPage,
      @NonNull Button onboardingBeginButton, @NonNull AppCompatTextView onboardingDescription,
      @NonNull ImageView onboardingImage, @NonNull ImageView onboardingNextArrow,
      @NonNull View secondPage) {
    this.rootView = rootView;
    this.firstPage = firstPage;
    this.onboardingBeginButton = onboardingBeginButton;
    this.onboardingDescription = onboardingDescription;
    this.onboardingImage = onboardingImage;
    this.onboardingNextArrow = onboardingNextArrow;
    this.secondPage = secondPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_fragment, parent, false);
    // Passing attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // Each lookup breaks out of this block on null, skipping the return. For example, if firstPage
    // and onboardingBeginButton are found but onboardingDescription is not, id holds
    // R.id.onboardingDescription when the block exits.
    missingId: {
      id = R.id.firstPage;
      View firstPage = rootView.findViewById(id);
      if (firstPage == null) {
        break missingId;
      }

      id = R.id.onboardingBeginButton;
      Button onboardingBeginButton = rootView.findViewById(id);
      if (onboardingBeginButton == null) {
        break missingId;
      }

      id = R.id.onboardingDescription;
      AppCompatTextView onboardingDescription = rootView.findViewById(id);
      if (onboardingDescription == null) {
        break missingId;
      }

      id = R.id.onboardingImage;
      ImageView onboardingImage = rootView.findViewById(id);
      if (onboardingImage == null) {
        break missingId;
      }

      id = R.id.onboardingNextArrow;
      ImageView onboardingNextArrow = rootView.findViewById(id);
      if (onboardingNextArrow == null) {
        break missingId;
      }

      // The second page is the last check, so the binding is built only after all six children are
      // present.
      id = R.id.secondPage;
      View secondPage = rootView.findViewById(id);
      if (secondPage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws ClassCastException for any other root
      // type.
      return new OnboardingFragmentBinding((ConstraintLayout) rootView, firstPage,
          onboardingBeginButton, onboardingDescription, onboardingImage, onboardingNextArrow,
          secondPage);
    }
    // getResourceName converts the failing id into its resource entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
