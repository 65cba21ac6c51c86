/*
 * Gives typed access to the fifteen child views of the layout_video_pip layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up each child by ID in a fixed
 * order. Only when every lookup succeeds does bind call the private constructor, which stores the
 * views in public final fields. A failed lookup instead throws an exception naming the first
 * missing ID, so no partly bound instance ever exists.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import com.fensabex.videoeditorpro.ui.edit.video.TimelineView;

public final class LayoutVideoPipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView btnAddVideoPip;

  @NonNull
  public final Button btnBottomLeft;

  @NonNull
  public final Button btnBottomRight;

  @NonNull
  public final Button btnCenter;

  @NonNull
  public final CheckBox btnCheckBoxPipAudio;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final MaterialButton btnProcessVideoPip;

  @NonNull
  public final Button btnTopLeft;

  @NonNull
  public final Button btnTopRight;

  @NonNull
  public final SeekBar seekVideoScale;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final MaterialButtonToggleGroup toggleTextPosition;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtAddVideo;

  @NonNull
  public final TextView txtVideoScale;

  /**
   * Six parameters are Buttons and others share types too, so an argument swap in the call from
   * bind would compile and bind fields to the wrong views.
   */
  private LayoutVideoPipBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView btnAddVideoPip, @NonNull Button btnBottomLeft,
      @NonNull Button btnBottomRight, @NonNull Button btnCenter,
      @NonNull CheckBox btnCheckBoxPipAudio, @NonNull ImageButton btnFinish,
      @NonNull MaterialButton btnProcessVideoPip, @NonNull Button btnTopLeft,
      @NonNull Button btnTopRight, @NonNull SeekBar seekVideoScale, @NonNull TimelineView timeline,
      @NonNull MaterialButtonToggleGroup toggleTextPosition, @NonNull RelativeLayout toolbar,
      @NonNull TextView txtAddVideo, @NonNull TextView txtVideoScale) {
    this.rootView = rootView;
    this.btnAddVideoPip = btnAddVideoPip;
    this.btnBottomLeft = btnBottomLeft;
    this.btnBottomRight = btnBottomRight;
    this.btnCenter = btnCenter;
    this.btnCheckBoxPipAudio = btnCheckBoxPipAudio;
    this.btnFinish = btnFinish;
    this.btnProcessVideoPip = btnProcessVideoPip;
    this.btnTopLeft = btnTopLeft;
    this.btnTopRight = btnTopRight;
    this.seekVideoScale = seekVideoScale;
    this.timeline = timeline;
    this.toggleTextPosition = toggleTextPosition;
    this.toolbar = toolbar;
    this.txtAddVideo = txtAddVideo;
    this.txtVideoScale = txtVideoScale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and the caller must add it to
    // a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and attaching is done separately below. A non-null parent still
    // provides layout params for the root.
    View root = inflater.inflate(R.layout.layout_video_pip, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block, leaving id at the failed ID for the message
    // below. The lookups run in this order, so if btnCheckBoxPipAudio and timeline are both
    // absent, only btnCheckBoxPipAudio is reported.
    missingId: {
      id = R.id.btnAddVideoPip;
      MaterialCardView btnAddVideoPip = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVideoPip == null) {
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

      id = R.id.btnCheckBoxPipAudio;
      // The generic result is cast to CheckBox on assignment, so a plain Button under this ID
      // throws ClassCastException instead of being treated as missing.
      CheckBox btnCheckBoxPipAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckBoxPipAudio == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnProcessVideoPip;
      MaterialButton btnProcessVideoPip = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessVideoPip == null) {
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

      id = R.id.seekVideoScale;
      SeekBar seekVideoScale = ViewBindings.findChildViewById(rootView, id);
      if (seekVideoScale == null) {
        break missingId;
      }

      id = R.id.timeline;
      // Finds the view by ID under rootView only. Other bindings that use the same ID name, such
      // as timeline or toolbar, search their own roots and do not interfere.
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.toggleTextPosition;
      MaterialButtonToggleGroup toggleTextPosition = ViewBindings.findChildViewById(rootView, id);
      if (toggleTextPosition == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtAddVideo;
      TextView txtAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtAddVideo == null) {
        break missingId;
      }

      id = R.id.txtVideoScale;
      TextView txtVideoScale = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoScale == null) {
        break missingId;
      }

      // The cast is reached only after all fifteen lookups succeed, and it throws
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutVideoPipBinding((LinearLayout) rootView, btnAddVideoPip, btnBottomLeft,
          btnBottomRight, btnCenter, btnCheckBoxPipAudio, btnFinish, btnProcessVideoPip,
          btnTopLeft, btnTopRight, seekVideoScale, timeline, toggleTextPosition, toolbar,
          txtAddVideo, txtVideoScale);
    }
    // getResourceName turns the integer ID into a package:id/entry name. A missing txtVideoScale
    // therefore yields a message ending in id/txtVideoScale.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
