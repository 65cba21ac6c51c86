/*
 * Holds typed references to the views of the card_album layout: a LinearLayout root with four
 * nested image-grid sections and two text views. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or call bind directly on a view that is
 * already inflated. bind finds each required child by ID in a fixed order and fails fast with the
 * name of the first one it cannot find, so a returned instance never holds a null reference.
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

public final class CardAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutImgAlbumGridBinding layout1;

  @NonNull
  public final LayoutImgAlbumGridBinding layout2;

  @NonNull
  public final LayoutImgAlbumGridBinding layout3;

  @NonNull
  public final LayoutImgAlbumGridBinding layout4;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNrItems;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private CardAlbumBinding(@NonNull LinearLayout rootView, @NonNull LayoutImgAlbumGridBinding layout1,
      @NonNull LayoutImgAlbumGridBinding layout2, @NonNull LayoutImgAlbumGridBinding layout3,
      @NonNull LayoutImgAlbumGridBinding layout4, @NonNull TextView txtName,
      @NonNull TextView txtNrItems) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.txtName = txtName;
    this.txtNrItems = txtNrItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.card_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAlbumBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view jump straight to the error path; id always holds the
    // ID most recently looked up, so after a break it names the view that was absent.
    missingId: {
      id = R.id.layout1;
      View layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }
      // Each grid section is bound through its own binding class, which runs its own checks on
      // that section's children.
      LayoutImgAlbumGridBinding binding_layout1 = LayoutImgAlbumGridBinding.bind(layout1);

      id = R.id.layout2;
      View layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }
      LayoutImgAlbumGridBinding binding_layout2 = LayoutImgAlbumGridBinding.bind(layout2);

      id = R.id.layout3;
      View layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }
      LayoutImgAlbumGridBinding binding_layout3 = LayoutImgAlbumGridBinding.bind(layout3);

      id = R.id.layout4;
      View layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }
      LayoutImgAlbumGridBinding binding_layout4 = LayoutImgAlbumGridBinding.bind(layout4);

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNrItems;
      TextView txtNrItems = ViewBindings.findChildViewById(rootView, id);
      if (txtNrItems == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CardAlbumBinding((LinearLayout) rootView, binding_layout1, binding_layout2,
          binding_layout3, binding_layout4, txtName, txtNrItems);
    }
    // For example, if txtNrItems is absent, id still equals R.id.txtNrItems and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
