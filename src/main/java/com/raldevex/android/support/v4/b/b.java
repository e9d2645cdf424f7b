package com.raldevex.android.support.v4.b;

import android.util.Log;

import java.io.Writer;

/**
 * 将日志输出到Log(android.util.Log)中
 */
public class b extends Writer {

    // 按行缓存，遇到换行或flush/close时输出
    private StringBuilder b = new StringBuilder(128);

    private final String a;

    public b(String tag) {
        this.a = tag;
    }

    /**
     * Logs the pending text only when there is any, so blank lines and repeated flush calls
     * produce no output. The buffer is then emptied for the next line.
     */
    private void a() {
        if (this.b.length() > 0) {
            Log.d(this.a, this.b.toString());
            this.b.delete(0, b.length());
        }
    }

    @Override
    public void close() {
        a();
    }

    @Override
    public void flush() {
        a();
    }

    @Override
    public void write(char[] buffer, int offset, int count) {
        for (int i = 0; i < count; i++) {
            char c = buffer[offset + i];
            // Only '\n' ends a line, and it is never appended.
            if (c == '\n') {
                a();
            } else {
                this.b.append(c);
            }
        }
    }

}
