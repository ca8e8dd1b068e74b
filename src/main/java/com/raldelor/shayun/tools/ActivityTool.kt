/*
 * Gathers navigation helpers that each build an explicit Intent for one screen and start it from
 * the caller's Context. Only toPersonalActivity adds an extra.
 */
package com.raldelor.shayun.tools

import android.content.Context
import android.content.Intent

import com.raldelor.shayun.MainActivity
import com.raldelor.shayun.homemodule.PageDetailActivity
import com.raldelor.shayun.ownmodule.BuinessPseronActivity

/**
 * Activity跳转
 *
 */

class ActivityTool {
    /**
     * Lets callers write ActivityTool.toPersonalActivity(context) without creating an instance.
     */
    companion object {


        /**
         * 去首页
         */
        fun toHomeActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }


        /**
         *
         * 去个人信息界面
         */
        fun toPersonalActivity(context: Context) {

            var mIntent = Intent(context, BuinessPseronActivity::class.java)
            // Stores the text "false" rather than a Boolean, so the receiving screen has to read
            // it with getStringExtra.
            mIntent.putExtra("isshanchu", "false")
            context.startActivity(mIntent)
        }

        /**
         *
         * 去详情界面
         */
        fun toPageDetailActivity(context: Context) {

            context.startActivity(Intent(context, PageDetailActivity::class.java))
        }


    }
}
