// Stand-in for FFmpegKitConfig (com.arthenica.ffmpegkit, not served and Android-native): parses
// command strings as FFmpegKit does, and turns the font directory and font name mapping into a
// fontconfig file that the later ffmpeg runs use (FONTCONFIG_FILE).
package com.arthenica.ffmpegkit;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FFmpegKitConfig {

    private static volatile String fontconfigFile;

    static String getFontconfigFile() {
        return fontconfigFile;
    }

    /** Each key of the mapping becomes a font family name that stands for its value. */
    public static void setFontDirectory(Context context, String fontDirectoryPath, Map<String, String> fontNameMapping) {
        File directory = new File(context.getCacheDir(), "fontconfig");
        directory.mkdirs();
        StringBuilder xml = new StringBuilder()
                .append("<?xml version=\"1.0\"?>\n")
                .append("<!DOCTYPE fontconfig SYSTEM \"fonts.dtd\">\n")
                .append("<fontconfig>\n")
                .append("    <dir>").append(escape(fontDirectoryPath)).append("</dir>\n")
                .append("    <cachedir>").append(escape(new File(directory, "cache").getAbsolutePath()))
                .append("</cachedir>\n");
        if (fontNameMapping != null) {
            for (Map.Entry<String, String> entry : fontNameMapping.entrySet()) {
                xml.append("    <alias>\n")
                        .append("        <family>").append(escape(entry.getKey())).append("</family>\n")
                        .append("        <prefer><family>").append(escape(entry.getValue()))
                        .append("</family></prefer>\n")
                        .append("    </alias>\n");
            }
        }
        xml.append("</fontconfig>\n");
        File file = new File(directory, "fonts.conf");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(xml.toString());
            fontconfigFile = file.getAbsolutePath();
        } catch (IOException e) {
            android.util.Log.w("ffmpeg-kit", "Cannot write " + file, e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Splits on spaces; single or double quotes group words and are dropped, and a quote right
     * after a backslash is kept as a plain character, as FFmpegKit's own parser does.
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean singleQuoted = false;
        boolean doubleQuoted = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            boolean escaped = i > 0 && command.charAt(i - 1) == '\\';
            if (c == ' ') {
                if (singleQuoted || doubleQuoted) {
                    current.append(c);
                } else if (current.length() > 0) {
                    arguments.add(current.toString());
                    current = new StringBuilder();
                }
            } else if (c == '\'' && !escaped) {
                if (singleQuoted) {
                    singleQuoted = false;
                } else if (doubleQuoted) {
                    current.append(c);
                } else {
                    singleQuoted = true;
                }
            } else if (c == '"' && !escaped) {
                if (doubleQuoted) {
                    doubleQuoted = false;
                } else if (singleQuoted) {
                    current.append(c);
                } else {
                    doubleQuoted = true;
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}
