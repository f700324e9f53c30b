/*
 * Posts an InstallAppTask to a main-thread handler, so it runs after onCreate has returned.
 */
package com.jm.android.jumeiclock.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import unnamed.InstallAppTask;

public class InstallAppActivity extends Activity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.post(new InstallAppTask(this));
    }
}
