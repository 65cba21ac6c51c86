/*
 * Image view whose measured height is forced to equal its measured width.
 */
package com.fensabex.videoeditorpro.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measures normally first so measuredWidth is final. A 300px-wide result then becomes
        // 300x300, whatever height was asked.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Set ImageView size as a square (width = height)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
