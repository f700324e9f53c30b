package com.gardatec.android.oneclickpay.open;

import android.content.Context;
import android.content.Intent;

/**
 * 支付功能接口，开发者可以通过传入合法参数发起支付或解除绑定支付。
 */
public class Tenpay {
    protected static final String TAG = Tenpay.class.getSimpleName();

    /**
     * Only one callback is held at a time, and each pay or closePayBind call replaces the previous
     * one.
     */
    static IPayCallback callback; // 支付回调

    /**
     * 发起支付请求，不指定绑定银行。
     * 
     * @param context
     *            启动窗口时的上下文
     * @param bargainorId
     *            支付请求中的商户号
     * @param userId
     *            支付请求中的用户号
     * @param tokenId
     *            支付请求中的令牌号
     * @param timeStamp
     *            支付请求中的时间戳
     * @param sig
     *            支付请求中由开发者签名产生的签名信息
     * @param callback
     *            支付结果回调函数
     */
    public static void pay(Context context, String bargainorId, String userId, String tokenId,
            String timeStamp, String sig, IPayCallback callback) {
        pay(context, bargainorId, userId, tokenId, null, timeStamp, sig, callback);
    }

    /**
     * 发起支付请求，参数合法性校验通过后启动支付窗口。
     * 
     * @param context
     *            启动窗口时的上下文
     * @param bargainorId
     *            支付请求中的商户号
     * @param userId
     *            支付请求中的用户号
     * @param tokenId
     *            支付请求中的令牌号
     * @param bankType
     *            支付请求中的绑定银行
     * @param timeStamp
     *            支付请求中的时间戳
     * @param sig
     *            支付请求中由开发者签名产生的签名信息
     * @param callback
     *            支付结果回调函数
     */
    public static void pay(Context context, String bargainorId, String userId, String tokenId,
            String bankType, String timeStamp, String sig, IPayCallback callback) {
        // If any required argument is null, the call returns silently and the callback is never
        // invoked. bankType may be null.
        if (context == null || bargainorId == null || userId == null || tokenId == null
                || timeStamp == null || sig == null || callback == null) {
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        // This flag is needed to start an activity from a non-Activity context such as an
        // Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bargainor_id", bargainorId);
        intent.putExtra("user_id", userId);
        intent.putExtra("token_id", tokenId);
        intent.putExtra("bank_type", bankType);
        intent.putExtra("timestamp", timeStamp);
        intent.putExtra("sign", sig);
        context.startActivity(intent);
        Tenpay.callback = callback;
    }

    /**
     * 发起解除绑定支付请求，参数合法性校验通过后在后台线程中执行。
     * 
     * @param context
     *            上下文
     * @param bargainorId
     *            商户号
     * @param userId
     *            用户号
     * @param payBindToken
     *            用户与应用之间的绑定关系
     * @param sessionId
     *            会话号
     * @param callback
     *            支付结果回调函数
     */
    public static void closePayBind(Context context, String bargainorId, String userId,
            String payBindToken, String sessionId, IPayCallback callback) {
        if (context == null || bargainorId == null || userId == null || payBindToken == null
                || sessionId == null || callback == null) {
            return;
        }
        // The callback is stored before the task thread starts so that the task can report through
        // it.
        Tenpay.callback = callback;
        new ClosePayBindTask(bargainorId, userId, payBindToken,
                sessionId, context).start();
    }

}
