/*
 * Checks whether an EditText's text is taller than its visible area, counting a negative or zero
 * range as not scrollable. The same check also installs a touch listener that logs and never
 * consumes touches. The class also holds a Handler that ignores every message.
 */
package com.raldelor.shayun;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class B {
    private  boolean  canVerticalScroll(EditText editText)
    {
        //滚动的距离
        int scrollY=editText.getScrollY();
        //滚动的范围
        int scrollRange=editText.getLayout().getHeight()-(editText.getHeight()-editText.getCompoundPaddingBottom()-editText
                .getCompoundPaddingTop());
        if(scrollRange==0)
            return   false;

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e("xxx","");

                return false;
            }
        });
        // For example, a range of 100 with scrollY 0 gives true, since 0 < 99. Text shorter than
        // the view makes the range negative, so scrollY 0 gives false.
        return  (scrollY>0)||(scrollY<scrollRange-1);
    }
    private Handler mHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
        }
    };
}
