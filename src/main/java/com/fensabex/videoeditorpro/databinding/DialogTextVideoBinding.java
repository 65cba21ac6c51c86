/*
 * Binds dialog_text_video: a RelativeLayout root with a text field, an add button, a finish image
 * button, seven plain buttons named after positions, a toggle group, a horizontal scroll container
 * and a toolbar layout. inflate creates the tree and bind resolves all thirteen children by id
 * before constructing the binding. The private constructor only stores references, so each
 * instance holds non-null views taken from the single tree passed to bind.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.fensabex.videoeditorpro.R;

public final class DialogTextVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnAddText;

  @NonNull
  public final Button btnBottomCenter;

  @NonNull
  public final Button btnBottomLeft;

  @NonNull
  public final Button btnBottomRight;

  @NonNull
  public final Button btnCenter;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final Button btnTopCenter;

  @NonNull
  public final Button btnTopLeft;

  @NonNull
  public final Button btnTopRight;

  @NonNull
  public final HorizontalScrollView layoutPosition;

  @NonNull
  public final MaterialButtonToggleGroup toggleTextPosition;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextInputEditText txtVideo;

  /**
   * Private, so instances come only from bind, after each of the thirteen lookups has returned a
   * view.
   */
  private DialogTextVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnAddText, @NonNull Button btnBottomCenter,
      @NonNull Button btnBottomLeft, @NonNull Button btnBottomRight, @NonNull Button btnCenter,
      @NonNull ImageButton btnFinish, @NonNull Button btnTopCenter, @NonNull Button btnTopLeft,
      @NonNull Button btnTopRight, @NonNull HorizontalScrollView layoutPosition,
      @NonNull MaterialButtonToggleGroup toggleTextPosition, @NonNull RelativeLayout toolbar,
      @NonNull TextInputEditText txtVideo) {
    this.rootView = rootView;
    this.btnAddText = btnAddText;
    this.btnBottomCenter = btnBottomCenter;
    this.btnBottomLeft = btnBottomLeft;
    this.btnBottomRight = btnBottomRight;
    this.btnCenter = btnCenter;
    this.btnFinish = btnFinish;
    this.btnTopCenter = btnTopCenter;
    this.btnTopLeft = btnTopLeft;
    this.btnTopRight = btnTopRight;
    this.layoutPosition = layoutPosition;
    this.toggleTextPosition = toggleTextPosition;
    this.toolbar = toolbar;
    this.txtVideo = txtVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout stored at construction, which is the same object passed to bind,
    // narrowed by a cast.
    return rootView;
  }

  @NonNull
  public static DialogTextVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so inflation can compute layout params from it, while attachment stays
    // false and is done by addView below only when asked; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_text_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null, so only that id is reported: if
    // both btnCenter and txtVideo are missing, id still holds R.id.btnCenter, the fifth lookup, at
    // the break, and txtVideo is never searched.
    missingId: {
      id = R.id.btnAddText;
      // findChildViewById searches only the root's descendants, not the root itself, and its
      // generic result is cast to the declared local type, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      MaterialButton btnAddText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddText == null) {
        break missingId;
      }

      id = R.id.btnBottomCenter;
      Button btnBottomCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomCenter == null) {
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

      id = R.id.btnTopCenter;
      Button btnTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnTopCenter == null) {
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

      id = R.id.layoutPosition;
      HorizontalScrollView layoutPosition = ViewBindings.findChildViewById(rootView, id);
      if (layoutPosition == null) {
        break missingId;
      }

      id = R.id.toggleTextPosition;
      MaterialButtonToggleGroup toggleTextPosition = ViewBindings.findChildViewById(rootView, id);
      if (toggleTextPosition == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This RelativeLayout is found among the root's descendants, so it is a different view from
      // rootView even though both share a class.
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtVideo;
      TextInputEditText txtVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtVideo == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout is the last step, so a root of another class fails with
      // ClassCastException only after all thirteen children were found.
      return new DialogTextVideoBinding((RelativeLayout) rootView, btnAddText, btnBottomCenter,
          btnBottomLeft, btnBottomRight, btnCenter, btnFinish, btnTopCenter, btnTopLeft,
          btnTopRight, layoutPosition, toggleTextPosition, toolbar, txtVideo);
    }
    // Reached only through a break; getResourceName turns the recorded id into a name like
    // package:id/txtVideo for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
