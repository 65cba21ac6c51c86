// Stand-in for FFmpegKit's FFmpegSession (com.arthenica.ffmpegkit, not served and
// Android-native): one run of Debian's ffmpeg, with its captured output and exit code.
package com.arthenica.ffmpegkit;

public class FFmpegSession {

    private final String[] arguments;
    private final StringBuffer output = new StringBuffer();
    private volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    String[] getArguments() {
        return arguments;
    }

    void appendOutput(CharSequence text) {
        output.append(text);
    }

    void complete(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    /** Null until the command has finished. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** The ffmpeg's stderr and stdout, interleaved as written. */
    public String getAllLogsAsString() {
        return output.toString();
    }

    public String getOutput() {
        return getAllLogsAsString();
    }
}
