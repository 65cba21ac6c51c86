/*
 * Binds the card_photo layout, whose ConstraintLayout root also serves as the card field, together
 * with a selection overlay view and a thumbnail image. bind takes the card from the root without
 * any lookup. It then finds selectionOverlay and thumbnail, and throws with the resource name of
 * the first ID that is absent.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

public final class CardPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; it is set from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final View selectionOverlay;

  @NonNull
  public final ImageView thumbnail;

  private CardPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout card,
      @NonNull View selectionOverlay, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.card = card;
    this.selectionOverlay = selectionOverlay;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root itself, so it cannot be missing and no ID is set for it; a root that
      // is not a ConstraintLayout fails this cast.
      ConstraintLayout card = (ConstraintLayout) rootView;

      id = R.id.selectionOverlay;
      View selectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectionOverlay == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new CardPhotoBinding((ConstraintLayout) rootView, card, selectionOverlay, thumbnail);
    }
    // id is whichever lookup returned null, either selectionOverlay or thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
