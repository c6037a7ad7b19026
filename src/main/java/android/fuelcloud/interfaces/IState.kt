package android.fuelcloud.interfaces

import android.fuelcloud.enums.ResponseError

/**
 * Outcome of a step that returns nothing but its result.
 */
interface IState {
    fun response(error: ResponseError)
}
