/*
 * Wraps the bottom_sheet_settings layout, exposing its LinearLayout root and six required child
 * views as typed fields. Despite the btn prefix, btnDeleteCache is a TextView and btnTheme a
 * LinearLayout, so callers get those types, not buttons. inflate builds the tree and bind finds
 * each child by ID in declaration order, throwing a named NullPointerException at the first one it
 * cannot find.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

public final class BottomSheetSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDeleteCache;

  @NonNull
  public final LinearLayout btnTheme;

  @NonNull
  public final TextView txtCache;

  @NonNull
  public final TextView txtTheme;

  @NonNull
  public final TextView txtThemeIcon;

  @NonNull
  public final TextView txtVersionApp;

  /**
   * Private; only bind constructs instances, after all six lookups succeed.
   */
  private BottomSheetSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDeleteCache, @NonNull LinearLayout btnTheme, @NonNull TextView txtCache,
      @NonNull TextView txtTheme, @NonNull TextView txtThemeIcon, @NonNull TextView txtVersionApp) {
    this.rootView = rootView;
    this.btnDeleteCache = btnDeleteCache;
    this.btnTheme = btnTheme;
    this.txtCache = txtCache;
    this.txtTheme = txtTheme;
    this.txtThemeIcon = txtThemeIcon;
    this.txtVersionApp = txtVersionApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout's own LinearLayout; with
    // attachToParent true, parent must be non-null because root is added to it below.
    View root = inflater.inflate(R.layout.bottom_sheet_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDeleteCache;
      TextView btnDeleteCache = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCache == null) {
        break missingId;
      }

      // btnTheme is fetched as a LinearLayout; if the view under this ID is of another class, this
      // assignment throws ClassCastException.
      id = R.id.btnTheme;
      LinearLayout btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.txtCache;
      TextView txtCache = ViewBindings.findChildViewById(rootView, id);
      if (txtCache == null) {
        break missingId;
      }

      id = R.id.txtTheme;
      TextView txtTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtTheme == null) {
        break missingId;
      }

      id = R.id.txtThemeIcon;
      TextView txtThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtThemeIcon == null) {
        break missingId;
      }

      // Last lookup; if it is the only missing view the exception names txtVersionApp, but any
      // earlier gap stops the search before reaching it.
      id = R.id.txtVersionApp;
      TextView txtVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionApp == null) {
        break missingId;
      }

      // Root is cast to LinearLayout only after every child has been found.
      return new BottomSheetSettingsBinding((LinearLayout) rootView, btnDeleteCache, btnTheme,
          txtCache, txtTheme, txtThemeIcon, txtVersionApp);
    }
    // Resolves the ID left by the break into its resource name, for example one ending in
    // id/txtCache when txtCache was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
