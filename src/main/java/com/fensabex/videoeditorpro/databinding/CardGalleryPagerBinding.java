/*
 * Holds typed references to the card_gallery_pager layout: a FrameLayout root containing a
 * zoomable thumbnail, a media container frame, a controls panel, and play and volume controls.
 * inflate creates the view tree and passes it to bind, which looks up six children by ID in a
 * fixed order. It stops at the first one missing and throws a NullPointerException with that ID's
 * resource name. Every lookup must succeed before the private constructor runs, so all public
 * fields are non-null on a returned instance, and the field types fix which widget class each ID
 * must use in the layout.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;
import com.otaliastudios.zoom.ZoomImageView;

public final class CardGalleryPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Two separate play controls are exposed, an ImageView and a TextView, each under its own ID.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView btnPlayVideo;

  @NonNull
  public final ImageButton btnVolume;

  @NonNull
  public final RelativeLayout layoutControlsVideo;

  @NonNull
  public final FrameLayout mediaPlayer;

  @NonNull
  public final ZoomImageView thumbnail;

  private CardGalleryPagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnPlay,
      @NonNull TextView btnPlayVideo, @NonNull ImageButton btnVolume,
      @NonNull RelativeLayout layoutControlsVideo, @NonNull FrameLayout mediaPlayer,
      @NonNull ZoomImageView thumbnail) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnPlayVideo = btnPlayVideo;
    this.btnVolume = btnVolume;
    this.layoutControlsVideo = layoutControlsVideo;
    this.mediaPlayer = mediaPlayer;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGalleryPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGalleryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached, followed by an optional manual addView; passing attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.card_gallery_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGalleryPagerBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups follow; id is updated before each one so the thrown message reports the view
    // that was absent.
    missingId: {
      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPlayVideo;
      TextView btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideo == null) {
        break missingId;
      }

      id = R.id.btnVolume;
      ImageButton btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.layoutControlsVideo;
      RelativeLayout layoutControlsVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlsVideo == null) {
        break missingId;
      }

      id = R.id.mediaPlayer;
      FrameLayout mediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // The view with this ID must be a ZoomImageView; because findChildViewById returns a generic
      // type, a view of another class fails here with a ClassCastException.
      ZoomImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new CardGalleryPagerBinding((FrameLayout) rootView, btnPlay, btnPlayVideo, btnVolume,
          layoutControlsVideo, mediaPlayer, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
