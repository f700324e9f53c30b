package com.jm.android.jumeiclock;

public final class R {
}
