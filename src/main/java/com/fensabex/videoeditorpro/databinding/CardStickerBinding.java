/*
 * Wraps the card_sticker layout, whose root is a single SquareImageView; bind takes that root as
 * imgSticker directly, so getRoot and imgSticker reach the same view.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensabex.videoeditorpro.R;
import com.fensabex.videoeditorpro.utils.SquareImageView;

public final class CardStickerBinding implements ViewBinding {
  @NonNull
  private final SquareImageView rootView;

  @NonNull
  public final SquareImageView imgSticker;

  private CardStickerBinding(@NonNull SquareImageView rootView,
      @NonNull SquareImageView imgSticker) {
    this.rootView = rootView;
    this.imgSticker = imgSticker;
  }

  @Override
  @NonNull
  public SquareImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The sticker view is inflated detached and added to parent only on request, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.card_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStickerBinding bind(@NonNull View rootView) {
    // Rejects null at run time, since the annotation is not enforced.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a SquareImageView.
    SquareImageView imgSticker = (SquareImageView) rootView;

    return new CardStickerBinding((SquareImageView) rootView, imgSticker);
  }
}
