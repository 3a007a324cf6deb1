/*
 * Binds the down-payment entry layout: bind finds the amount EditText, its baseline view, a title
 * and the incorrect-amount text, plus an included bottom-button section that it wraps in its own
 * CancelAndRegisterBottomButtonsBinding. The nested binding is stored as a field, so callers reach
 * that section through cancelAndRegisterBottomButtons rather than through a View. Every lookup
 * must succeed before the private constructor runs; otherwise bind throws a NullPointerException
 * naming the first missing id.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentDownpaymentEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view found under R.id.cancelAndRegisterBottomButtons, not a
   * View itself.
   */
  @NonNull
  public final CancelAndRegisterBottomButtonsBinding cancelAndRegisterBottomButtons;

  @NonNull
  public final EditText tvDownpaymentEntryAmount;

  @NonNull
  public final View tvDownpaymentEntryAmountBaseline;

  @NonNull
  public final AppCompatTextView tvIncorrectAmount;

  private FragmentDownpaymentEntryBinding(@NonNull LinearLayout rootView,
      @NonNull CancelAndRegisterBottomButtonsBinding cancelAndRegisterBottomButtons,
      @NonNull EditText tvDownpaymentEntryAmount, @NonNull View tvDownpaymentEntryAmountBaseline,
      @NonNull AppCompatTextView tvDownpaymentEntryTitle, @NonNull AppCompatTextView tvIncorrectAmount) {
    this.rootView = rootView;
    this.cancelAndRegisterBottomButtons = cancelAndRegisterBottomButtons;
    this.tvDownpaymentEntryAmount = tvDownpaymentEntryAmount;
    this.tvDownpaymentEntryAmountBaseline = tvDownpaymentEntryAmountBaseline;
    this.tvIncorrectAmount = tvIncorrectAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownpaymentEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelAndRegisterBottomButtons;
      // Looked up as a plain View and then passed to the nested binding's bind; the null check
      // must come first so that bind never receives null.
      View cancelAndRegisterBottomButtons = rootView.findViewById(id);
      if (cancelAndRegisterBottomButtons == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so whatever the nested bind does with its own views
      // happens before this method checks tvDownpaymentEntryAmount.
      CancelAndRegisterBottomButtonsBinding binding_cancelAndRegisterBottomButtons = CancelAndRegisterBottomButtonsBinding.bind(cancelAndRegisterBottomButtons);

      id = R.id.tvDownpaymentEntryAmount;
      EditText tvDownpaymentEntryAmount = rootView.findViewById(id);
      if (tvDownpaymentEntryAmount == null) {
        break missingId;
      }

      id = R.id.tvDownpaymentEntryAmountBaseline;
      View tvDownpaymentEntryAmountBaseline = rootView.findViewById(id);
      if (tvDownpaymentEntryAmountBaseline == null) {
        break missingId;
      }

      id = R.id.tvDownpaymentEntryTitle;
      AppCompatTextView tvDownpaymentEntryTitle = rootView.findViewById(id);
      if (tvDownpaymentEntryTitle == null) {
        break missingId;
      }

      id = R.id.tvIncorrectAmount;
      AppCompatTextView tvIncorrectAmount = rootView.findViewById(id);
      if (tvIncorrectAmount == null) {
        break missingId;
      }

      // Argument order follows the constructor; the two AppCompatTextViews, title and incorrect
      // amount, are adjacent and would still compile if swapped.
      return new FragmentDownpaymentEntryBinding((LinearLayout) rootView,
          binding_cancelAndRegisterBottomButtons, tvDownpaymentEntryAmount,
          tvDownpaymentEntryAmountBaseline, tvDownpaymentEntryTitle, tvIncorrectAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
