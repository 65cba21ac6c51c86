/*
 * Builds the pager from a copy of App.stories taken at creation. The PageViewListener callbacks
 * move the pager between pages, and the lambda given to haveNextPage finishes the activity.
 */
package com.fensabex.videoeditorpro.ui.foryou

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fensabex.videoeditorpro.adapter.StoryPagerAdapter
import com.fensabex.videoeditorpro.databinding.ActivityStoriesBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.utils.PageViewListener

/**
 * One story page per album that For You left in App.stories; the last story closes the screen.
 */
class StoriesActivity : AppCompatActivity(), PageViewListener {

    private val binding by lazy { ActivityStoriesBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // toList takes a snapshot, so later changes to App.stories do not alter the pages of this
        // screen.
        binding.viewPager.adapter = StoryPagerAdapter(supportFragmentManager, App.stories.toList())
    }

    override fun onNextPageView() {
        binding.viewPager.haveNextPage { finish() }
    }

    override fun onPreviousPageView() {
        binding.viewPager.backPage()
    }
}
