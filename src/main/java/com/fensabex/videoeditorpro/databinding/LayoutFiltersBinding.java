/*
 * Maps the views of layout_filters, which has a LinearLayout root, to typed final fields: six
 * ImageButton views, an ImageView, a nested LinearLayout, two RecyclerView lists and a Slider.
 * inflate inflates the layout and defers to bind. bind looks the views up by ID in order and
 * either builds the binding or throws a NullPointerException for the first absent ID. One field,
 * parent, is the root itself rather than a child found by lookup.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.fensabex.videoeditorpro.R;

public final class LayoutFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBrush;

  @NonNull
  public final ImageButton btnCrop;

  @NonNull
  public final ImageButton btnEmoji;

  @NonNull
  public final ImageButton btnEraser;

  @NonNull
  public final ImageButton btnSticker;

  @NonNull
  public final ImageButton btnText;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * Refers to the same object as rootView; bind fills it with a cast of the root, not with a
   * lookup.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RecyclerView recyclerViewColors;

  @NonNull
  public final RecyclerView recyclerViewFilters;

  @NonNull
  public final Slider sliderFilter;

  /**
   * Called only from bind with references that are all non-null; it assigns them and does nothing
   * else.
   */
  private LayoutFiltersBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBrush,
      @NonNull ImageButton btnCrop, @NonNull ImageButton btnEmoji, @NonNull ImageButton btnEraser,
      @NonNull ImageButton btnSticker, @NonNull ImageButton btnText, @NonNull ImageView imgArrow,
      @NonNull LinearLayout layoutButtons, @NonNull LinearLayout parent,
      @NonNull RecyclerView recyclerViewColors, @NonNull RecyclerView recyclerViewFilters,
      @NonNull Slider sliderFilter) {
    this.rootView = rootView;
    this.btnBrush = btnBrush;
    this.btnCrop = btnCrop;
    this.btnEmoji = btnEmoji;
    this.btnEraser = btnEraser;
    this.btnSticker = btnSticker;
    this.btnText = btnText;
    this.imgArrow = imgArrow;
    this.layoutButtons = layoutButtons;
    this.parent = parent;
    this.recyclerViewColors = recyclerViewColors;
    this.recyclerViewFilters = recyclerViewFilters;
    this.sliderFilter = sliderFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. When attachToParent is true, the
    // root joins parent through addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFiltersBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break leaves the block, id still identifies the
    // missing view. Views are checked in field order, so if imgArrow and sliderFilter were both
    // missing, only imgArrow would be reported.
    missingId: {
      id = R.id.btnBrush;
      ImageButton btnBrush = ViewBindings.findChildViewById(rootView, id);
      if (btnBrush == null) {
        break missingId;
      }

      id = R.id.btnCrop;
      ImageButton btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btnEmoji;
      ImageButton btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btnEraser;
      ImageButton btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btnSticker;
      ImageButton btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btnText;
      ImageButton btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // parent is the root itself, obtained by a cast with no null check. If rootView is not a
      // LinearLayout, a ClassCastException is thrown here, before the remaining three lookups run.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.recyclerViewColors;
      RecyclerView recyclerViewColors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColors == null) {
        break missingId;
      }

      id = R.id.recyclerViewFilters;
      RecyclerView recyclerViewFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilters == null) {
        break missingId;
      }

      id = R.id.sliderFilter;
      Slider sliderFilter = ViewBindings.findChildViewById(rootView, id);
      if (sliderFilter == null) {
        break missingId;
      }

      // rootView is cast again here, so the rootView and parent fields hold one object.
      return new LayoutFiltersBinding((LinearLayout) rootView, btnBrush, btnCrop, btnEmoji,
          btnEraser, btnSticker, btnText, imgArrow, layoutButtons, parent, recyclerViewColors,
          recyclerViewFilters, sliderFilter);
    }
    // Maps the integer ID to its resource name, for example
    // com.fensabex.videoeditorpro:id/sliderFilter, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
