package com.welnono.pandaapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
