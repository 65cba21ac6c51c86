/*
 * Wraps the card_emoji layout, whose root is itself the single TextView, so bind needs no child
 * lookups and the root and txtEmoji refer to the same view object.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensabex.videoeditorpro.R;

public final class CardEmojiBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtEmoji;

  private CardEmojiBinding(@NonNull TextView rootView, @NonNull TextView txtEmoji) {
    this.rootView = rootView;
    this.txtEmoji = txtEmoji;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEmojiBinding bind(@NonNull View rootView) {
    // The check is explicit because the annotation does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID search: the root is the emoji text view, and the cast throws if the layout root is not
    // a TextView.
    TextView txtEmoji = (TextView) rootView;

    return new CardEmojiBinding((TextView) rootView, txtEmoji);
  }
}
