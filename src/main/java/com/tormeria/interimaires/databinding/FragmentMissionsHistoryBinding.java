/*
 * Wraps the missions-history layout: a RelativeLayout root holding a RecyclerView, a
 * NestedScrollView and a child sub-layout. Both inflate overloads build the tree from
 * R.layout.fragment_missions_history and pass it to bind; the one-argument form inflates with no
 * parent. bind finds each child by id in order and wraps the sub-layout's view with
 * ContentNoMissionsBinding.bind. It throws a NullPointerException naming the first absent id.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class FragmentMissionsHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object for the sub-layout rather than a plain view, so that sub-layout's own
   * children are reached through this field.
   */
  @NonNull
  public final ContentNoMissionsBinding noMissionHistory;

  @NonNull
  public final RecyclerView recyclerViewMissionsHistory;

  @NonNull
  public final NestedScrollView scrollViewContainer;

  private FragmentMissionsHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentNoMissionsBinding noMissionHistory,
      @NonNull RecyclerView recyclerViewMissionsHistory,
      @NonNull NestedScrollView scrollViewContainer) {
    this.rootView = rootView;
    this.noMissionHistory = noMissionHistory;
    this.recyclerViewMissionsHistory = recyclerViewMissionsHistory;
    this.scrollViewContainer = scrollViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and is not
    // added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_missions_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionsHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_mission_history;
      View noMissionHistory = rootView.findViewById(id);
      if (noMissionHistory == null) {
        break missingId;
      }
      // The sub-layout is bound before the remaining lookups. If ContentNoMissionsBinding.bind
      // throws, that exception leaves this method directly and the missing-id handling below is
      // not reached.
      ContentNoMissionsBinding binding_noMissionHistory = ContentNoMissionsBinding.bind(noMissionHistory);

      id = R.id.recycler_view_missions_history;
      RecyclerView recyclerViewMissionsHistory = rootView.findViewById(id);
      if (recyclerViewMissionsHistory == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      NestedScrollView scrollViewContainer = rootView.findViewById(id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      return new FragmentMissionsHistoryBinding((RelativeLayout) rootView, binding_noMissionHistory,
          recyclerViewMissionsHistory, scrollViewContainer);
    }
    // Example: if scroll_view_container is absent, the first two checks pass and the third breaks
    // with id equal to R.id.scroll_view_container. The message is the fixed prefix plus that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
