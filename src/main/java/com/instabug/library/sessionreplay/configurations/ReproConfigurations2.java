/*
 * Merges replay flags, repro feature flags, runtime configuration handling and settings into one
 * type whose features are set through applyConfigurations. Its nested factory builds a new
 * ReproConfigurationsImpl on every createConfigurations call.
 */
package com.instabug.library.sessionreplay.configurations;

import com.instabug.library.visualusersteps.ReproRuntimeConfigurationsHandler;

public interface ReproConfigurations2 extends SessionReplayFlags, ReproFeatureFlags, ReproRuntimeConfigurationsHandler, ReproSettings {

    void applyConfigurations(String features);

    final class ReproConfigurationsFactory {
        public static final ReproConfigurationsFactory INSTANCE = new ReproConfigurationsFactory();

        public final ReproConfigurations2 createConfigurations() {
            return new ReproConfigurationsImpl();
        }
    }

    /**
     * Same object as ReproConfigurationsFactory.INSTANCE, exposed as an interface constant.
     */
    ReproConfigurationsFactory factory = ReproConfigurationsFactory.INSTANCE;
}
