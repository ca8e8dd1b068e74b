package com.raldelor.shayun.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The app's own folders in its external files area. */
public class FileUtils {

    /** Writes the bitmap as a JPEG named fileName into the app's pictures folder; returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The folder for the app's own videos (recordings made ready for upload). */
    public static String getAppRecordDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath();
    }
}
