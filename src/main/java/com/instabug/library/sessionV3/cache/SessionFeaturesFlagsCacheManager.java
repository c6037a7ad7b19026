/*
 * Contract for storing feature flags per session id and looking them up by feature list.
 */
package com.instabug.library.sessionV3.cache;

import java.util.List;
import java.util.Map;

public interface SessionFeaturesFlagsCacheManager {
    void saveFeaturesFlags(long sessionId);

    Map getFeaturesFlags(List features);
}
