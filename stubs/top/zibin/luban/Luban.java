/*
 * Stand-in for the Luban image compression library (top.zibin.luban), which no registry serves:
 * only the members the app calls. Images over ignoreBy KB are re-encoded as JPEG in the cache folder.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private final Context context;
    private File file;
    private int ignoreBy = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban ignoreBy(int size) {
        this.ignoreBy = size;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike Luban, which compresses on a background executor and posts these callbacks to the
     * main thread, this stub decodes at full size, compresses and calls the listener synchronously
     * on the calling thread.
     */
    public void launch() {
        listener.onStart();
        if (file.length() <= ignoreBy * 1024L) {
            listener.onSuccess(file);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            listener.onError(new IOException("not an image: " + file));
            return;
        }
        File out = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            listener.onSuccess(out);
        } catch (IOException e) {
            listener.onError(e);
        }
    }
}
