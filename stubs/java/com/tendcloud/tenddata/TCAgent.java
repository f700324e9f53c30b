// Stand-in for the TalkingData analytics agent (com.tendcloud.tenddata.TCAgent): keeps each event in `events`.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TCAgent {
    /** {eventId, label, params} of each event */
    public static final List<Object[]> events = new ArrayList<Object[]>();

    public static void onEvent(Context context, String eventId, String label, Map params) {
        synchronized (events) {
            events.add(new Object[] {eventId, label, params});
        }
    }
}
