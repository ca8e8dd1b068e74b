package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): hands out a platform by name. No
 * sharing service is reached; the last parameters shared on any platform are kept for a test to read.
 */
public class ShareSDK {
    private static Platform.ShareParams lastShareParams;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** The parameters of the last share, or null before the first. */
    public static Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }

    static void shared(Platform.ShareParams params) {
        lastShareParams = params;
    }
}
