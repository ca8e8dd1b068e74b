/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves: only what the app's
 * BoxingUtils calls. The gallery is PictureSelectorActivity, a plain list of the images or videos in the
 * device's shared storage; the paths the user marked come back in the result.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static final String EXTRA_TYPE = "mimeType";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_PATHS = "selectList";

    private final Activity activity;
    private int type = PictureConfig.TYPE_IMAGE;
    private int max = 9;
    private final ArrayList<String> selected = new ArrayList<>();

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int type) {
        this.type = type;
        return this;
    }

    public PictureSelector maxSelectNum(int max) {
        this.max = max;
        return this;
    }

    /** Files already chosen: they are listed first, marked. */
    public PictureSelector selectionMedia(List<LocalMedia> media) {
        for (LocalMedia m : media) {
            selected.add(m.getPath());
        }
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_MAX, max)
                .putStringArrayListExtra(EXTRA_PATHS, selected);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The files chosen, in list order; empty for a cancelled gallery (no data). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        List<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) {
            for (String path : paths) {
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                result.add(media);
            }
        }
        return result;
    }
}
