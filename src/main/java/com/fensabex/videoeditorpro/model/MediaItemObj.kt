package com.fensabex.videoeditorpro.model

/**
 * Code that stores and reads under this key should share the constant so the two stay matched.
 */
const val MEDIA_KEY: String = "MediaKey"
