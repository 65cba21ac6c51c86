/*
 * Gives typed access to the card_filter layout: a MaterialCardView root holding a thumbnail image,
 * a second image view and a name label. Both inflate overloads end in bind, which checks
 * imgFilterUsed, thumbnail and txtFilterName in that order. It throws a NullPointerException
 * naming the first one absent, so the constructor only ever receives non-null views.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fensabex.videoeditorpro.R;

public final class CardFilterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imgFilterUsed;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView txtFilterName;

  private CardFilterBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imgFilterUsed,
      @NonNull ImageView thumbnail, @NonNull TextView txtFilterName) {
    this.rootView = rootView;
    this.imgFilterUsed = imgFilterUsed;
    this.thumbnail = thumbnail;
    this.txtFilterName = txtFilterName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params for the root while leaving it
    // detached until the check below.
    View root = inflater.inflate(R.layout.card_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFilterBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID of the failed lookup, which is what the error message
    // reports.
    missingId: {
      id = R.id.imgFilterUsed;
      ImageView imgFilterUsed = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterUsed == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.txtFilterName;
      TextView txtFilterName = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws.
      return new CardFilterBinding((MaterialCardView) rootView, imgFilterUsed, thumbnail,
          txtFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
