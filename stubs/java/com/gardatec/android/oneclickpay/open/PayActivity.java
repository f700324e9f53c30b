// Stand-in for the one-click pay SDK's payment screen (com.gardatec.android.oneclickpay.open.PayActivity):
// keeps the request in `lastRequest`, reaches no bank and answers every payment unpaid through Tenpay's callback.
package com.gardatec.android.oneclickpay.open;

import android.app.Activity;
import android.os.Bundle;

public class PayActivity extends Activity {
    /** extras of the last payment request (bargainor_id, user_id, token_id, bank_type, timestamp, sign) */
    public static Bundle lastRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastRequest = getIntent().getExtras();
        if (Tenpay.callback != null) {
            Tenpay.callback.onResult(IPayCallback.UNPAID, "未支付");
        }
        finish();
    }
}
