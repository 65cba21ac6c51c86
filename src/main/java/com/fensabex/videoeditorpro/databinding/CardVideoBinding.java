/*
 * Provides typed fields for the card_video layout: a ConstraintLayout root that also serves as
 * card, plus a play button, a selection overlay, a thumbnail and a duration label. Either inflate
 * overload builds the view tree and hands it to bind. bind takes card from the root, then finds
 * play, selectionOverlay, thumbnail and txtDuration in that order, throwing with the resource name
 * of the first missing ID. Every field is therefore non-null once an instance exists.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

public final class CardVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set to the root view itself, not found by ID.
   */
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final View selectionOverlay;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView txtDuration;

  private CardVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout card,
      @NonNull ImageButton play, @NonNull View selectionOverlay, @NonNull ImageView thumbnail,
      @NonNull TextView txtDuration) {
    this.rootView = rootView;
    this.card = card;
    this.play = play;
    this.selectionOverlay = selectionOverlay;
    this.thumbnail = thumbnail;
    this.txtDuration = txtDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params, but not attached until the check below.
    View root = inflater.inflate(R.layout.card_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardVideoBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of the labeled block with id left at the ID it was looking for;
    // for example, a layout lacking txtDuration leaves id equal to R.id.txtDuration.
    missingId: {
      ConstraintLayout card = (ConstraintLayout) rootView;

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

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

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as card.
      return new CardVideoBinding((ConstraintLayout) rootView, card, play, selectionOverlay,
          thumbnail, txtDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
