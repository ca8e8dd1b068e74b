// Stands for Mp4Composer-android (com.daasuu.mp4compose, not served): rewrites the video at srcPath into destPath
// and reports to its Listener. This stand-in copies the file unchanged, on the calling thread.
package com.daasuu.mp4compose.composer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class Mp4Composer {
    private final String srcPath;
    private final String destPath;
    private Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        try {
            Files.copy(Paths.get(srcPath), Paths.get(destPath), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            listener.onFailed(e);
            return this;
        }
        // Progress is reported once, as 1, after the copy; the library re-encodes on its own
        // thread and reports progress repeatedly while it works.
        listener.onProgress(1);
        listener.onCompleted();
        return this;
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
