/*
 * Binds the dialog_brush layout: a LinearLayout root containing a brush preview image, a
 * RecyclerView, and two Material sliders for brush size and opacity. inflate creates the view tree
 * and passes it to bind, which finds the four children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. No slider ranges, listeners or list
 * adapter are set on the returned views, so callers configure these themselves.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.fensabex.videoeditorpro.R;

public final class DialogBrushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBrushPreview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Slider sliderBrushSize;

  @NonNull
  public final Slider sliderOpacity;

  private DialogBrushBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBrushPreview,
      @NonNull RecyclerView recyclerView, @NonNull Slider sliderBrushSize,
      @NonNull Slider sliderOpacity) {
    this.rootView = rootView;
    this.imgBrushPreview = imgBrushPreview;
    this.recyclerView = recyclerView;
    this.sliderBrushSize = sliderBrushSize;
    this.sliderOpacity = sliderOpacity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_brush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrushBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path reports which child was absent.
    missingId: {
      id = R.id.imgBrushPreview;
      ImageView imgBrushPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgBrushPreview == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sliderBrushSize;
      // Each slider ID must map to a Material Slider; a view of another class there fails the
      // implicit cast.
      Slider sliderBrushSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderBrushSize == null) {
        break missingId;
      }

      id = R.id.sliderOpacity;
      Slider sliderOpacity = ViewBindings.findChildViewById(rootView, id);
      if (sliderOpacity == null) {
        break missingId;
      }

      // Returns only after all four lookups succeeded, casting the root to LinearLayout.
      return new DialogBrushBinding((LinearLayout) rootView, imgBrushPreview, recyclerView,
          sliderBrushSize, sliderOpacity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
