/*
 * Turns text into QR code images with ZXing, using UTF-8, error correction level L and zero
 * margin. The matrix is copied pixel by pixel into an ARGB_8888 bitmap, black for set modules and
 * white otherwise. addLogo can then overlay a logo scaled to a fifth of the code's width at its
 * centre. One overload writes the result as a JPEG file and reports success; the other returns the
 * bitmap, or null for empty content.
 */
package com.raldelor.shayun.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 生成二维码图片并保存到文件 返回生成是否成功
     * @param content   内容
     * @param qrWidth   宽度
     * @param qrHeight  高度
     * @param logo      LOGO
     * @param filePath  保存路径
     */
    public static boolean createQRImage(String content, int qrWidth, int qrHeight, Bitmap logo, String filePath) {
        //判断Url是否为空
        if (null != content && !"".equals(content) && content.length() >= 1) {
            try {
                HashMap<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                //设置二维码纠错级别
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
                hints.put(EncodeHintType.MARGIN, 0);
                QRCodeWriter writer = new QRCodeWriter();
                // ZXing scales the code's modules to fill the requested width and height.
                BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
                //二维矩阵转为一维数组
                int[] pixels = new int[qrWidth * qrHeight];
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * qrWidth + x] = 0xff000000;
                        } else {
                            pixels[y * qrWidth + x] = 0xffffffff;
                        }
                    }
                }
                //生成二维码图片的格式，使用ARGB_8888
                Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
                if (logo != null) {
                    bitmap = addLogo(bitmap, logo);
                }
                // JPEG at quality 100; a null bitmap from addLogo counts as failure.
                return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(filePath));
            } catch (WriterException | IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 生成二维码 Bitmap
     *
     * @param content   内容
     * @param qrWidth   宽度
     * @param qrHeight  高度
     * @param logo      LOGO
     */
    public static Bitmap createQRImage(String content, int qrWidth, int qrHeight, Bitmap logo) {
        Bitmap bs = null;
        try {
            //判断URL合法性
            if (null == content || "".equals(content) || content.length() < 1) {
                // Null or empty content yields null without encoding.
                return null;
            }
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错率 L：7% M：15% Q：25% H：35%
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            //设置空白边距为0
            hst.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bm = writer.encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst);
            //二维矩阵转一维数组
            int[] pixels = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (bm.get(x, y)) {
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片这里使用ARGB_8888
            bs = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bs.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            if (logo != null) {
                bs = addLogo(bs, logo);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bs;
    }


    /**
     * Null or zero-sized source yields null, and a null or zero-sized logo returns the source
     * unchanged; otherwise a new bitmap with the logo drawn on top is returned.
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        //logo大小为二维码整体大小的 1/5
        float reLrc = 1.0f * srcWidth / 5;
        // Scale factor that brings the logo's width to a fifth of the code's width; height uses
        // the same factor, so the logo keeps its aspect ratio.
        float scaleSize = reLrc / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre keeps a logo placed at the centre in unscaled coordinates
            // centred: a 500 px code with a 200 px logo gives scale 0.5, and the logo drawn at
            // 150..350 ends up at 200..300.
            canvas.scale(scaleSize, scaleSize, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing error yields null, which the file overload treats as failure.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


}
