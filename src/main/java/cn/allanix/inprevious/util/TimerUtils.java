/*
 * Counts down on a button: each tick disables it and shows the remaining whole seconds, and on
 * finish it shows a resend label and re-enables the button.
 */
package cn.allanix.inprevious.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimerUtils extends CountDownTimer {
     private Button btnGetYzm;

    public TimerUtils(long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        this.btnGetYzm = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        btnGetYzm.setClickable(false);
        // Integer division truncates, so 59400 ms shows 59.
        btnGetYzm.setText(millisUntilFinished / 1000 + "秒后重发");
    }
    @Override
    public void onFinish() {
        btnGetYzm.setText("重新发送");
        btnGetYzm.setClickable(true);
    }
}
