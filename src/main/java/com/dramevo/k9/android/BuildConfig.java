package com.dramevo.k9.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
