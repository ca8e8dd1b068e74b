/*
 * Wraps ShareSDK so that a web link with a title, text and image can be shared to WeChat friends,
 * WeChat Moments, Sina Weibo, QQ or Qzone. Each direct method builds a fresh Platform.ShareParams,
 * fetches the named Platform from ShareSDK, attaches the caller's listener and calls share, so
 * results arrive only through that listener. showShare opens the OnekeyShare panel instead, on the
 * Activity given to the constructor, which getClipboard also uses for the clipboard service. The
 * view methods draw a View into a bitmap.
 */
package com.raldelor.shayun.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSdkTools {
    /**
     * Both showShare and getClipboard need this Activity, so it must be non-null before either
     * runs.
     */
    Activity mContext;
    String galleryPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    public ShareSdkTools(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * 根据不同的平台使用不同的分享方式
     */

    //分享微信好友
    public void shareWeChat(String title, String content, String url, String imageUrl, PlatformActionListener
            listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // With SHARE_WEBPAGE the post is a link card, and url is the page it opens.
        sp.setShareType(Platform.SHARE_WEBPAGE);// 分享网页
        sp.setImageUrl(imageUrl);
        sp.setTitle(title);
        sp.setText(content);

        sp.setUrl(url);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(listener);
        weChat.share(sp);
    }

    //	 分享微信朋友圈
    public void shareWeMoments(String title, String content, String url, String imageUrl, PlatformActionListener
            listener) {
        // These are the same params as shareWeChat, set in a different order; only the platform
        // name differs.
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content);
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        moments.setPlatformActionListener(listener);
        // 执行图文分享
        moments.share(sp);
    }

    // 分享微博
    public void shareWeibo(String content, String title, String url, String imageUrl, PlatformActionListener
            listener) {

        // In this method content comes before title, unlike the other share methods, and title
        // ends up as the card summary. The image is sent as a JSON object holding its url and a
        // fixed 120 by 120 size. A JSONException is only printed, and the share still goes ahead.
        JSONObject image = new JSONObject();
        try {
            image.put("url", imageUrl);// 分享的图片地址
            image.put("width", 120);
            image.put("height", 120);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(content);
        // Weibo gets its link card from these Lc fields: an empty creation time and display name,
        // the image object, the summary, the link and the object type "webpage".
        shareParams.setLcCreateAt("");
        shareParams.setLcDisplayName("");
        shareParams.setLcImage(image);
        shareParams.setLcSummary(title);
        shareParams.setLcUrl(url);//链接
        shareParams.setLcObjectType("webpage");
        weibo.setPlatformActionListener(listener);
        // 执行图文分享
        weibo.share(shareParams);
    }

    // 分享到qq好友
    public void shareQq(String title, String content, String url, String imageUrl, PlatformActionListener
            listener) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(content);
        shareParams.setTitle(title);
        // Only titleUrl carries the link here, while shareQzone also sets url.
        shareParams.setTitleUrl(url);
        shareParams.setImageUrl(imageUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        qq.setPlatformActionListener(listener);
        // 执行图文分享
        qq.share(shareParams);
    }

    // 分享到qq空间
    public void shareQzone(String title, String content, String url, String imageUrl, PlatformActionListener
            listener) {
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(content);
        shareParams.setTitle(title);
        shareParams.setTitleUrl(url);
        shareParams.setUrl(url);
        shareParams.setImageUrl(imageUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        qzone.setPlatformActionListener(listener);
        // 执行图文分享
        qzone.share(shareParams);
    }



    /**
     * 快捷分享
     *
     * @param platform 分享的平台
     * @param title    分享标题
     * @param content  分享内容
     * @param sharePic 分享内容的图片地址
     * @param shareUrl 分享内容的URL地址
     */
    public void showShare(String platform, String title, String content, String sharePic, String shareUrl) {
        // Each call builds a new OnekeyShare. A target platform is fixed only when platform is
        // non-null; with null, the choice is left to the panel.
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // QQ and Qzone take the link as titleUrl, the other platforms as url.
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setImageUrl(sharePic);
        oks.setUrl(shareUrl);
        oks.show(mContext);
    }


    // view图片保存到本地图库
    public void viewSaveToImage(View view) {
        // A white background and high quality are set on the drawing cache before the capture. The
        // finally block destroys the cache whether or not the try block throws.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);// 防止保存的背景为透明
        loadBitmapFromView(view);
        try {
            String state = Environment.getExternalStorageState();
            state.equals(Environment.MEDIA_MOUNTED);
            throw new Exception("创建文件失败!");

        } catch (Exception e) {
            // Any exception from the try block is logged under tag "xxx" with its localized
            // message, and its stack trace is printed.
            Log.e("xxx", "存储异常：" + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            view.destroyDrawingCache(); // 销毁
        }
    }

    /**
     * The current size of the view sets the size of the ARGB_8888 bitmap: a 300 by 200 view gives
     * 300 by 200 pixels at 4 bytes each, which is 240,000 bytes. The width and height must be
     * non-zero, or createBitmap throws IllegalArgumentException.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE); // 防止保存的背景为透明
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        // The layout call just above sets the bounds of the view to 0,0,w,h, so draw paints it
        // from the top-left corner of the bitmap.
        v.draw(c);
        return bmp;
    }

    /***********************************剪切板***********************************/

    public void getClipboard() {
        //获取剪切板对象
        ClipboardManager clipboard = (ClipboardManager)
                mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //用ClipData.newPlainText将字符串以纯文本存入剪切板
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "存放示例商品的链接地址"));
        // Item 0 of the primary clip is read right after it is set, so the log shows the text just
        // stored.
        Log.e("xxx","剪切板内容：" +clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

}
