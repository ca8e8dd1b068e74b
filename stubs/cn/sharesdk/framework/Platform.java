package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (cn.sharesdk.framework.Platform): share() takes the parameters and, as the
 * service does once a share is done, reports completion to the listener on the main thread.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        params.put("platform", name);
        ShareSDK.shared(params);
        PlatformActionListener l = listener;
        if (l != null) {
            // Only onComplete is ever called, with an empty result map, whatever the parameters;
            // ShareSDK itself sends the share to the platform's service and can report onError or
            // onCancel instead.
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, ACTION_SHARE, new HashMap<>()));
        }
    }

    /** What to share, kept by key ("title", "text", "url", ...; "platform" names where it went). */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public Object get(String key) {
            return values.get(key);
        }

        void put(String key, Object value) {
            values.put(key, value);
        }

        public void setShareType(int shareType) { put("shareType", shareType); }
        public void setTitle(String title) { put("title", title); }
        public void setText(String text) { put("text", text); }
        public void setImageUrl(String imageUrl) { put("imageUrl", imageUrl); }
        public void setUrl(String url) { put("url", url); }
        public void setTitleUrl(String titleUrl) { put("titleUrl", titleUrl); }
        public void setLcCreateAt(String createAt) { put("lcCreateAt", createAt); }
        public void setLcDisplayName(String displayName) { put("lcDisplayName", displayName); }
        public void setLcImage(JSONObject image) { put("lcImage", image); }
        public void setLcSummary(String summary) { put("lcSummary", summary); }
        public void setLcUrl(String url) { put("lcUrl", url); }
        public void setLcObjectType(String objectType) { put("lcObjectType", objectType); }
    }
}
