/*
 * Read-only session replay settings layered on ReproConfigurationsProvider: boolean switches for
 * capture, upload and tracking features, float values for sample rate, frame rate, compression and
 * scale, and int limits for session duration and batch size. No setters, units or value ranges are
 * declared here.
 */
package com.instabug.library.sessionreplay.configurations;

import com.instabug.library.visualusersteps.ReproConfigurationsProvider;

public interface SessionReplayFlags extends ReproConfigurationsProvider {
    boolean isCaptureEnabled();

    boolean isUploadEnabled();

    float getSampleRate();

    boolean isWifiOnlyUpload();

    float getFrameRate();

    boolean isTouchTrackingEnabled();

    boolean isGestureTrackingEnabled();

    int getMaxSessionDuration();

    int getMaxBatchSize();

    float getCompressionRatio();

    boolean isMaskingEnabled();

    boolean isNetworkLoggingEnabled();

    boolean isLogCaptureEnabled();

    boolean isCrashCaptureEnabled();

    boolean isScreenCaptureEnabled();

    boolean isViewHierarchyEnabled();

    float getScaleFactor();

    boolean isAnimationCaptureEnabled();

    boolean isInputCaptureEnabled();

    boolean isDebugModeEnabled();
}
