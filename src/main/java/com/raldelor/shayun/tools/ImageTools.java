/*
 * Reads sizes from local media and saves video frames. The video methods take a frame near 1
 * microsecond with MediaMetadataRetriever; the image method decodes the whole file with
 * BitmapFactory. Sizes come back as a double array of width then height, left at zero when no
 * bitmap is produced.
 */
package com.raldelor.shayun.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;

public class ImageTools {

    /**
     * 获取本地视频的宽和高
     * @param path 视频路径
     * @return 宽高
     */
    public static double[] getFramePic(String path) {
        // Index 0 holds the width and index 1 the height.
        double[] hw = new double[]{0,0};
        Bitmap bitmap;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        // 第一个形参单位为微秒
        bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if(bitmap != null) {
            Log.e("xxx", "bitmap:" + bitmap.getWidth());
            hw[0] = bitmap.getWidth();
            hw[1] = bitmap.getHeight();
        }
        return hw;
    }
    /**
     * 保存本地视频的一帧图片
     * @param path 视频路径
     * @return 保存的图片路径，失败时为空字符串
     */
    public static String saveFramePic(Context context,String path) {
        Bitmap bitmap;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        // 第一个形参单位为微秒
        bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if(bitmap != null) {
            Log.e("xxx", "bitmap:" + bitmap.getWidth());
            try {
                // The file is named from the current time in milliseconds; an exception from
                // saving falls through to the empty-string result.
                return FileUtils.saveBitmap(context,bitmap,System.currentTimeMillis()+".jpg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取图片的宽高
     * @param path 路径
     * @return 宽高
     */
    public static double[] getPicSize(String path) {
        double[] hw = new double[]{0,0};
        // The full bitmap is decoded only to read its dimensions.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            Log.e("xxx", "图片宽高:" + bitmap.getWidth());
            hw[0] = bitmap.getWidth();
            hw[1] = bitmap.getHeight();
        }
        return hw;
    }
}
