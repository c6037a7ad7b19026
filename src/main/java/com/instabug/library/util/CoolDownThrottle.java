package com.instabug.library.util;

public final class CoolDownThrottle {

    /**
     * Stored as given. Zero or negative periods are not rejected.
     */
    public final long coolDownPeriodMillis;

    /**
     * @param coolDownPeriodMillis The duration of the cooldown period in milliseconds.
     */
    public CoolDownThrottle(
            long coolDownPeriodMillis
    ) {
        this.coolDownPeriodMillis = coolDownPeriodMillis;
    }
}
