/*
 * Wraps the bottom_sheet_menu layout, a LinearLayout holding two required buttons, btnDetails and
 * btnSetAsWallpaper. The inflate overloads create the tree and pass its root to bind, which finds
 * both buttons and fails with a named NullPointerException if either is absent.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

public final class BottomSheetMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDetails;

  @NonNull
  public final AppCompatButton btnSetAsWallpaper;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private BottomSheetMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDetails, @NonNull AppCompatButton btnSetAsWallpaper) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.btnSetAsWallpaper = btnSetAsWallpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the LinearLayout itself; parent, when present, only provides
    // layout parameters unless attachToParent adds root to it.
    View root = inflater.inflate(R.layout.bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDetails;
      AppCompatButton btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      // Checked after btnDetails, so if both are missing the message names btnDetails.
      id = R.id.btnSetAsWallpaper;
      AppCompatButton btnSetAsWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAsWallpaper == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both buttons are found, so a wrong root type
      // shows up as ClassCastException here.
      return new BottomSheetMenuBinding((LinearLayout) rootView, btnDetails, btnSetAsWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
