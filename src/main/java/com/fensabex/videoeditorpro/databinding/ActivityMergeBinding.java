/*
 * Binds the merge screen layout, giving typed access to its player view, audio wave view,
 * RecyclerView, the resolution and aspect-ratio buttons and toggle group, the add, delete, music
 * and save buttons, several container layouts and a nested processing layout. inflate builds the
 * tree from R.layout.activity_merge and passes it to bind. bind runs the lookups in field order,
 * wraps the processing include in its own binding, and constructs the holder only if every lookup
 * succeeds. On the first absent view it throws a NullPointerException carrying that view's
 * resource name, so callers get either a complete holder or an exception.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.fensabex.videoeditorpro.R;
import com.fensabex.videoeditorpro.ui.custom.AudioWaveView;

public final class ActivityMergeBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; the public main field refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AudioWaveView audioView;

  /**
   * Field names drop the underscores of their ids: btn1080169 comes from R.id.btn1080_16_9 and
   * btn1080916 from R.id.btn1080_9_16, so search for the underscored form when tracing the layout.
   */
  @NonNull
  public final Button btn1080169;

  @NonNull
  public final Button btn1080916;

  /**
   * Same naming as above: btn720169 is R.id.btn720_16_9 and btn720916 is R.id.btn720_9_16.
   */
  @NonNull
  public final Button btn720169;

  @NonNull
  public final Button btn720916;

  @NonNull
  public final AppCompatButton btnAddVideo;

  @NonNull
  public final AppCompatButton btnAspectRatio;

  @NonNull
  public final AppCompatButton btnBackgroundMusic;

  @NonNull
  public final ImageView btnCloseLayoutAspectRatio;

  @NonNull
  public final ImageView btnCloseLayoutBtnVideo;

  @NonNull
  public final ImageView btnDeleteAudio;

  @NonNull
  public final AppCompatButton btnDeleteVideo;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final LinearLayout layoutAspectRatio;

  @NonNull
  public final MaterialCardView layoutBackgroundAudio;

  @NonNull
  public final HorizontalScrollView layoutBtnGeneral;

  @NonNull
  public final LinearLayout layoutBtnVideo;

  /**
   * Holds the nested binding that LayoutProcessingBinding.bind builds from the view with
   * R.id.layoutProcessing, not that view itself.
   */
  @NonNull
  public final LayoutProcessingBinding layoutProcessing;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Same reference as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButtonToggleGroup toggleResolutionAspectRatio;

  @NonNull
  public final TextView txtAddBackgroundMusic;

  /**
   * Only bind calls this private constructor. Its arguments follow the field declaration order,
   * and main receives the same object as rootView.
   */
  private ActivityMergeBinding(@NonNull RelativeLayout rootView, @NonNull AudioWaveView audioView,
      @NonNull Button btn1080169, @NonNull Button btn1080916, @NonNull Button btn720169,
      @NonNull Button btn720916, @NonNull AppCompatButton btnAddVideo,
      @NonNull AppCompatButton btnAspectRatio, @NonNull AppCompatButton btnBackgroundMusic,
      @NonNull ImageView btnCloseLayoutAspectRatio, @NonNull ImageView btnCloseLayoutBtnVideo,
      @NonNull ImageView btnDeleteAudio, @NonNull AppCompatButton btnDeleteVideo,
      @NonNull MaterialButton btnSave, @NonNull LinearLayout btns,
      @NonNull LinearLayout layoutAspectRatio, @NonNull MaterialCardView layoutBackgroundAudio,
      @NonNull HorizontalScrollView layoutBtnGeneral, @NonNull LinearLayout layoutBtnVideo,
      @NonNull LayoutProcessingBinding layoutProcessing, @NonNull LinearLayout layoutTop,
      @NonNull RelativeLayout main, @NonNull PlayerView playerView,
      @NonNull RecyclerView recyclerView,
      @NonNull MaterialButtonToggleGroup toggleResolutionAspectRatio,
      @NonNull TextView txtAddBackgroundMusic) {
    this.rootView = rootView;
    this.audioView = audioView;
    this.btn1080169 = btn1080169;
    this.btn1080916 = btn1080916;
    this.btn720169 = btn720169;
    this.btn720916 = btn720916;
    this.btnAddVideo = btnAddVideo;
    this.btnAspectRatio = btnAspectRatio;
    this.btnBackgroundMusic = btnBackgroundMusic;
    this.btnCloseLayoutAspectRatio = btnCloseLayoutAspectRatio;
    this.btnCloseLayoutBtnVideo = btnCloseLayoutBtnVideo;
    this.btnDeleteAudio = btnDeleteAudio;
    this.btnDeleteVideo = btnDeleteVideo;
    this.btnSave = btnSave;
    this.btns = btns;
    this.layoutAspectRatio = layoutAspectRatio;
    this.layoutBackgroundAudio = layoutBackgroundAudio;
    this.layoutBtnGeneral = layoutBtnGeneral;
    this.layoutBtnVideo = layoutBtnVideo;
    this.layoutProcessing = layoutProcessing;
    this.layoutTop = layoutTop;
    this.main = main;
    this.playerView = playerView;
    this.recyclerView = recyclerView;
    this.toggleResolutionAspectRatio = toggleResolutionAspectRatio;
    this.txtAddBackgroundMusic = txtAddBackgroundMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no container layout
    // params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's own root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_merge, parent, false);
    // parent must be non-null when attachToParent is true, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMergeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    // Each failed lookup leaves the block with id set to the absent view, skipping the return
    // below and reaching the throw.
    missingId: {
      id = R.id.audioView;
      AudioWaveView audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      // Lookups use the underscored id; only the local and field names omit the underscores.
      id = R.id.btn1080_16_9;
      Button btn1080169 = ViewBindings.findChildViewById(rootView, id);
      if (btn1080169 == null) {
        break missingId;
      }

      id = R.id.btn1080_9_16;
      Button btn1080916 = ViewBindings.findChildViewById(rootView, id);
      if (btn1080916 == null) {
        break missingId;
      }

      id = R.id.btn720_16_9;
      Button btn720169 = ViewBindings.findChildViewById(rootView, id);
      if (btn720169 == null) {
        break missingId;
      }

      id = R.id.btn720_9_16;
      Button btn720916 = ViewBindings.findChildViewById(rootView, id);
      if (btn720916 == null) {
        break missingId;
      }

      id = R.id.btnAddVideo;
      AppCompatButton btnAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVideo == null) {
        break missingId;
      }

      id = R.id.btnAspectRatio;
      AppCompatButton btnAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnAspectRatio == null) {
        break missingId;
      }

      id = R.id.btnBackgroundMusic;
      AppCompatButton btnBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.btnCloseLayoutAspectRatio;
      ImageView btnCloseLayoutAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLayoutAspectRatio == null) {
        break missingId;
      }

      id = R.id.btnCloseLayoutBtnVideo;
      ImageView btnCloseLayoutBtnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLayoutBtnVideo == null) {
        break missingId;
      }

      id = R.id.btnDeleteAudio;
      ImageView btnDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAudio == null) {
        break missingId;
      }

      id = R.id.btnDeleteVideo;
      AppCompatButton btnDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteVideo == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.layoutAspectRatio;
      LinearLayout layoutAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAspectRatio == null) {
        break missingId;
      }

      id = R.id.layoutBackgroundAudio;
      MaterialCardView layoutBackgroundAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundAudio == null) {
        break missingId;
      }

      id = R.id.layoutBtnGeneral;
      HorizontalScrollView layoutBtnGeneral = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnGeneral == null) {
        break missingId;
      }

      id = R.id.layoutBtnVideo;
      LinearLayout layoutBtnVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnVideo == null) {
        break missingId;
      }

      id = R.id.layoutProcessing;
      // Looked up as a plain View and checked for null before wrapping, so an absent include is
      // reported under R.id.layoutProcessing instead of failing inside the nested bind.
      View layoutProcessing = ViewBindings.findChildViewById(rootView, id);
      if (layoutProcessing == null) {
        break missingId;
      }
      // Runs before layoutTop and the later lookups, so any failure inside this nested bind
      // surfaces ahead of them.
      LayoutProcessingBinding binding_layoutProcessing = LayoutProcessingBinding.bind(layoutProcessing);

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // Taken from the root itself, so it cannot be missing; a root that is not a RelativeLayout
      // throws ClassCastException here, before playerView and the later views are checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toggleResolutionAspectRatio;
      MaterialButtonToggleGroup toggleResolutionAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (toggleResolutionAspectRatio == null) {
        break missingId;
      }

      id = R.id.txtAddBackgroundMusic;
      TextView txtAddBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (txtAddBackgroundMusic == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many parameters share a type,
      // such as the four Button, four AppCompatButton and four LinearLayout ones, so swapping two
      // would still compile but bind the wrong views.
      return new ActivityMergeBinding((RelativeLayout) rootView, audioView, btn1080169, btn1080916,
          btn720169, btn720916, btnAddVideo, btnAspectRatio, btnBackgroundMusic,
          btnCloseLayoutAspectRatio, btnCloseLayoutBtnVideo, btnDeleteAudio, btnDeleteVideo,
          btnSave, btns, layoutAspectRatio, layoutBackgroundAudio, layoutBtnGeneral, layoutBtnVideo,
          binding_layoutProcessing, layoutTop, main, playerView, recyclerView,
          toggleResolutionAspectRatio, txtAddBackgroundMusic);
    }
    // Converts id to its resource name for the message. Lookups run top to bottom, so if btnSave
    // and playerView are both absent, only btnSave is named, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
