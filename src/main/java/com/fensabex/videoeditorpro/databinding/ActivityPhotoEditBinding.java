/*
 * Wraps the photo-editing screen's inflated layout and gives typed, non-null access to its views.
 * The inflate overloads build the view tree from R.layout.activity_photo_edit and hand the root to
 * bind. bind looks up each required child by id in a fixed order, wraps the bottom sheet in its
 * own LayoutFiltersBinding, and only then constructs the binding. If any required view is absent,
 * bind throws a NullPointerException naming that view's resource, so a caller gets either every
 * field set or no binding at all.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.fensabex.videoeditorpro.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class ActivityPhotoEditBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; it is typed as CoordinatorLayout because bind casts
   * the passed root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animDoneWallpaper;

  @NonNull
  public final LottieAnimationView animSettingWallpaper;

  /**
   * Holds a nested binding rather than a raw View; bind builds it from the view found under
   * R.id.bottomSheet.
   */
  @NonNull
  public final LayoutFiltersBinding bottomSheet;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final RelativeLayout layoutButtonsTop;

  @NonNull
  public final PhotoEditorView photoEditorView;

  /**
   * Private so instances come only from bind, which calls it after all nine lookups have returned
   * non-null views.
   */
  private ActivityPhotoEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animDoneWallpaper,
      @NonNull LottieAnimationView animSettingWallpaper, @NonNull LayoutFiltersBinding bottomSheet,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnRedo, @NonNull MaterialButton btnSave,
      @NonNull ImageButton btnUndo, @NonNull RelativeLayout layoutButtonsTop,
      @NonNull PhotoEditorView photoEditorView) {
    this.rootView = rootView;
    this.animDoneWallpaper = animDoneWallpaper;
    this.animSettingWallpaper = animSettingWallpaper;
    this.bottomSheet = bottomSheet;
    this.btnBack = btnBack;
    this.btnRedo = btnRedo;
    this.btnSave = btnSave;
    this.btnUndo = btnUndo;
    this.layoutButtonsTop = layoutButtonsTop;
    this.photoEditorView = photoEditorView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false so it can supply the root's layout
    // params, while adding to the parent happens below only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.animDoneWallpaper;
      LottieAnimationView animDoneWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (animDoneWallpaper == null) {
        break missingId;
      }

      id = R.id.animSettingWallpaper;
      LottieAnimationView animSettingWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (animSettingWallpaper == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      // Looked up as a plain View because the field stores a binding; it is wrapped right after
      // the null check, before btnBack is searched.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      LayoutFiltersBinding bottomSheetBinding = LayoutFiltersBinding.bind(bottomSheet);

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRedo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.layoutButtonsTop;
      RelativeLayout layoutButtonsTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonsTop == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      PhotoEditorView photoEditorView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditorView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new ActivityPhotoEditBinding((CoordinatorLayout) rootView, animDoneWallpaper,
          animSettingWallpaper, bottomSheetBinding, btnBack, btnRedo, btnSave, btnUndo,
          layoutButtonsTop, photoEditorView);
    }
    // id still holds the last id tried, so if btnRedo were absent after animDoneWallpaper through
    // btnBack were found, the message would end with btnRedo's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
