/*
 * Binds a screen rooted in a ScrollView whose only required child is a redirect button; bind finds
 * it by ID or throws a NullPointerException naming that ID, then wraps it together with the root.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentNoEsafeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btRedirectDematOptions;

  private FragmentNoEsafeBinding(@NonNull ScrollView rootView,
      @NonNull Button btRedirectDematOptions) {
    this.rootView = rootView;
    this.btRedirectDematOptions = btRedirectDematOptions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoEsafeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_redirect_demat_options;
      Button btRedirectDematOptions = rootView.findViewById(id);
      if (btRedirectDematOptions == null) {
        break missingId;
      }

      // Reached only when the button exists; the cast requires the root itself to be a ScrollView.
      return new FragmentNoEsafeBinding((ScrollView) rootView, btRedirectDematOptions);
    }
    // With a single lookup, id can only hold R.id.bt_redirect_demat_options at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
