/*
 * Binds the dematerialisation screen layout to typed references: bind looks up twenty views by id,
 * in a fixed order, under the given root and hands them by position to the private constructor,
 * which assigns thirteen public final fields plus the root. Callers then work through those
 * fields, for example the two SwitchCompat toggles, the btDematerialisationCgu CardView and
 * tvDematError, and through getRoot. If any lookup returns null, bind stops and throws a
 * NullPointerException naming the first missing id.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentDematerialisationBinding implements ViewBinding {
  /**
   * Kept as the LinearLayout given to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView btDematerialisationCgu;

  @NonNull
  public final AppCompatTextView btElectronicPayslipDescription;

  @NonNull
  public final AppCompatTextView btElectronicSigningDescription;

  @NonNull
  public final LinearLayout cfnElectronicPayslipDescriptionLayout;

  /**
   * Plain View type, so any view class under this id satisfies bind, and callers get only View
   * methods; contractSwitchDivider is typed the same way.
   */
  @NonNull
  public final View cfnSwitchDivider;

  /**
   * Shares the SwitchCompat type with cfnSwitchElectronicSigning, so swapping the two in the
   * constructor call would compile yet wire each field to the other switch.
   */
  @NonNull
  public final SwitchCompat cfnSwitchElectronicPayslip;

  @NonNull
  public final SwitchCompat cfnSwitchElectronicSigning;

  @NonNull
  public final LinearLayout cfnSwitchElectronicSigningLayout;

  @NonNull
  public final View contractSwitchDivider;

  @NonNull
  public final ConstraintLayout dematSwitchesContainer;

  @NonNull
  public final AppCompatTextView textViewElectronicPayslipDescription;

  @NonNull
  public final AppCompatTextView textViewElectronicSigningDescription;

  @NonNull
  public final AppCompatTextView tvDematError;

  /**
   * Arguments are matched by position and many share a type (eight AppCompatTextViews, three
   * ConstraintLayouts, three plain Views), so the argument list in bind must mirror this order;
   * the compiler cannot catch a swap among same-typed ones.
   */
  private FragmentDematerialisationBinding(@NonNull LinearLayout rootView,
      @NonNull CardView btDematerialisationCgu,
      @NonNull AppCompatTextView btElectronicPayslipDescription,
      @NonNull AppCompatTextView btElectronicSigningDescription,
      @NonNull LinearLayout cfnElectronicPayslipDescriptionLayout, @NonNull View cfnSwitchDivider,
      @NonNull SwitchCompat cfnSwitchElectronicPayslip,
      @NonNull SwitchCompat cfnSwitchElectronicSigning,
      @NonNull LinearLayout cfnSwitchElectronicSigningLayout,
      @NonNull ConstraintLayout cfnSwitchesContainer, @NonNull View contractSwitchDivider,
      @NonNull ConstraintLayout dematSwitchesRowLayout,
      @NonNull ConstraintLayout dematSwitchesContainer, @NonNull View divider, @NonNull ImageView ivExtra,
      @NonNull AppCompatTextView textViewElectronicPayslipDescription,
      @NonNull AppCompatTextView textViewElectronicSigningDescription,
      @NonNull AppCompatTextView tvDematError, @NonNull AppCompatTextView tvHelp,
      @NonNull AppCompatTextView tvExtra2, @NonNull AppCompatTextView tvExtra3) {
    this.rootView = rootView;
    this.btDematerialisationCgu = btDematerialisationCgu;
    this.btElectronicPayslipDescription = btElectronicPayslipDescription;
    this.btElectronicSigningDescription = btElectronicSigningDescription;
    this.cfnElectronicPayslipDescriptionLayout = cfnElectronicPayslipDescriptionLayout;
    this.cfnSwitchDivider = cfnSwitchDivider;
    this.cfnSwitchElectronicPayslip = cfnSwitchElectronicPayslip;
    this.cfnSwitchElectronicSigning = cfnSwitchElectronicSigning;
    this.cfnSwitchElectronicSigningLayout = cfnSwitchElectronicSigningLayout;
    this.contractSwitchDivider = contractSwitchDivider;
    this.dematSwitchesContainer = dematSwitchesContainer;
    this.textViewElectronicPayslipDescription = textViewElectronicPayslipDescription;
    this.textViewElectronicSigningDescription = textViewElectronicSigningDescription;
    this.tvDematError = tvDematError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the top view of the layout, itself a LinearLayout; each of the twenty ids must be
   * found in it or its descendants.
   */
  @NonNull
  public static FragmentDematerialisationBinding bind(@NonNull View rootView) {
    // Declared outside the block so the id of the failed lookup survives the break.
    int id;
    // A break from anywhere inside skips the return and falls through to the error path below.
    missingId: {
      // Order matters for reporting: if dematSwitchesContainer and tvDematError were both absent,
      // eleven checks pass, the twelfth breaks with id at R.id.dematSwitchesContainer, and
      // tvDematError is never looked up.
      id = R.id.btDematerialisationCgu;
      CardView btDematerialisationCgu = rootView.findViewById(id);
      if (btDematerialisationCgu == null) {
        break missingId;
      }

      id = R.id.btElectronicPayslipDescription;
      AppCompatTextView btElectronicPayslipDescription = rootView.findViewById(id);
      if (btElectronicPayslipDescription == null) {
        break missingId;
      }

      id = R.id.btElectronicSigningDescription;
      AppCompatTextView btElectronicSigningDescription = rootView.findViewById(id);
      if (btElectronicSigningDescription == null) {
        break missingId;
      }

      id = R.id.cfnElectronicPayslipDescriptionLayout;
      LinearLayout cfnElectronicPayslipDescriptionLayout = rootView.findViewById(id);
      if (cfnElectronicPayslipDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.cfnSwitchDivider;
      View cfnSwitchDivider = rootView.findViewById(id);
      if (cfnSwitchDivider == null) {
        break missingId;
      }

      // findViewById is generic, so assigning its result to SwitchCompat casts it; a view of
      // another class under this id throws ClassCastException instead of the missing-id error.
      id = R.id.cfnSwitchElectronicPayslip;
      SwitchCompat cfnSwitchElectronicPayslip = rootView.findViewById(id);
      if (cfnSwitchElectronicPayslip == null) {
        break missingId;
      }

      id = R.id.cfnSwitchElectronicSigning;
      SwitchCompat cfnSwitchElectronicSigning = rootView.findViewById(id);
      if (cfnSwitchElectronicSigning == null) {
        break missingId;
      }

      id = R.id.cfnSwitchElectronicSigningLayout;
      LinearLayout cfnSwitchElectronicSigningLayout = rootView.findViewById(id);
      if (cfnSwitchElectronicSigningLayout == null) {
        break missingId;
      }

      id = R.id.cfnSwitchesContainer;
      ConstraintLayout cfnSwitchesContainer = rootView.findViewById(id);
      if (cfnSwitchesContainer == null) {
        break missingId;
      }

      id = R.id.contractSwitchDivider;
      View contractSwitchDivider = rootView.findViewById(id);
      if (contractSwitchDivider == null) {
        break missingId;
      }

      id = R.id.dematSwitchesRowLayout;
      ConstraintLayout dematSwitchesRowLayout = rootView.findViewById(id);
      if (dematSwitchesRowLayout == null) {
        break missingId;
      }

      id = R.id.dematSwitchesContainer;
      ConstraintLayout dematSwitchesContainer = rootView.findViewById(id);
      if (dematSwitchesContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivExtra;
      ImageView ivExtra = rootView.findViewById(id);
      if (ivExtra == null) {
        break missingId;
      }

      id = R.id.textViewElectronicPayslipDescription;
      AppCompatTextView textViewElectronicPayslipDescription = rootView.findViewById(id);
      if (textViewElectronicPayslipDescription == null) {
        break missingId;
      }

      id = R.id.textViewElectronicSigningDescription;
      AppCompatTextView textViewElectronicSigningDescription = rootView.findViewById(id);
      if (textViewElectronicSigningDescription == null) {
        break missingId;
      }

      id = R.id.tvDematError;
      AppCompatTextView tvDematError = rootView.findViewById(id);
      if (tvDematError == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      AppCompatTextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvExtra2;
      AppCompatTextView tvExtra2 = rootView.findViewById(id);
      if (tvExtra2 == null) {
        break missingId;
      }

      id = R.id.tvExtra3;
      AppCompatTextView tvExtra3 = rootView.findViewById(id);
      if (tvExtra3 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root cast then requires rootView
      // itself to be a LinearLayout.
      return new FragmentDematerialisationBinding((LinearLayout) rootView, btDematerialisationCgu,
          btElectronicPayslipDescription, btElectronicSigningDescription,
          cfnElectronicPayslipDescriptionLayout, cfnSwitchDivider, cfnSwitchElectronicPayslip,
          cfnSwitchElectronicSigning, cfnSwitchElectronicSigningLayout, cfnSwitchesContainer,
          contractSwitchDivider, dematSwitchesRowLayout, dematSwitchesContainer, divider, ivExtra,
          textViewElectronicPayslipDescription, textViewElectronicSigningDescription, tvDematError,
          tvHelp, tvExtra2, tvExtra3);
    }
    // Reached only by a break, so id is one of the twenty ids above, the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns null: it returns a complete binding or throws this unchecked
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
