package com.fensabex.videoeditorpro.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fensabex.videoeditorpro.model.Album
import com.fensabex.videoeditorpro.ui.foryou.StoryFragment

/**
 * One StoryFragment per album. Only the current page is resumed, so a page's onResume and onPause
 * start and stop its stories as it comes and goes.
 */
@Suppress("DEPRECATION")
class StoryPagerAdapter(fragmentManager: FragmentManager, private val albums: List<Album>) :
    FragmentStatePagerAdapter(
        fragmentManager,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    override fun getCount() = albums.size

    override fun getItem(position: Int): Fragment =
        StoryFragment.newInstance(position, albums[position])

    /**
     * The fragment the pager already holds at position.
     */
    fun findFragmentByPosition(viewPager: ViewPager, position: Int): Fragment =
        instantiateItem(viewPager, position) as Fragment
}
