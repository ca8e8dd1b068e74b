package com.raldelor.shayun.tools;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.valnoro.jcamera.JCamera;

import java.util.List;

/**
 * Picking photos and videos. Images come back on request code 188, a video from the gallery on 166 and a
 * recorded video on 10000 (read with JCamera.getResultPath); getData reads the first two.
 */
public class BoxingUtils {

    public static void initImg(Activity activity, int max) {
        PictureSelector.create(activity).openGallery(PictureConfig.TYPE_IMAGE).maxSelectNum(max)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** As initImg, with the photos already chosen marked in the gallery. */
    public static void initImg3(Activity activity, int max, List<LocalMedia> selected) {
        PictureSelector.create(activity).openGallery(PictureConfig.TYPE_IMAGE).maxSelectNum(max)
                .selectionMedia(selected).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void initVideo(Activity activity, int max) {
        PictureSelector.create(activity).openGallery(PictureConfig.TYPE_VIDEO).maxSelectNum(max).forResult(166);
    }

    public static void takeVideo(Activity activity) {
        JCamera.start(activity, 10000);
    }

    public static List<LocalMedia> getData(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }
}
