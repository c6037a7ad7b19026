/*
 * Turns the result of the fill-another limit check into a screen change. The two limit results
 * keep the user on Summary with an error code and the response text. Every other result navigates
 * from Summary to SelectTarget.
 */
package android.fuelcloud.com.anonymusflow.summary.model

import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.enums.ResponseError

suspend fun pressFillAnOtherResponse(
    error: ResponseError,
    model: SummaryViewModel,
    response: String?,
) {
    when (error) {
        ResponseError.SUCCESS -> {
            model.appState?.navigateToScreen(
                ScreenSections.SelectTarget.route,
                ScreenSections.Summary.route,
            )
        }

        ResponseError.HITLIMITS, ResponseError.COMPANY_HITLIMITS -> {
            // COMPANY_HITLIMITS maps to 11002 and plain HITLIMITS maps to 116. The response text
            // is stored as messageLoading so the screen can show it with the code.
            val errCode =
                if (error == ResponseError.COMPANY_HITLIMITS) {
                    11002
                } else {
                    116
                }

            model.summaryState.value =
                model.summaryState.value.copy(
                    errorCode = errCode,
                    messageLoading = response,
                )
        }

        else -> {
            model.appState?.navigateToScreen(
                ScreenSections.SelectTarget.route,
                ScreenSections.Summary.route,
            )
        }
    }
}
