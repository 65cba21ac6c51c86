/*
 * Gives typed access to the layout_premium layout: a LinearLayout root with two buttons and two
 * text views. Whether the layout is inflated or an existing root is passed in, bind finds the four
 * children by ID and builds the instance through the private constructor.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

public final class LayoutPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuyPremium;

  @NonNull
  public final Button btnWatchAd;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The two Buttons and the two TextViews share types, so swapping their argument positions would
   * compile and bind each field to the wrong view.
   */
  private LayoutPremiumBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuyPremium,
      @NonNull Button btnWatchAd, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBuyPremium = btnBuyPremium;
    this.btnWatchAd = btnWatchAd;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps the same path for both
    // cases. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each missing view breaks out of the block with id still set to that view's ID. A layout
    // lacking tvDesc reports tvDesc, even if tvTitle is missing too, because the lookups stop at
    // the first gap.
    missingId: {
      id = R.id.btnBuyPremium;
      Button btnBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPremium == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      Button btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, and any other root class throws
      // ClassCastException here.
      return new LayoutPremiumBinding((LinearLayout) rootView, btnBuyPremium, btnWatchAd, tvDesc,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
