package cn.sharesdk.wechat.friends;

/** Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends.Wechat): its name for ShareSDK.getPlatform. */
public class Wechat {
    public static final String NAME = "Wechat";
}
