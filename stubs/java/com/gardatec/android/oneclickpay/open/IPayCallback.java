// Stand-in for the one-click pay SDK's result callback (com.gardatec.android.oneclickpay.open.IPayCallback).
package com.gardatec.android.oneclickpay.open;

public interface IPayCallback {
    int SUCCESS = 0;
    int UNPAID = 1;

    /** code: SUCCESS or UNPAID (pay) / SUCCESS (close bind); message: the service's text */
    void onResult(int code, String message);
}
