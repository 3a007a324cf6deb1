/*
 * Binds a screen rooted in a LinearLayout to typed references for one Button and two
 * AppCompatTextView children. The static bind looks up each child by id in a fixed order and stops
 * at the first one that is absent. Only when all three are found does it call the private
 * constructor, so every public field of an instance is non-null, and getRoot returns the root that
 * bind cast.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentBlablalinesRedirectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btGoToBlablalines;

  @NonNull
  public final AppCompatTextView tvCarpoolingIsFree;

  @NonNull
  public final AppCompatTextView tvEarnUpToTwelve;

  private FragmentBlablalinesRedirectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btGoToBlablalines, @NonNull AppCompatTextView tvCarpoolingIsFree,
      @NonNull AppCompatTextView tvEarnUpToTwelve) {
    this.rootView = rootView;
    this.btGoToBlablalines = btGoToBlablalines;
    this.tvCarpoolingIsFree = tvCarpoolingIsFree;
    this.tvEarnUpToTwelve = tvEarnUpToTwelve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's root itself. findViewById also searches descendants, so if a
   * parent is passed the lookups can still succeed, yet the cast at the return throws
   * ClassCastException unless that parent is also a LinearLayout.
   */
  @NonNull
  public static FragmentBlablalinesRedirectBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_go_to_blablalines;
      Button btGoToBlablalines = rootView.findViewById(id);
      if (btGoToBlablalines == null) {
        break missingId;
      }

      id = R.id.tv_carpooling_is_free;
      AppCompatTextView tvCarpoolingIsFree = rootView.findViewById(id);
      if (tvCarpoolingIsFree == null) {
        break missingId;
      }

      id = R.id.tv_earn_up_to_twelve;
      AppCompatTextView tvEarnUpToTwelve = rootView.findViewById(id);
      if (tvEarnUpToTwelve == null) {
        break missingId;
      }

      return new FragmentBlablalinesRedirectBinding((LinearLayout) rootView, btGoToBlablalines,
          tvCarpoolingIsFree, tvEarnUpToTwelve);
    }
    // Reached only through a break. If just tv_earn_up_to_twelve is absent, id still holds that
    // value, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
