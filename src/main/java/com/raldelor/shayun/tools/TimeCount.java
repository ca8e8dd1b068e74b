/*
 * Counts down on a TextView used as a resend button. Each tick makes the button unclickable and
 * shows the whole seconds left, truncated, so 59,500 ms shows 59. At the finish the resend text
 * and clickability come back. Nothing runs until the caller calls start().
 */
package com.raldelor.shayun.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/** 计时器  */

public class TimeCount extends CountDownTimer{
    TextView btn_send;
    public TimeCount(long millisInFuture, long countDownInterval, TextView btn_send ) {
        super(millisInFuture, countDownInterval);

        this.btn_send= btn_send;

    }
    @Override
    public void onFinish() {
        btn_send.setText("重新发送");
        btn_send.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn_send.setClickable(false);
        btn_send.setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
