/*
 * Gives an activity typed access to the views of the media details layout: a close button, a
 * thumbnail, a toolbar, text fields for date, duration, folder, MIME type, name, resolution and
 * size, and a nested binding for the duration separator. Callers either call inflate, which builds
 * the view tree and then hands it to bind, or call bind directly on a tree they already have. bind
 * resolves the children in a fixed order and either constructs the holder or throws, so a returned
 * instance holds no unchecked lookup result.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

public final class ActivityDetailsMediaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers get the root without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFinish;

  /**
   * Holds the binding of the included separator layout, not the included view itself; bind builds
   * it from the view found under R.id.separatorDuration.
   */
  @NonNull
  public final SeparatorBinding separatorDuration;

  @NonNull
  public final ImageFilterView thumbnail;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtDurationTitle;

  @NonNull
  public final TextView txtFolder;

  @NonNull
  public final TextView txtMimeType;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtResolution;

  @NonNull
  public final TextView txtSize;

  /**
   * Private so that instances come only from bind, which checks each lookup before calling this.
   */
  private ActivityDetailsMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFinish, @NonNull SeparatorBinding separatorDuration,
      @NonNull ImageFilterView thumbnail, @NonNull RelativeLayout toolbar, @NonNull TextView txtDate,
      @NonNull TextView txtDuration, @NonNull TextView txtDurationTitle,
      @NonNull TextView txtFolder, @NonNull TextView txtMimeType, @NonNull TextView txtName,
      @NonNull TextView txtResolution, @NonNull TextView txtSize) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.separatorDuration = separatorDuration;
    this.thumbnail = thumbnail;
    this.toolbar = toolbar;
    this.txtDate = txtDate;
    this.txtDuration = txtDuration;
    this.txtDurationTitle = txtDurationTitle;
    this.txtFolder = txtFolder;
    this.txtMimeType = txtMimeType;
    this.txtName = txtName;
    this.txtResolution = txtResolution;
    this.txtSize = txtSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is the layout's own root view;
    // parent only supplies matching layout params here.
    View root = inflater.inflate(R.layout.activity_details_media, parent, false);
    // When attachToParent is true, parent must be non-null, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    // Labeled block: each failed lookup breaks out of it with id still set to the absent view,
    // skipping the return and falling through to the throw.
    missingId: {
      id = R.id.btnFinish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.separatorDuration;
      View separatorDuration = ViewBindings.findChildViewById(rootView, id);
      if (separatorDuration == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so a missing separator is reported under its
      // own id before SeparatorBinding.bind is reached.
      SeparatorBinding binding_separatorDuration = SeparatorBinding.bind(separatorDuration);

      id = R.id.thumbnail;
      ImageFilterView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtDurationTitle;
      TextView txtDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationTitle == null) {
        break missingId;
      }

      id = R.id.txtFolder;
      TextView txtFolder = ViewBindings.findChildViewById(rootView, id);
      if (txtFolder == null) {
        break missingId;
      }

      id = R.id.txtMimeType;
      TextView txtMimeType = ViewBindings.findChildViewById(rootView, id);
      if (txtMimeType == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtResolution;
      TextView txtResolution = ViewBindings.findChildViewById(rootView, id);
      if (txtResolution == null) {
        break missingId;
      }

      id = R.id.txtSize;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of another type makes this cast throw
      // ClassCastException rather than the missing-view exception.
      return new ActivityDetailsMediaBinding((RelativeLayout) rootView, btnFinish,
          binding_separatorDuration, thumbnail, toolbar, txtDate, txtDuration, txtDurationTitle,
          txtFolder, txtMimeType, txtName, txtResolution, txtSize);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // Lookups run in a fixed order, so if both txtDate and txtSize are absent, only txtDate is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
