/*
 * Gives typed fields for views under a ScrollView root: four AppCompatButtons, a ManpowerButton, a
 * MaterialCardView, a RecyclerView, a Slider and three AppCompatTextViews. bind finds 23 views by
 * id in sequence and jumps to the error path on the first miss. The private constructor receives
 * all 23 but stores 11; separator1 to separator3, separatorDistance, headerRank,
 * headerContractTypes and the six caption text views act only as required presence checks.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.common.InfoCard;
import com.tormeria.interimaires.app.common.view.ManpowerButton;

public final class FragmentOffersFilterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btRankExecutive;

  @NonNull
  public final AppCompatButton btRankNoExecutive;

  @NonNull
  public final ManpowerButton btSave;

  @NonNull
  public final AppCompatButton btSortDate;

  @NonNull
  public final AppCompatButton btSortRelevance;

  @NonNull
  public final MaterialCardView cvDistanceInfo;

  @NonNull
  public final RecyclerView rvContractTypes;

  @NonNull
  public final Slider slDistance;

  @NonNull
  public final AppCompatTextView tvDistanceEnd;

  @NonNull
  public final AppCompatTextView tvDistanceSelection;

  @NonNull
  public final AppCompatTextView tvDistanceStart;

  /**
   * Only the views assigned below become fields; every other parameter is accepted so that bind
   * can require it, and this class keeps no reference to it.
   */
  private FragmentOffersFilterBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btRankExecutive, @NonNull AppCompatButton btRankNoExecutive,
      @NonNull ManpowerButton btSave, @NonNull AppCompatButton btSortDate,
      @NonNull AppCompatButton btSortRelevance, @NonNull View separator1,
      @NonNull View separator2, @NonNull MaterialCardView cvDistanceInfo,
      @NonNull View separator3, @NonNull InfoCard headerRank, @NonNull View headerContractTypes,
      @NonNull RecyclerView rvContractTypes, @NonNull Slider slDistance,
      @NonNull View separatorDistance, @NonNull AppCompatTextView tvCaption1,
      @NonNull AppCompatTextView tvCaption2, @NonNull AppCompatTextView tvCaption3,
      @NonNull AppCompatTextView tvDistanceEnd, @NonNull AppCompatTextView tvDistanceSelection,
      @NonNull AppCompatTextView tvDistanceStart, @NonNull AppCompatTextView tvCaption4,
      @NonNull AppCompatTextView tvCaption5, @NonNull AppCompatTextView tvCaption6) {
    this.rootView = rootView;
    this.btRankExecutive = btRankExecutive;
    this.btRankNoExecutive = btRankNoExecutive;
    this.btSave = btSave;
    this.btSortDate = btSortDate;
    this.btSortRelevance = btSortRelevance;
    this.cvDistanceInfo = cvDistanceInfo;
    this.rvContractTypes = rvContractTypes;
    this.slDistance = slDistance;
    this.tvDistanceEnd = tvDistanceEnd;
    this.tvDistanceSelection = tvDistanceSelection;
    this.tvDistanceStart = tvDistanceStart;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all 23 lookups succeed; otherwise it throws NullPointerException
   * naming the first id in the sequence that is absent.
   */
  @NonNull
  public static FragmentOffersFilterBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so the error path after the block reports exactly the id that
    // just failed.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.btRankExecutive;
      // findViewById searches every descendant of the ScrollView, not just its direct child, and
      // its generic result is cast on assignment, so a wrong class under this id throws
      // ClassCastException.
      AppCompatButton btRankExecutive = rootView.findViewById(id);
      if (btRankExecutive == null) {
        break missingId;
      }

      id = R.id.btRankNoExecutive;
      AppCompatButton btRankNoExecutive = rootView.findViewById(id);
      if (btRankNoExecutive == null) {
        break missingId;
      }

      id = R.id.btSave;
      ManpowerButton btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.btSortDate;
      AppCompatButton btSortDate = rootView.findViewById(id);
      if (btSortDate == null) {
        break missingId;
      }

      id = R.id.btSortRelevance;
      AppCompatButton btSortRelevance = rootView.findViewById(id);
      if (btSortRelevance == null) {
        break missingId;
      }

      // separator1 is looked up by a fixed integer id and typed as plain View, so any view class
      // under that id satisfies the check.
      id = 2131296512;
      View separator1 = rootView.findViewById(id);
      if (separator1 == null) {
        break missingId;
      }

      id = 2131296604;
      View separator2 = rootView.findViewById(id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.cvDistanceInfo;
      MaterialCardView cvDistanceInfo = rootView.findViewById(id);
      if (cvDistanceInfo == null) {
        break missingId;
      }

      id = 2131296660;
      View separator3 = rootView.findViewById(id);
      if (separator3 == null) {
        break missingId;
      }

      // headerRank must be an InfoCard; a missing one stops bind here even though no field exposes
      // it.
      id = 2131296828;
      InfoCard headerRank = rootView.findViewById(id);
      if (headerRank == null) {
        break missingId;
      }

      id = 2131297271;
      View headerContractTypes = rootView.findViewById(id);
      if (headerContractTypes == null) {
        break missingId;
      }

      id = R.id.rvContractTypes;
      RecyclerView rvContractTypes = rootView.findViewById(id);
      if (rvContractTypes == null) {
        break missingId;
      }

      // bind only locates the Slider and changes none of its settings.
      id = R.id.slDistance;
      Slider slDistance = rootView.findViewById(id);
      if (slDistance == null) {
        break missingId;
      }

      id = 2131297405;
      View separatorDistance = rootView.findViewById(id);
      if (separatorDistance == null) {
        break missingId;
      }

      // The six tvCaption lookups are split into two runs around the three tvDistance lookups; the
      // order here decides which missing view gets reported.
      id = 2131297591;
      AppCompatTextView tvCaption1 = rootView.findViewById(id);
      if (tvCaption1 == null) {
        break missingId;
      }

      id = 2131297592;
      AppCompatTextView tvCaption2 = rootView.findViewById(id);
      if (tvCaption2 == null) {
        break missingId;
      }

      id = 2131297628;
      AppCompatTextView tvCaption3 = rootView.findViewById(id);
      if (tvCaption3 == null) {
        break missingId;
      }

      id = R.id.tvDistanceEnd;
      AppCompatTextView tvDistanceEnd = rootView.findViewById(id);
      if (tvDistanceEnd == null) {
        break missingId;
      }

      id = R.id.tvDistanceSelection;
      AppCompatTextView tvDistanceSelection = rootView.findViewById(id);
      if (tvDistanceSelection == null) {
        break missingId;
      }

      id = R.id.tvDistanceStart;
      AppCompatTextView tvDistanceStart = rootView.findViewById(id);
      if (tvDistanceStart == null) {
        break missingId;
      }

      id = 2131297655;
      AppCompatTextView tvCaption4 = rootView.findViewById(id);
      if (tvCaption4 == null) {
        break missingId;
      }

      id = 2131297805;
      AppCompatTextView tvCaption5 = rootView.findViewById(id);
      if (tvCaption5 == null) {
        break missingId;
      }

      id = 2131297835;
      AppCompatTextView tvCaption6 = rootView.findViewById(id);
      if (tvCaption6 == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly; with many slots of type
      // View or AppCompatTextView, a swap compiles yet stores the wrong view in a field.
      return new FragmentOffersFilterBinding((ScrollView) rootView, btRankExecutive,
          btRankNoExecutive, btSave, btSortDate, btSortRelevance, separator1, separator2,
          cvDistanceInfo, separator3, headerRank, headerContractTypes, rvContractTypes, slDistance,
          separatorDistance, tvCaption1, tvCaption2, tvCaption3, tvDistanceEnd, tvDistanceSelection,
          tvDistanceStart, tvCaption4, tvCaption5, tvCaption6);
    }
    // getResourceName gives the id's package:type/entry name; it throws
    // Resources.NotFoundException itself if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
