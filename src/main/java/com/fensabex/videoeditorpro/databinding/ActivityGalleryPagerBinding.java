/*
 * Binds the gallery pager layout: two Lottie animation views, six image buttons (delete, edit,
 * favorite, finish, menu, share), a RecyclerView, a vertical action bar and the root layout
 * itself. inflate creates the tree from R.layout.activity_gallery_pager and passes it to bind,
 * which looks up each child in turn and either builds the holder or throws naming the first absent
 * id. The root view is reachable in two ways, through getRoot and through the public parent field,
 * which hold the same object.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fensabex.videoeditorpro.R;

public final class ActivityGalleryPagerBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; the public parent field refers to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animFinish;

  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnShare;

  /**
   * Same object that getRoot returns, because bind casts the root instead of searching for a child
   * with this name.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout verticalActionBar;

  /**
   * Reached only from bind; rootView and parent receive the same reference, and the other
   * arguments are checked non-null lookups.
   */
  private ActivityGalleryPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animFinish, @NonNull LottieAnimationView animLoading,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnEdit,
      @NonNull ImageButton btnFavorite, @NonNull ImageButton btnFinish,
      @NonNull ImageButton btnMenu, @NonNull ImageButton btnShare, @NonNull RelativeLayout parent,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout verticalActionBar) {
    this.rootView = rootView;
    this.animFinish = animFinish;
    this.animLoading = animLoading;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnFavorite = btnFavorite;
    this.btnFinish = btnFinish;
    this.btnMenu = btnMenu;
    this.btnShare = btnShare;
    this.parent = parent;
    this.recyclerView = recyclerView;
    this.verticalActionBar = verticalActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching; the caller decides where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the result is the layout's root rather
    // than parent; parent only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_gallery_pager, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    // Any failed lookup breaks to the end of this block with id naming the absent view, so the
    // constructor call is skipped and the throw runs.
    missingId: {
      id = R.id.animFinish;
      LottieAnimationView animFinish = ViewBindings.findChildViewById(rootView, id);
      if (animFinish == null) {
        break missingId;
      }

      id = R.id.animLoading;
      LottieAnimationView animLoading = ViewBindings.findChildViewById(rootView, id);
      if (animLoading == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // Taken from the root itself, so it cannot be missing; a root that is not a RelativeLayout
      // fails here with ClassCastException before recyclerView and verticalActionBar are checked.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.verticalActionBar;
      LinearLayout verticalActionBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalActionBar == null) {
        break missingId;
      }

      // All lookups have passed at this point; the root is cast again for the private field,
      // giving the same object as parent.
      return new ActivityGalleryPagerBinding((RelativeLayout) rootView, animFinish, animLoading,
          btnDelete, btnEdit, btnFavorite, btnFinish, btnMenu, btnShare, parent, recyclerView,
          verticalActionBar);
    }
    // Converts id to its resource name for the message. If btnMenu and recyclerView are both
    // absent, the message names btnMenu, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
