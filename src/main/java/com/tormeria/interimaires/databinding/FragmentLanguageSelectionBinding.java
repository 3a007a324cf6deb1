/*
 * Checks that the language-selection layout holds its eleven expected children and wraps its
 * NestedScrollView root. bind finds five language buttons, a flag image, a divider, the list
 * container and three text views by id. It fails with a NullPointerException that names the first
 * absent id. The private constructor takes all of them but stores only the root, so callers reach
 * any child through getRoot.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Parameter order matches the lookup order in bind, and bind's final call passes the views by
   * position in that order. The five buttons share one type, so reordering only one side would
   * still compile but swap views.
   */
  private FragmentLanguageSelectionBinding(@NonNull NestedScrollView rootView,
      @NonNull Button languageButton1,  @NonNull Button  languageButton2, @NonNull Button  languageButton3, @NonNull Button  languageButton4, @NonNull Button  languageButton5,
      @NonNull ImageView ivLanguageFlag, @NonNull View languageDivider, @NonNull LinearLayout languageList,
      @NonNull AppCompatTextView tvLanguageHeader, @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvLanguageSubtitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Once a break fires, the remaining lookups are skipped and id keeps the failing id for the
    // message. Example: a layout lacking language_button_4 passes the first three checks and
    // throws for language_button_4.
    missingId: {
      id = R.id.language_button_1;
      Button languageButton1 = rootView.findViewById(id);
      if (languageButton1 == null) {
        break missingId;
      }

      id = R.id.language_button_2;
      Button languageButton2 = rootView.findViewById(id);
      if (languageButton2 == null) {
        break missingId;
      }
      id = R.id.language_button_3;
      Button languageButton3 = rootView.findViewById(id);
      if (languageButton3 == null) {
        break missingId;
      }

      id = R.id.language_button_4;
      Button languageButton4 = rootView.findViewById(id);
      if (languageButton4 == null) {
        break missingId;
      }

      id = R.id.language_button_5;
      Button languageButton5 = rootView.findViewById(id);
      if (languageButton5 == null) {
        break missingId;
      }

      id = R.id.iv_language_flag;
      ImageView ivLanguageFlag = rootView.findViewById(id);
      if (ivLanguageFlag == null) {
        break missingId;
      }

      id = R.id.language_divider;
      View languageDivider = rootView.findViewById(id);
      if (languageDivider == null) {
        break missingId;
      }

      id = R.id.language_list;
      LinearLayout languageList = rootView.findViewById(id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.tv_language_header;
      AppCompatTextView tvLanguageHeader = rootView.findViewById(id);
      if (tvLanguageHeader == null) {
        break missingId;
      }

      // title is matched anywhere in the subtree, so the view bound is whichever one with that id
      // findViewById returns first.
      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_language_subtitle;
      AppCompatTextView tvLanguageSubtitle = rootView.findViewById(id);
      if (tvLanguageSubtitle == null) {
        break missingId;
      }

      return new FragmentLanguageSelectionBinding((NestedScrollView) rootView, languageButton1, languageButton2, languageButton3, languageButton4, languageButton5, ivLanguageFlag,
          languageDivider, languageList, tvLanguageHeader, title, tvLanguageSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
