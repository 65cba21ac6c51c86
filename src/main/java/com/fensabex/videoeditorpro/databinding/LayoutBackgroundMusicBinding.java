/*
 * Gives typed, final references to the views of the layout_background_music layout, whose root is
 * a LinearLayout. Either inflate overload inflates that layout and hands the root to bind, and
 * bind can also be called on a root inflated elsewhere. bind looks up ten child views by ID in a
 * fixed order and builds the object only when every one is found. The first missing ID ends the
 * lookup with a NullPointerException. Because the constructor is private, each instance comes from
 * bind, so every public field refers to a view that was found under the root.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.card.MaterialCardView;
import com.fensabex.videoeditorpro.R;
import com.fensabex.videoeditorpro.ui.custom.AudioWaveView;

public final class LayoutBackgroundMusicBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout to
   * match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioWaveView audioView;

  @NonNull
  public final MaterialCardView btnAddBackgroundAudio;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final MaterialButton btnProcessAddBackgroundMusic;

  @NonNull
  public final SeekBar seekBackgroundMusicVolume;

  @NonNull
  public final SeekBar seekVideoVolume;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtAddBackgroundMusic;

  @NonNull
  public final TextView txtBackgroundMusicVolume;

  @NonNull
  public final TextView txtVideoVolume;

  /**
   * Private so that bind, after checking every lookup, is the only way to build an instance; it
   * only stores the references and does no lookup of its own.
   */
  private LayoutBackgroundMusicBinding(@NonNull LinearLayout rootView,
      @NonNull AudioWaveView audioView, @NonNull MaterialCardView btnAddBackgroundAudio,
      @NonNull ImageButton btnFinish, @NonNull MaterialButton btnProcessAddBackgroundMusic,
      @NonNull SeekBar seekBackgroundMusicVolume, @NonNull SeekBar seekVideoVolume,
      @NonNull RelativeLayout toolbar, @NonNull TextView txtAddBackgroundMusic,
      @NonNull TextView txtBackgroundMusicVolume, @NonNull TextView txtVideoVolume) {
    this.rootView = rootView;
    this.audioView = audioView;
    this.btnAddBackgroundAudio = btnAddBackgroundAudio;
    this.btnFinish = btnFinish;
    this.btnProcessAddBackgroundMusic = btnProcessAddBackgroundMusic;
    this.seekBackgroundMusicVolume = seekBackgroundMusicVolume;
    this.seekVideoVolume = seekVideoVolume;
    this.toolbar = toolbar;
    this.txtAddBackgroundMusic = txtAddBackgroundMusic;
    this.txtBackgroundMusicVolume = txtBackgroundMusicVolume;
    this.txtVideoVolume = txtVideoVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and the inflater has no container from which to
    // build layout parameters for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so inflate returns the
    // inflated root rather than the parent, which is what bind needs; parent still supplies the
    // root's layout parameters. Attaching is done by addView just after, and passing true with a
    // null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_background_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundMusicBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found. For example, with audioView and btnAddBackgroundAudio present but btnFinish absent,
    // id ends as R.id.btnFinish. Lookups run in this order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.audioView;
      AudioWaveView audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.btnAddBackgroundAudio;
      MaterialCardView btnAddBackgroundAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBackgroundAudio == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnProcessAddBackgroundMusic;
      MaterialButton btnProcessAddBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessAddBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.seekBackgroundMusicVolume;
      SeekBar seekBackgroundMusicVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBackgroundMusicVolume == null) {
        break missingId;
      }

      id = R.id.seekVideoVolume;
      SeekBar seekVideoVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVideoVolume == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtAddBackgroundMusic;
      TextView txtAddBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (txtAddBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.txtBackgroundMusicVolume;
      TextView txtBackgroundMusicVolume = ViewBindings.findChildViewById(rootView, id);
      if (txtBackgroundMusicVolume == null) {
        break missingId;
      }

      id = R.id.txtVideoVolume;
      TextView txtVideoVolume = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoVolume == null) {
        break missingId;
      }

      // The root is cast, not looked up; a view whose class is not LinearLayout gives a
      // ClassCastException here, after all ten lookups have passed.
      return new LayoutBackgroundMusicBinding((LinearLayout) rootView, audioView,
          btnAddBackgroundAudio, btnFinish, btnProcessAddBackgroundMusic,
          seekBackgroundMusicVolume, seekVideoVolume, toolbar, txtAddBackgroundMusic,
          txtBackgroundMusicVolume, txtVideoVolume);
    }
    // Turns the numeric ID into its resource name, such as
    // com.fensabex.videoeditorpro:id/seekVideoVolume, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
