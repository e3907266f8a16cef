package com.seltera;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
