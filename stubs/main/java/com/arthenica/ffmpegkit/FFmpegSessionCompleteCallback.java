// Stand-in for FFmpegKit's completion callback (com.arthenica.ffmpegkit, not served and
// Android-native): called on the background thread that ran the command, as in FFmpegKit.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {

    void apply(FFmpegSession session);
}
