/*
 * Applies the result of a country-list request to the login screen state. On success, the list is
 * cached in the repository and shown. Otherwise, the error code is recorded. Loading ends either
 * way.
 */
package android.fuelcloud.com.applogin.login.model

import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.com.applogin.login.data.LoginViewModelState
import android.fuelcloud.com.data.UserRepository

fun LoginViewModel.applyUserFlag(response: ResponseApi) {
    if (response.status == StatusApi.SUCCESS) {
        // The same payload is cast twice: once for the shared repository and once for the screen
        // state.
        UserRepository.countries = response.data as List<CountriesModel>
        viewModelState.value =
            viewModelState.value.copy(
                isLoading = false,
                dataCountry = response.data as List<CountriesModel>
            )
    } else {
        // Keeps the previous dataCountry. The error becomes null when the response carries no
        // error object.
        viewModelState.value = viewModelState.value.copy(
            isLoading = false,
            error = response.error?.code
        )
    }
}
