package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.view.View;

import cn.allanix.inprevious.R;

/**
 * 提现规则: the rules the withdrawal screen (CashOut) links to, as CashOut and the server's answers
 * apply them: WeChat or Alipay, 100 diamonds for 10 yuan, not before 50 days after sign-up.
 */
public class WithdrawalsRule extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_rule);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
