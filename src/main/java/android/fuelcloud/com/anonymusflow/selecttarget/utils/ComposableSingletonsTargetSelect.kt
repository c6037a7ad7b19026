package android.fuelcloud.com.anonymusflow.selecttarget.utils

import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsTargetSelect {
    /**
     * One shared lambda instance, created when this object is first accessed.
     */
    internal val lambda_1 = composableLambdaInstance(
        443356409,
        false,
        ComposableSingletonsTargetSelectLambda1
    )
}
