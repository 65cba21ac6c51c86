/*
 * Collects the views of layout_library, under a CoordinatorLayout root, into typed final fields.
 * These include an AppBarLayout with collapsing and material toolbars, a SearchView, a
 * RecyclerViewScale list and a FrameLayout container. inflate inflates the layout and hands its
 * root to bind, which looks up each ID in a fixed order and throws a NullPointerException naming
 * the first one missing. One child, layoutNoData, is not kept as a view but passed to
 * LayoutNoDataBinding.bind, so that field holds a nested binding instead.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fensabex.videoeditorpro.R;
import com.fensabex.videoeditorpro.ui.custom.RecyclerViewScale;

public final class LayoutLibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from R.id.ad_view_container; the field name is that ID in camel case.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnImages;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final MaterialButton btnVideos;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout layoutButtonsMedia;

  /**
   * A binding, not a view: bind builds it from the view found under the layoutNoData ID.
   */
  @NonNull
  public final LayoutNoDataBinding layoutNoData;

  @NonNull
  public final RecyclerViewScale recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only from bind, after every lookup has passed, so no field is left null.
   */
  private LayoutLibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnImages, @NonNull ImageButton btnMenu,
      @NonNull MaterialButton btnVideos, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout layoutButtonsMedia, @NonNull LayoutNoDataBinding layoutNoData,
      @NonNull RecyclerViewScale recyclerView, @NonNull SearchView searchView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appBar = appBar;
    this.btnImages = btnImages;
    this.btnMenu = btnMenu;
    this.btnVideos = btnVideos;
    this.collapsingToolbar = collapsingToolbar;
    this.layoutButtonsMedia = layoutButtonsMedia;
    this.layoutNoData = layoutNoData;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the CoordinatorLayout root that bind
    // expects. Attaching is done afterwards by addView, so calling with attachToParent true and a
    // null parent throws there.
    View root = inflater.inflate(R.layout.layout_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLibraryBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id, so a break carries the failing ID to the message
    // code below. For example, if only toolbar were absent, all nine earlier lookups pass and the
    // message names toolbar.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnImages;
      MaterialButton btnImages = ViewBindings.findChildViewById(rootView, id);
      if (btnImages == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnVideos;
      MaterialButton btnVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnVideos == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.layoutButtonsMedia;
      LinearLayout layoutButtonsMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonsMedia == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      // Looked up as a plain View because it is passed to LayoutNoDataBinding.bind rather than
      // stored; the null check here covers only this view itself.
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      // Runs before the recyclerView, searchView and toolbar lookups, so anything this call throws
      // surfaces before those three are checked.
      LayoutNoDataBinding binding_layoutNoData = LayoutNoDataBinding.bind(layoutNoData);

      id = R.id.recyclerView;
      RecyclerViewScale recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new LayoutLibraryBinding((CoordinatorLayout) rootView, adViewContainer, appBar,
          btnImages, btnMenu, btnVideos, collapsingToolbar, layoutButtonsMedia,
          binding_layoutNoData, recyclerView, searchView, toolbar);
    }
    // Reports the name rather than the integer ID, for example
    // com.fensabex.videoeditorpro:id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
