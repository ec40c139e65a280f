/*
 * Logger adds each line to a static list; flush appends the lines, one per line, and empties the
 * list only once the writer has closed. Both methods lock the class, so an add waits until a
 * running flush has finished.
 */
package com.games.gp.sdks.account.log;

import com.games.gp.sdks.account.Global;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * Keeps the SDK's log lines in memory until flush appends them to sdk_log.txt in the files dir.
 */
public class LogCache {
    private static ArrayList<String> mLines = new ArrayList<String>();

    public static synchronized void add(String line) {
        mLines.add(line);
    }

    public static synchronized void flush() {
        // Without a Context nothing is written, and the lines stay queued for a later flush.
        if (Global.gameContext == null) return;
        try {
            FileWriter writer = new FileWriter(new File(Global.gameContext.getFilesDir(), "sdk_log.txt"), true);
            for (String line : mLines) {
                writer.write(line + "\n");
            }
            writer.close();
            mLines.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
