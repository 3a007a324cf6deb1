/*
 * Binds the section layout, a LinearLayout root with an icon, a sign-in and sign-up button view
 * and two text views. inflate builds the tree, attaches it when asked, then delegates to bind.
 * bind resolves the four children in order and throws naming the first one missing, so a returned
 * binding holds all four.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.container.view.SigninAndSignupButton;

public final class FragmentSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAccessIcon;

  /**
   * The lookup in bind is typed to SigninAndSignupButton, so the layout element must be of that
   * class or the assignment fails at runtime.
   */
  @NonNull
  public final SigninAndSignupButton signinSignupButtons;

  @NonNull
  public final AppCompatTextView tvBulletList;

  @NonNull
  public final AppCompatTextView tvHeaderSentence;

  private FragmentSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAccessIcon,
      @NonNull SigninAndSignupButton signinSignupButtons, @NonNull AppCompatTextView tvBulletList,
      @NonNull AppCompatTextView tvHeaderSentence) {
    this.rootView = rootView;
    this.ivAccessIcon = ivAccessIcon;
    this.signinSignupButtons = signinSignupButtons;
    this.tvBulletList = tvBulletList;
    this.tvHeaderSentence = tvHeaderSentence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards lets one path handle both flag
    // values while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_section, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run ivAccessIcon, signinSignupButtons, tvBulletList, then tvHeaderSentence. If only
    // tvHeaderSentence is missing, three lookups succeed before the break.
    missingId: {
      id = R.id.ivAccessIcon;
      ImageView ivAccessIcon = rootView.findViewById(id);
      if (ivAccessIcon == null) {
        break missingId;
      }

      id = R.id.signinSignupButtons;
      SigninAndSignupButton signinSignupButtons = rootView.findViewById(id);
      if (signinSignupButtons == null) {
        break missingId;
      }

      id = R.id.tvBulletList;
      AppCompatTextView tvBulletList = rootView.findViewById(id);
      if (tvBulletList == null) {
        break missingId;
      }

      id = R.id.tvHeaderSentence;
      AppCompatTextView tvHeaderSentence = rootView.findViewById(id);
      if (tvHeaderSentence == null) {
        break missingId;
      }

      return new FragmentSectionBinding((LinearLayout) rootView, ivAccessIcon,
          signinSignupButtons, tvBulletList, tvHeaderSentence);
    }
    // The resource name comes from id, which is left at the value of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
