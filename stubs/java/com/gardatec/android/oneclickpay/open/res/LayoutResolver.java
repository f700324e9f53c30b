// Stand-in for the one-click pay SDK's resource lookup (com.gardatec.android.oneclickpay.open.res.LayoutResolver).
package com.gardatec.android.oneclickpay.open.res;

import android.content.Context;

public class LayoutResolver {
    /** layout id for the name, 0 when there is none */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
