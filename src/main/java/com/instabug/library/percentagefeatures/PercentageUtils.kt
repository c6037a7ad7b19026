/*
 * Extension helpers on PercentageFeature. setValue resets the target whenever either value is
 * zero, then stores the new current value.
 */
package com.instabug.library.percentagefeatures

import com.instabug.library.util.toTargetValue

fun PercentageFeature.isComplete(): Boolean {
    return targetValue != 0.0 && currentValue != 0.0
}

fun PercentageFeature.reset() {
    targetValue = 1.0.toTargetValue()
}

fun PercentageFeature.setValue(value: Double) {
    if (!isComplete()) {
        reset()
    }
    currentValue = value
}
