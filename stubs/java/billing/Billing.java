// Stand-in for the payment service the coin recharge and the VIP purchase pay through (the app's order records
// name WeChat Pay and Alipay, RecordBean.type 0 and 1). The app's own payment code is not in the project, and a
// payment needs the payment service, its servers and a merchant account, which we don't have. So every payment
// answers, on the main thread, that it was not paid: nothing is charged and nothing is bought.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Billing {

    /** Pay with WeChat Pay. */
    public static final int CHANNEL_WECHAT = 0;
    /** Pay with Alipay. */
    public static final int CHANNEL_ALIPAY = 1;

    /** The payment's answer. */
    public interface PayCallback {
        /**
         * @param paid    whether the money was taken
         * @param message what to tell the user
         */
        void onResult(boolean paid, String message);
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Billing() {
    }

    /**
     * Pays {@code priceYuan} yuan for {@code subject} through the channel. Always answers unpaid.
     */
    public static void pay(Activity activity, int channel, int priceYuan, String subject, final PayCallback callback) {
        final String name = channel == CHANNEL_WECHAT ? "微信支付" : "支付宝";
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false, "支付未完成：此处没有" + name + "服务，未付款");
            }
        });
    }
}
