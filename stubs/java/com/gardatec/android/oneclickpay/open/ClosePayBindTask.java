// Stand-in for the one-click pay SDK's unbind request (com.gardatec.android.oneclickpay.open.ClosePayBindTask):
// keeps the request in `lastRequest` and answers through Tenpay's callback that the binding is closed.
package com.gardatec.android.oneclickpay.open;

import android.content.Context;

public class ClosePayBindTask extends Thread {
    /** {bargainorId, userId, payBindToken, sessionId} of the last request */
    public static String[] lastRequest;
    private final String[] request;

    public ClosePayBindTask(String bargainorId, String userId, String payBindToken, String sessionId,
            Context context) {
        request = new String[] {bargainorId, userId, payBindToken, sessionId};
    }

    @Override
    public void run() {
        lastRequest = request;
        if (Tenpay.callback != null) {
            Tenpay.callback.onResult(IPayCallback.SUCCESS, "已解除绑定");
        }
    }
}
