/*
 * Wraps the bottom_sheet_set_wallpaper_image layout: a LinearLayout root with three ImageButtons,
 * btnHome, btnHomeLock and btnLock, all required. inflate turns the resource into views and bind
 * locates each button by ID, returning a binding only when all three are present.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

/**
 * Fields are final and public, set once from bind; the binding only references views of the tree
 * it was built from.
 */
public final class BottomSheetSetWallpaperImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnHome;

  @NonNull
  public final ImageButton btnHomeLock;

  @NonNull
  public final ImageButton btnLock;

  private BottomSheetSetWallpaperImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnHome, @NonNull ImageButton btnHomeLock,
      @NonNull ImageButton btnLock) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnHomeLock = btnHomeLock;
    this.btnLock = btnLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSetWallpaperImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSetWallpaperImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says, so root is the layout root;
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_set_wallpaper_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSetWallpaperImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order is btnHome, btnHomeLock, btnLock; the first missing one is the one named in
      // the exception.
      id = R.id.btnHome;
      ImageButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnHomeLock;
      ImageButton btnHomeLock = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeLock == null) {
        break missingId;
      }

      id = R.id.btnLock;
      ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      // Casting to LinearLayout here means a root of another type throws ClassCastException.
      return new BottomSheetSetWallpaperImageBinding((LinearLayout) rootView, btnHome, btnHomeLock,
          btnLock);
    }
    // For a missing btnLock, the message reads Missing required view with ID: followed by the
    // resource name ending in id/btnLock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
