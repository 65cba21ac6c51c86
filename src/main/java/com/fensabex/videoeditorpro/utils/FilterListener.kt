package com.fensabex.videoeditorpro.utils

import com.fensabex.videoeditorpro.model.Filter

interface FilterListener {
    /**
     * Called when a filter of the strip is tapped.
     */
    fun onFilterClicked(filter: Filter)
}
