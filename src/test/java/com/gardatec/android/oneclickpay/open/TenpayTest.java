/*
 * Robolectric tests of Tenpay's two entry points. A lambda callback records each answer as "code
 * message". The first test shows that a missing token or callback starts nothing and sends no
 * answer. A complete call starts PayActivity with the token extra, and building that activity with
 * no payment result gives the unpaid answer. The second test shows that closePayBind with a null
 * bind id sends no answer, while a full call reports the removal once its task finishes.
 */
package com.gardatec.android.oneclickpay.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jm.android.jumeiclock.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Tenpay.pay / closePayBind check their arguments, start the pay SDK and answer through the callback. */
@RunWith(RobolectricTestRunner.class)
public class TenpayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private final IPayCallback callback = (code, message) -> answers.add(code + " " + message);

    @Test
    public void payStartsPayActivityOnlyWithAllArgumentsAndAnswersUnpaid() {
        Tenpay.pay(app, "1900000109", "u1", null, "1400000000", "sig", callback);
        Tenpay.pay(app, "1900000109", "u1", "t1", "1400000000", "sig", null);
        // Both earlier calls lack an argument, so no activity has been started yet.
        assertNull(shadowOf(app).getNextStartedActivity());

        Tenpay.pay(app, "1900000109", "u1", "t1", "1400000000", "sig", callback);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("t1", pay.getStringExtra("token_id"));
        assertNull(pay.getStringExtra("bank_type"));
        Robolectric.buildActivity(PayActivity.class, pay).setup();
        assertEquals(List.of("1 未支付"), answers);
    }

    @Test
    public void closePayBindAnswersThroughTheCallback() {
        Tenpay.closePayBind(app, "1900000109", "u1", null, "s1", callback);
        Tenpay.closePayBind(app, "1900000109", "u1", "bind1", "s1", callback);
        // The close call answers asynchronously, so the main looper runs until the first answer
        // arrives.
        AppRun.runUntil(() -> !answers.isEmpty());
        assertEquals(List.of("0 已解除绑定"), answers);
        // Index 2 of the recorded request holds the bind id that was passed in.
        assertEquals("bind1", ClosePayBindTask.lastRequest[2]);
    }
}
