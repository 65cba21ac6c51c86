/*
 * Binds the two child views of layout_img_album_grid, an ImageButton and an ImageView under a
 * FrameLayout root. inflate inflates the layout and passes the root to bind, which finds play and
 * then thumbnail by ID and throws a NullPointerException naming the first one that is absent.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

public final class LayoutImgAlbumGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageView thumbnail;

  private LayoutImgAlbumGridBinding(@NonNull FrameLayout rootView, @NonNull ImageButton play,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.play = play;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImgAlbumGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgAlbumGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root; attaching is a separate addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_img_album_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgAlbumGridBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error path after the block can name it; if play is
    // missing, thumbnail is never looked up.
    missingId: {
      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutImgAlbumGridBinding((FrameLayout) rootView, play, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
