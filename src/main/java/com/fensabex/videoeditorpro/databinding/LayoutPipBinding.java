/*
 * Gives typed access to the fourteen child views of the layout_pip layout, whose root is a
 * LinearLayout. Both inflate overloads funnel into bind. bind resolves every child by ID in a
 * fixed order and hands them all to the private constructor, so an instance exists only when each
 * view was found. The public fields are final, so callers can read the views after binding but
 * never replace them.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.fensabex.videoeditorpro.R;

public final class LayoutPipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView btnAddImagePip;

  @NonNull
  public final Button btnBottomLeft;

  @NonNull
  public final Button btnBottomRight;

  @NonNull
  public final Button btnCenter;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final MaterialButton btnProcessImagePip;

  @NonNull
  public final Button btnTopLeft;

  @NonNull
  public final Button btnTopRight;

  @NonNull
  public final ImageView imgPip;

  @NonNull
  public final SeekBar seekImageScale;

  @NonNull
  public final MaterialButtonToggleGroup toggleTextPosition;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtAddImage;

  @NonNull
  public final TextView txtImageScale;

  /**
   * Private, so instances come only from bind. Several parameters share the type Button or
   * TextView, so swapping two arguments in the call at the end of bind would still compile and
   * silently bind the wrong views.
   */
  private LayoutPipBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView btnAddImagePip, @NonNull Button btnBottomLeft,
      @NonNull Button btnBottomRight, @NonNull Button btnCenter, @NonNull ImageButton btnFinish,
      @NonNull MaterialButton btnProcessImagePip, @NonNull Button btnTopLeft,
      @NonNull Button btnTopRight, @NonNull ImageView imgPip, @NonNull SeekBar seekImageScale,
      @NonNull MaterialButtonToggleGroup toggleTextPosition, @NonNull RelativeLayout toolbar,
      @NonNull TextView txtAddImage, @NonNull TextView txtImageScale) {
    this.rootView = rootView;
    this.btnAddImagePip = btnAddImagePip;
    this.btnBottomLeft = btnBottomLeft;
    this.btnBottomRight = btnBottomRight;
    this.btnCenter = btnCenter;
    this.btnFinish = btnFinish;
    this.btnProcessImagePip = btnProcessImagePip;
    this.btnTopLeft = btnTopLeft;
    this.btnTopRight = btnTopRight;
    this.imgPip = imgPip;
    this.seekImageScale = seekImageScale;
    this.toggleTextPosition = toggleTextPosition;
    this.toolbar = toolbar;
    this.txtAddImage = txtAddImage;
    this.txtImageScale = txtImageScale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and attaching happens separately below. A non-null parent still
    // lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.layout_pip, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true, since a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup skip the return with a single break. The shared id
    // variable always holds the last ID tried, which is the one that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one is
      // reported. For example, if both btnCenter and imgPip are absent, the message names
      // btnCenter.
      id = R.id.btnAddImagePip;
      MaterialCardView btnAddImagePip = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImagePip == null) {
        break missingId;
      }

      id = R.id.btnBottomLeft;
      Button btnBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomLeft == null) {
        break missingId;
      }

      id = R.id.btnBottomRight;
      Button btnBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomRight == null) {
        break missingId;
      }

      id = R.id.btnCenter;
      Button btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnProcessImagePip;
      MaterialButton btnProcessImagePip = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessImagePip == null) {
        break missingId;
      }

      id = R.id.btnTopLeft;
      Button btnTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTopLeft == null) {
        break missingId;
      }

      id = R.id.btnTopRight;
      Button btnTopRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTopRight == null) {
        break missingId;
      }

      id = R.id.imgPip;
      ImageView imgPip = ViewBindings.findChildViewById(rootView, id);
      if (imgPip == null) {
        break missingId;
      }

      id = R.id.seekImageScale;
      SeekBar seekImageScale = ViewBindings.findChildViewById(rootView, id);
      if (seekImageScale == null) {
        break missingId;
      }

      id = R.id.toggleTextPosition;
      // The lookup's generic result is cast to the declared type on assignment, so a view of
      // another class under this ID throws ClassCastException rather than returning null.
      MaterialButtonToggleGroup toggleTextPosition = ViewBindings.findChildViewById(rootView, id);
      if (toggleTextPosition == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtAddImage;
      TextView txtAddImage = ViewBindings.findChildViewById(rootView, id);
      if (txtAddImage == null) {
        break missingId;
      }

      id = R.id.txtImageScale;
      TextView txtImageScale = ViewBindings.findChildViewById(rootView, id);
      if (txtImageScale == null) {
        break missingId;
      }

      // This cast runs only after all fourteen lookups succeed. If the root passed to bind is not
      // a LinearLayout, a ClassCastException is raised here instead of the missing-view error.
      return new LayoutPipBinding((LinearLayout) rootView, btnAddImagePip, btnBottomLeft,
          btnBottomRight, btnCenter, btnFinish, btnProcessImagePip, btnTopLeft, btnTopRight, imgPip,
          seekImageScale, toggleTextPosition, toolbar, txtAddImage, txtImageScale);
    }
    // getResourceName gives the full package:id/entry name. A missing imgPip therefore yields a
    // message ending in id/imgPip, which is easier to trace than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
