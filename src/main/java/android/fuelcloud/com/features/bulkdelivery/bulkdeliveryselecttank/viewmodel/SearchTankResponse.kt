package android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.viewmodel

import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.com.features.base.viewmodel.BaseSelectTankViewModel

/**
 * Shows the tanks a server search found, as the local search does: exactly one match goes on by
 * itself, none raises 600 for a scan or 408 for typed text, several are listed for [searchValue].
 */
fun BaseSelectTankViewModel.handleSearchTankResponse(
    response: ResponseApi,
    isScan: Boolean,
    searchValue: String
) {
    val tanks = (response.data as TankListResponse?)?.listTank ?: emptyList()
    when {
        tanks.size == 1 -> onTankAutoSelect(isScan, tanks[0])
        tanks.isEmpty() -> showError(if (isScan) 600 else 408)
        else -> viewModelState.value = viewModelState.value.copy(
            sourceSearchTank = ArrayList(tanks),
            mSearchValue = searchValue,
            showScan = false
        )
    }
}
