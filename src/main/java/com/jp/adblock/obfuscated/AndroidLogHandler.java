/*
 * Forwards java.util.logging records to the Android log, turning the record's level into an
 * Android priority and picking a tag from LogConfig.loggerTags by logger name. If a throwable is
 * attached, its stack trace is appended to the message, and the text is then printed piece by
 * piece so that no single Log call gets a long line. The handler keeps no buffered state, so close
 * and flush have nothing to do, and callers share the single static instance.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * A Handler that publishes to Android's logging system. Messages are split
 * at line breaks and into chunks of at most 4000 characters.
 */
public final class AndroidLogHandler extends Handler {
    public static final AndroidLogHandler instance = new AndroidLogHandler();

    @Override
    public void close() {
        // No-op
    }

    @Override
    public void flush() {
        // No-op
    }

    @Override
    public void publish(LogRecord r) {
        CopyOnWriteArraySet configuredLoggers = LogConfig.configuredLoggers;
        String loggerName = r.getLoggerName();
        int levelValue = r.getLevel().intValue();
        Level info = Level.INFO;
        int priority;
        // Any level above INFO, such as WARNING or SEVERE, maps to WARN, and CONFIG, FINE and
        // lower map to DEBUG.
        if (levelValue > info.intValue()) {
            priority = Log.WARN;
        } else if (r.getLevel().intValue() == info.intValue()) {
            priority = Log.INFO;
        } else {
            priority = Log.DEBUG;
        }
        String message = r.getMessage();
        Throwable thrown = r.getThrown();
        String tag = (String) LogConfig.loggerTags.get(loggerName);
        if (tag == null) {
            // Fall back to the logger name cut to 23 characters
            tag = StringExt.takeFirst(23, loggerName);
        }
        // The tag and priority are checked before the stack trace is formatted, so records that
        // would be dropped skip that work.
        if (Log.isLoggable(tag, priority)) {
            if (thrown != null) {
                message = new StringBuilder(message).append('\n').append(Log.getStackTraceString(thrown)).toString();
            }
            int length = message.length();
            int start = 0;
            // Example: a 9000-character line prints pieces 0–4000, 4000–8000 and 8000–9000, then
            // start becomes 9001. After a line break, chunkEnd + 1 skips the newline itself. An
            // empty message prints nothing.
            while (start < length) {
                int lineEnd = StringExt.indexOfChar(message, '\n', start, 4);
                if (lineEnd == -1) {
                    lineEnd = length;
                }
                while (true) {
                    int chunkEnd = Math.min(lineEnd, start + 4000);
                    Log.println(priority, tag, message.substring(start, chunkEnd));
                    if (chunkEnd >= lineEnd) {
                        start = chunkEnd + 1;
                        break;
                    }
                    start = chunkEnd;
                }
            }
        }
    }
}
