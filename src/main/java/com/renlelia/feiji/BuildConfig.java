package com.renlelia.feiji;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
