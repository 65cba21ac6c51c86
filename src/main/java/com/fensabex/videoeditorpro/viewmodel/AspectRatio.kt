package com.fensabex.videoeditorpro.viewmodel

enum class AspectRatio(val filter: String) {
    RATIO_16_9("scale=iw:ih,setsar=1"), // Keeps the original size
    /**
     * Fits into 720x1280 and centres it: 1920x1080 scales to 720x405 with bars above and below.
     */
    RATIO_9_16("scale='if(gt(a,0.5625),720,-1)':'if(gt(a,0.5625),-1,1280)',pad=720:1280:(ow-iw)/2:(oh-ih)/2,setsar=1") // For portrait aspect ratio
}
