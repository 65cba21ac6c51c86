/*
 * Holds typed references to the views of the layout_crop_video layout, whose root is a
 * RelativeLayout; the views include a CropImageView, a MaterialButtonToggleGroup and five Button
 * views. inflate inflates the layout and passes its root to bind. bind finds eleven views by ID
 * one after another and returns a binding only if all are present; otherwise it throws a
 * NullPointerException naming the first ID it could not find. The private constructor means each
 * instance has every field set to a found view.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.fensabex.videoeditorpro.R;

public final class LayoutCropVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names drop the underscores of the IDs: btn11 is bound from R.id.btn1_1 and btn169 from
   * R.id.btn16_9, and the other three follow the same pattern.
   */
  @NonNull
  public final Button btn11;

  @NonNull
  public final Button btn169;

  @NonNull
  public final Button btn23;

  @NonNull
  public final Button btn45;

  @NonNull
  public final Button btn916;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final MaterialButton btnProcessCrop;

  @NonNull
  public final CropImageView cropFrame;

  @NonNull
  public final HorizontalScrollView layoutBottom;

  @NonNull
  public final MaterialButtonToggleGroup toggleAspectRatio;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Only stores the references; it is reached only from bind, after all lookups succeed.
   */
  private LayoutCropVideoBinding(@NonNull RelativeLayout rootView, @NonNull Button btn11,
      @NonNull Button btn169, @NonNull Button btn23, @NonNull Button btn45, @NonNull Button btn916,
      @NonNull ImageButton btnFinish, @NonNull MaterialButton btnProcessCrop,
      @NonNull CropImageView cropFrame, @NonNull HorizontalScrollView layoutBottom,
      @NonNull MaterialButtonToggleGroup toggleAspectRatio, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.btn11 = btn11;
    this.btn169 = btn169;
    this.btn23 = btn23;
    this.btn45 = btn45;
    this.btn916 = btn916;
    this.btnFinish = btnFinish;
    this.btnProcessCrop = btnProcessCrop;
    this.cropFrame = cropFrame;
    this.layoutBottom = layoutBottom;
    this.toggleAspectRatio = toggleAspectRatio;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCropVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCropVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root for bind.
    // Attaching, when asked for, is a separate addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_crop_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCropVideoBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the return and falls to the error path with id
    // still holding the last ID tried. For example, if cropFrame is absent, the seven earlier
    // lookups succeed and the message names cropFrame.
    missingId: {
      id = R.id.btn1_1;
      Button btn11 = ViewBindings.findChildViewById(rootView, id);
      if (btn11 == null) {
        break missingId;
      }

      id = R.id.btn16_9;
      Button btn169 = ViewBindings.findChildViewById(rootView, id);
      if (btn169 == null) {
        break missingId;
      }

      id = R.id.btn2_3;
      Button btn23 = ViewBindings.findChildViewById(rootView, id);
      if (btn23 == null) {
        break missingId;
      }

      id = R.id.btn4_5;
      Button btn45 = ViewBindings.findChildViewById(rootView, id);
      if (btn45 == null) {
        break missingId;
      }

      id = R.id.btn9_16;
      Button btn916 = ViewBindings.findChildViewById(rootView, id);
      if (btn916 == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnProcessCrop;
      MaterialButton btnProcessCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessCrop == null) {
        break missingId;
      }

      id = R.id.cropFrame;
      CropImageView cropFrame = ViewBindings.findChildViewById(rootView, id);
      if (cropFrame == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      HorizontalScrollView layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.toggleAspectRatio;
      MaterialButtonToggleGroup toggleAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (toggleAspectRatio == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // bind must receive the root of this layout: the cast to RelativeLayout throws
      // ClassCastException for any other kind of view.
      return new LayoutCropVideoBinding((RelativeLayout) rootView, btn11, btn169, btn23, btn45,
          btn916, btnFinish, btnProcessCrop, cropFrame, layoutBottom, toggleAspectRatio, toolbar);
    }
    // The resource name, not the bare integer, goes into the message, for example
    // com.fensabex.videoeditorpro:id/cropFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
