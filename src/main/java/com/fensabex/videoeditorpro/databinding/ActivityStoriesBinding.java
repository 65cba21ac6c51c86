/*
 * Binds the stories screen, whose layout is a single StoryViewPager that serves as both the root
 * and the viewPager field. inflate builds it from R.layout.activity_stories, and bind wraps it
 * without any lookup by id.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensabex.videoeditorpro.R;
import com.fensabex.videoeditorpro.ui.custom.stories.StoryViewPager;

public final class ActivityStoriesBinding implements ViewBinding {
  @NonNull
  private final StoryViewPager rootView;

  @NonNull
  public final StoryViewPager viewPager;

  private ActivityStoriesBinding(@NonNull StoryViewPager rootView,
      @NonNull StoryViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public StoryViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoriesBinding bind(@NonNull View rootView) {
    // A null root fails here at once with the message "rootView" rather than producing a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id is needed because the root itself is the pager, so both fields refer to the
    // same object; a root of another class throws ClassCastException.
    StoryViewPager viewPager = (StoryViewPager) rootView;

    return new ActivityStoriesBinding((StoryViewPager) rootView, viewPager);
  }
}
