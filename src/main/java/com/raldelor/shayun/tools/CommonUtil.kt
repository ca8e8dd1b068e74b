/*
 * Collects stateless helpers behind a companion object: status-bar height, activity launching,
 * Glide image loading, soft-keyboard control, clipboard copy, fetching a remote image's size, and
 * input checks for mobile, landline and ID numbers. The checks return plain booleans. isEmpty and
 * copy also show a toast through ToasTool, so they need a Context that can display one. getImgWH
 * performs blocking network I/O, so on Android it has to be called off the main thread.
 */
package com.raldelor.shayun.tools

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.raldelor.shayun.R

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern

class CommonUtil {
    companion object {

        //获取状态栏高度
        fun getStatusBarHeight(context: Context): Int {
            // Looks up the framework's own dimen resource by name, then converts it to pixels for
            // this device's density.
            var resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android");
            return context.resources.getDimensionPixelSize(resourceId)
        }


        /**
         * 启动Activity
         */
        @JvmStatic
        fun startActivity(packageContext: Context, cls: Class<*>) {
            packageContext.startActivity(
                Intent(packageContext, cls)
            )
        }

        /**
         * 加载网络图片
         */
        @JvmStatic
        fun setGlide(context: Context, url: String, imageView: ImageView) {

            // Shows the blue colour while loading and on failure, and skips the disk cache so each
            // load goes back to the source.
            var requestOptions = RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_color_blue)
                .error(R.color.bg_color_blue)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

            Glide.with(context).load(url)
                .apply(requestOptions)
                .into(imageView)

        }


        /**
         * 加载Glide图片
         */
        fun setGlide(context: Context, file: File, imageView: ImageView) {

            var requestOptions = RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_color_blue)
                .error(R.color.bg_color_blue)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

            Glide.with(context).load(file)
                .apply(requestOptions)
                .into(imageView)

        }

        /**
         * 隐藏键盘 在不使用editTxet的时候调用
         */
        fun hideWinodowSoft(context: Context, view: View) {
            var imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the view's window token to pick the window whose keyboard is hidden; the flag
            // value 0 requests no special hide behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }


        /**
         * 显示键盘
         */
        fun showSoft(context: Context, editText: EditText) {
            var imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT asks for the keyboard as a non-explicit request, so the system may
            // decline to show it.
            imm!!.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

        /**
         * 获取网络图片的宽高
         */
        @Throws(Exception::class)
        fun getImgWH(urls: String): IntArray {

            val url = URL(urls)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            val bitmap = BitmapFactory.decodeStream(inputStream)
            val w_h = intArrayOf(bitmap.width, bitmap.height)
            // Frees the bitmap's pixels right away, since only the two dimensions are kept.
            bitmap.recycle()
            inputStream.close()
            connection.disconnect()
            return w_h
        }


        /**
         * 判断是否是手机号
         */
        fun isMobile(str: String): Boolean {
            var ishave = false
            var isMob = Pattern.compile("^[1][1,2,3,4,5,6,7,8,9][0-9]{9}$");
            val m = isMob.matcher(str)
            ishave = m.matches()
            return ishave
        }


        /**
         * 复制文本到剪切板
         */
        fun copy(context: Context, content: String) {
            // 得到剪贴板管理器
            var cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = content
            ToasTool.showToast(context, "复制成功")
        }


        /**
         * 判断是否为空,true:空,false:不为空
         */
        fun isEmpty(context: Context, content: String, alert: String): Boolean {
            if (TextUtils.isEmpty(content)) {
                ToasTool.showToast(context, alert)
                return true
            } else {
                return false
            }

        }

        /**
         * 判断两个值是否相等,true:相等
         */
        fun isEqual(content1: String, content2: String): Boolean {
            return if (content1 == content2) {
                true
            } else {
                false
            }


        }

        /**
         * 验证固话电话号码
         */
        fun isPhone(str: String): Boolean {
            var ishave = false
            var isPhone2_4 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}\$");//固定电话
            var isPhone7_8 = Pattern.compile("^[1-9]{1}[0-9]{5,8}\$");//固定电话
            if (str.length > 9) {
                val m = isPhone2_4.matcher(str);
                ishave = m.matches()
            } else {
                val m = isPhone7_8.matcher(str);
                ishave = m.matches()
            }

            return ishave
        }


        /**
         * 判断身份证
         */
        fun isIDNumber(s: String?): Boolean {
            // A null or empty string is rejected before any pattern work.
            if (s == null || "" == s) return false
            //定义判别用户身份证号的正则表达式（15位或者18位，最后一位可以为字母）
            val regularExpression =
                "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
                        "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
            //假设18位身份证号码:41000119910101123X  410001 19910101 123X
            //^开头
            //[1-9] 第一位1-9中的一个      4
            //\\d{5} 五位数字           10001（前六位省市县地区）
            //(18|19|20)                19（现阶段可能取值范围18xx-20xx年）
            //\\d{2}                    91（年份）
            //((0[1-9])|(10|11|12))     01（月份）
            //(([0-2][1-9])|10|20|30|31)01（日期）
            //\\d{3} 三位数字            123（第十七位奇数代表男，偶数代表女）
            //[0-9Xx] 0123456789Xx其中的一个 X（第十八位为校验值）
            //$结尾

            //假设15位身份证号码:410001910101123  410001 910101 123
            //^开头
            //[1-9] 第一位1-9中的一个      4
            //\\d{5} 五位数字           10001（前六位省市县地区）
            //\\d{2}                    91（年份）
            //((0[1-9])|(10|11|12))     01（月份）
            //(([0-2][1-9])|10|20|30|31)01（日期）
            //\\d{3} 三位数字            123（第十七位奇数代表男，偶数代表女）
            //$结尾
            //使用正则表达式判断身份证号
            val flag = s.matches(Regex(regularExpression))
            //18位号码再校验最后一位
            return if (flag && s.length == 18) {
                try {
                    val chars = s.toCharArray()
                    val weight = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
                    val validate = arrayOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")
                    var idCardWiSum = 0
                    // Multiplies each of the first 17 digits by its weight and stops before the
                    // final check character. For the sample 41000119910101123X the sum is 145.
                    for (i in chars.indices) {
                        if (i == chars.size - 1) {
                            break
                        }
                        idCardWiSum += chars[i].toString().toInt() * weight[i]
                    }
                    // The remainder indexes the validate table. In the sample, 145 % 11 = 2 and
                    // validate[2] is "X", which matches the last character, so the method returns
                    // true.
                    val idCardMod = idCardWiSum % 11
                    val idCardLast = chars[chars.size - 1]//最后一位
                    // Both sides are upper-cased, so a lowercase x is accepted as the check
                    // character.
                    if (validate[idCardMod].toUpperCase() == idCardLast.toString().toUpperCase()) {
                        true
                    } else {
                        println("身份证最后一位:" +
                                (idCardLast.toString().toUpperCase() + "错误,正确的应该是:") +
                                validate[idCardMod].toUpperCase())
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    println("异常:$s")
                    false
                }

            } else {
                flag
            }
        }


    }

}
