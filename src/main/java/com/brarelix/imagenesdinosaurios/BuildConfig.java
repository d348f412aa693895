package com.brarelix.imagenesdinosaurios;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
