package com.ixtavio.mobad.cmn.core.util;

/** Features this SDK build has. */
public final class FeatureUtils {

    private FeatureUtils() {
    }

    /** Loaded reward video ads tell their reward scene. */
    public static boolean isRewardSceneSupported() {
        return true;
    }
}
