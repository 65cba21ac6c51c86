/*
 * Gives typed access to the layout_trim_video layout: a LinearLayout root with two buttons, a
 * RangeView, a TimelineView, a toolbar and three text views. Both inflate overloads end in bind.
 * bind resolves the eight children in a fixed order and passes them to the private constructor, so
 * each public final field is set once and only when every view exists.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fensabex.videoeditorpro.R;
import com.fensabex.videoeditorpro.ui.edit.video.RangeView;
import com.fensabex.videoeditorpro.ui.edit.video.TimelineView;

public final class LayoutTrimVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final MaterialButton btnProcessTrim;

  /**
   * The field type is the app's own RangeView class. The layout must place a view of this class
   * under the range ID, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RangeView range;

  /**
   * Like range, this relies on the layout using the TimelineView class for this ID.
   */
  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTrimDuration;

  /**
   * txtEndTime, txtStartTime and txtTrimDuration are all TextViews in adjacent positions.
   * Reordering them here or in the call from bind would compile and mix up the three fields.
   */
  private LayoutTrimVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnFinish,
      @NonNull MaterialButton btnProcessTrim, @NonNull RangeView range,
      @NonNull TimelineView timeline, @NonNull RelativeLayout toolbar, @NonNull TextView txtEndTime,
      @NonNull TextView txtStartTime, @NonNull TextView txtTrimDuration) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnProcessTrim = btnProcessTrim;
    this.range = range;
    this.timeline = timeline;
    this.toolbar = toolbar;
    this.txtEndTime = txtEndTime;
    this.txtStartTime = txtStartTime;
    this.txtTrimDuration = txtTrimDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrimVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrimVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false whatever the flag says, then added below only when
    // asked. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_trim_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrimVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks past the return, leaving id at the ID that was not found. If
    // btnFinish and txtEndTime are both missing, only btnFinish is reported, since it is tried
    // first.
    missingId: {
      id = R.id.btnFinish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnProcessTrim;
      MaterialButton btnProcessTrim = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessTrim == null) {
        break missingId;
      }

      id = R.id.range;
      // findChildViewById returns the requested type generically, so a mismatched view class
      // surfaces here as ClassCastException rather than as the missing-view error.
      RangeView range = ViewBindings.findChildViewById(rootView, id);
      if (range == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEndTime;
      TextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTime == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      TextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txtTrimDuration;
      TextView txtTrimDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtTrimDuration == null) {
        break missingId;
      }

      // The cast is reached only after all eight lookups succeed, and it throws if the root is not
      // a LinearLayout.
      return new LayoutTrimVideoBinding((LinearLayout) rootView, btnFinish, btnProcessTrim, range,
          timeline, toolbar, txtEndTime, txtStartTime, txtTrimDuration);
    }
    // The resource name has the form package:id/entry, so a missing txtTrimDuration gives a
    // message ending in id/txtTrimDuration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
