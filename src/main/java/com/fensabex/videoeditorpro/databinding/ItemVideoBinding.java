/*
 * Binds item_video, whose MaterialCardView root is exposed twice, as the root and as
 * videoItemRoot, plus one ImageView thumbnail found by id beneath it.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fensabex.videoeditorpro.R;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView videoItemRoot;

  @NonNull
  public final ImageView videoThumbnail;

  private ItemVideoBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView videoItemRoot, @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.videoItemRoot = videoItemRoot;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // The root is cast rather than looked up because findChildViewById searches only descendants;
    // a root that is not a MaterialCardView throws ClassCastException here, before any lookup, and
    // rootView and videoItemRoot end up as this same object.
    MaterialCardView videoItemRoot = (MaterialCardView) rootView;

    int id;
    // With a single lookup the labeled block has one exit: a missing videoThumbnail leaves id as
    // R.id.videoThumbnail, and the message names it.
    missingId: {
      id = R.id.videoThumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      return new ItemVideoBinding((MaterialCardView) rootView, videoItemRoot, videoThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
