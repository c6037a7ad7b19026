/*
 * Hands out ManualSessionControl's shared INSTANCE as the ReproConfigurations source, so every
 * call returns the same object.
 */
package com.instabug.library.sessioncontroller;

public final class ReproConfigurationsAccessor {
    public static final ReproConfigurationsAccessor INSTANCE = new ReproConfigurationsAccessor();

    public static final ReproConfigurations getReproConfigurations() {
        return ManualSessionControl.INSTANCE;
    }
}
