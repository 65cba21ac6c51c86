// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which is not served and runs FFmpeg as a
// native Android library: this runs Debian's ffmpeg with the same arguments, split as
// FFmpegKitConfig.parseArguments splits them, and reports its exit code.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegKit {

    private static final String FFMPEG =
            new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg";

    /** Blocks until the command finishes. */
    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command));
        run(session);
        return session;
    }

    /** Returns at once; the callback gets the finished session on the running thread. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback callback) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command));
        Thread thread = new Thread(() -> {
            run(session);
            if (callback != null) {
                callback.apply(session);
            }
        }, "ffmpegkit-async");
        thread.setDaemon(true);
        thread.start();
        return session;
    }

    private static void run(FFmpegSession session) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        // FFmpegKit never reads keys from a terminal; without this ffmpeg polls stdin.
        command.add("-nostdin");
        command.addAll(Arrays.asList(session.getArguments()));
        ProcessBuilder builder = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        String fontconfigFile = FFmpegKitConfig.getFontconfigFile();
        if (fontconfigFile != null) {
            builder.environment().put("FONTCONFIG_FILE", fontconfigFile);
        }
        try {
            Process process = builder.start();
            try (Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
                char[] buffer = new char[8192];
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    session.appendOutput(new String(buffer, 0, read));
                }
            }
            session.complete(new ReturnCode(process.waitFor()));
        } catch (IOException | InterruptedException e) {
            session.appendOutput(e.toString());
            session.complete(new ReturnCode(1));
        }
    }
}
