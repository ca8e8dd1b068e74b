package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Stand-in for ShareSDK's one-click share (cn.sharesdk.onekeyshare.OnekeyShare): with a platform set, show()
 * shares the title, text, image and links there at once; without one it has no platform to share to.
 */
public class OnekeyShare {
    private String platform;
    private final Platform.ShareParams params = new Platform.ShareParams();

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void show(Context context) {
        if (platform != null) {
            // With no platform set nothing happens here, unlike OnekeyShare, which shows its grid
            // of platforms for the user to pick from.
            ShareSDK.getPlatform(platform).share(params);
        }
    }
}
