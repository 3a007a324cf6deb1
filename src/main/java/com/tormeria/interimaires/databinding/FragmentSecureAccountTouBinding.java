/*
 * Binds the terms-of-use step layout, a ConstraintLayout root with an accept button, two images
 * and an ObservableWebView. bind also requires two TextViews, termsTextViewScrollDown and
 * textView12, and passes all six children to the constructor. inflate creates the tree, optionally
 * attaches it, then delegates to bind, which throws naming the first missing ID.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.ObservableWebView;

public final class FragmentSecureAccountTouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptTermsButton;

  @NonNull
  public final ImageView termsImageViewBottomScroll;

  @NonNull
  public final ImageView termsImageViewTopScroll;

  /**
   * The lookup is typed to ObservableWebView, so the layout element must be that class.
   */
  @NonNull
  public final ObservableWebView webFrame;

  /**
   * Parameter order matches bind's lookup order: the root followed by six children.
   */
  private FragmentSecureAccountTouBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptTermsButton, @NonNull ImageView termsImageViewBottomScroll,
      @NonNull ImageView termsImageViewTopScroll, @NonNull TextView termsTextViewScrollDown,
      @NonNull TextView textView12, @NonNull ObservableWebView webFrame) {
    this.rootView = rootView;
    this.acceptTermsButton = acceptTermsButton;
    this.termsImageViewBottomScroll = termsImageViewBottomScroll;
    this.termsImageViewTopScroll = termsImageViewTopScroll;
    this.webFrame = webFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecureAccountTouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps one path for both flag values, with addView done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_secure_account_tou, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecureAccountTouBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.acceptTermsButton;
      Button acceptTermsButton = rootView.findViewById(id);
      if (acceptTermsButton == null) {
        break missingId;
      }

      id = R.id.termsImageViewBottomScroll;
      ImageView termsImageViewBottomScroll = rootView.findViewById(id);
      if (termsImageViewBottomScroll == null) {
        break missingId;
      }

      id = R.id.termsImageViewTopScroll;
      ImageView termsImageViewTopScroll = rootView.findViewById(id);
      if (termsImageViewTopScroll == null) {
        break missingId;
      }

      // termsTextViewScrollDown and textView12 are required just like the other views. If either
      // is absent, bind throws here even when the rest of the layout is complete.
      id = R.id.termsTextViewScrollDown;
      TextView termsTextViewScrollDown = rootView.findViewById(id);
      if (termsTextViewScrollDown == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.webFrame;
      ObservableWebView webFrame = rootView.findViewById(id);
      if (webFrame == null) {
        break missingId;
      }

      return new FragmentSecureAccountTouBinding((ConstraintLayout) rootView, acceptTermsButton,
          termsImageViewBottomScroll, termsImageViewTopScroll, termsTextViewScrollDown, textView12,
          webFrame);
    }
    // Builds the message from id, which holds whichever of the six IDs failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
