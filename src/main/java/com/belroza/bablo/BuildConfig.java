package com.belroza.bablo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
