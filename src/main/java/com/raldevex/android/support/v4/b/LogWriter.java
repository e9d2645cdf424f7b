/*
 * Collects characters written through the Writer API into a line buffer and sends each finished
 * line to the debug log under the tag given at construction. A line ends at '\n', and flush or
 * close log any pending partial line. close only flushes, so writing after close keeps working.
 */
package com.raldevex.android.support.v4.b;

import android.util.Log;

import java.io.Writer;

/**
 * 将日志输出到Log(android.util.Log)中
 */
public class LogWriter extends Writer {

    // 按行缓存，遇到换行或flush/close时输出
    private StringBuilder line = new StringBuilder(128);

    /**
     * Tag for every Log.d call from this writer; it is fixed for the writer's lifetime.
     */
    private final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    /**
     * Logs the pending text only when there is any, so blank lines and repeated flush calls
     * produce no output. The buffer is then emptied for the next line.
     */
    private void flushLine() {
        if (this.line.length() > 0) {
            Log.d(this.tag, this.line.toString());
            this.line.delete(0, line.length());
        }
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char[] buffer, int offset, int count) {
        // Each character of buffer[offset .. offset+count) is handled in order, so a line may span
        // several write calls and one call may hold several lines; e.g. writing "ab\ncd" logs "ab"
        // and leaves "cd" pending.
        for (int i = 0; i < count; i++) {
            char c = buffer[offset + i];
            // Only '\n' ends a line, and it is never appended.
            if (c == '\n') {
                flushLine();
            } else {
                this.line.append(c);
            }
        }
    }

}
