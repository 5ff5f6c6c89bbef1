// Stand-in for com.vincent.videocompressor.VideoCompress: no transcoding; the source file is copied to the destination.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * onStart at once; the copy and the other callbacks run later on the main thread, as the
     * library reports after the call has returned.
     */
    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new FileInputStream(srcPath);
                     OutputStream out = new FileOutputStream(destPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    listener.onFail();
                    return;
                }
                listener.onProgress(100f);
                listener.onSuccess();
            }
        });
    }
}
