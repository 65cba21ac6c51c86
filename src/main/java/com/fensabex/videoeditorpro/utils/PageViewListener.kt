/*
 * Callbacks for stepping to the previous or next page view.
 */
package com.fensabex.videoeditorpro.utils

interface PageViewListener {
    fun onPreviousPageView()
    fun onNextPageView()
}
