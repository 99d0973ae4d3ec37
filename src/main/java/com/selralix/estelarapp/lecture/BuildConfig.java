package com.selralix.estelarapp.lecture;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
