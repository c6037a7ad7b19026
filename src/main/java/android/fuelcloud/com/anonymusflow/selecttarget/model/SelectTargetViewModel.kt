/*
 * Backs the screen where a driver picks a target, either a vehicle or a transfer tank, and keeps
 * everything the screen shows in one Compose state, `viewModelState`, which each handler replaces
 * with a `copy`. Scans, typed searches and list taps all end in either `onSelectVehicle` or
 * `onSelectTank`. Those run their checks and then `showAdditions`. `errorCode` acts as a gate:
 * searches set it to 1, and `onScanCode` ignores scans until it is 0 and no target is held.
 * `hideDialog` turns the codes set here back into 0 or follow-up actions.
 */
package android.fuelcloud.com.anonymusflow.selecttarget.model

import android.content.Context
import android.fuelcloud.api.resmodel.ErrorResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.anonymusflow.selecttarget.data.SelectTargetData
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.utils.openAppSettings
import android.fuelcloud.com.utils.playSoundVibration
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.VehicleEntity
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A target choice is taken through its checks into `showAdditions`, and failures are stored as
 * `errorCode` values for the screen to show.
 */
class SelectTargetViewModel : BaseViewModel() {

	/**
	 * The first state is seeded from `UserRepository`: the driver login, whether vehicle mode is
	 * on, the tank of the current relay login, and whether the scanner is shown.
	 */
	val viewModelState: MutableState<SelectTargetData> =
		UserRepository.let {
			mutableStateOf(
				SelectTargetData(driverLogin = it.driverTankLogin,
								 selectVehicle = it.showVehicle,
								 tankLogin = it.mCurrentRelayLogin?.tankEntity,
								 showScan = it.showScan))
		}

	/**
	 * In tank mode, the cached transfer tanks are checked with `isInit` true, so a non-empty cache
	 * leaves the state as it is. In vehicle mode, the dialog code and any held target are cleared.
	 */
	init {
		if (!viewModelState.value.selectVehicle) {
			onSelectTankTransfer(true)
		} else {
			viewModelState.value = viewModelState.value.copy(errorCode = 0, mTargetSelect = null)
		}

		// If the state offers a vehicle to pick automatically, it goes through the normal
		// selection with no sound and passes this screen's route as `clearSelectTarget`.
		viewModelState.value.autoSelectVehicle()?.let{
			onSelectVehicle(it, FuelCloudApp.instance, false, ScreenSections.SelectTarget.route)
		}
	}

	/**
	 * Switching to vehicle mode clears the search text, the vehicle results and the held target.
	 */
	fun onVehicleTarget(){
		DebugLog.e("onSelectVehicle")
		viewModelState.value =
			viewModelState.value.copy(mSearchValue = "",
									  selectVehicle = true,
									  sourceSearchVehicle = null,
									  mTargetSelect = null)
	}

	fun onTankTarget(){
		DebugLog.e("onSelectTank")
		onSelectTankTransfer(false)
	}

	/**
	 * With no cached transfer tanks, an online device starts an empty-text search and sets
	 * `errorCode` 1 first. An offline device only switches to tank mode with code 0. With a cache,
	 * the mode is switched only when the call is not from `init`.
	 */
	fun onSelectTankTransfer(isInit: Boolean) {
		val tankCaches = UserRepository.currentTanksTransfer()
		if (tankCaches.isNullOrEmpty()) {
			if (NetworkHelper.netAvailable) {
				viewModelState.value =
					viewModelState.value.copy(mSearchValue = "",
											  selectVehicle = false,
											  sourceSearchTank = null,
											  errorCode = 1,
											  mTargetSelect = null)

				// Call search when not has cache
				searchTank("", false)
			} else {
				viewModelState.value =
					viewModelState.value.copy(mSearchValue = "",
											  selectVehicle = false,
											  sourceSearchTank = null,
											  errorCode = 0,
											  mTargetSelect = null)

			}
		} else if (!isInit) {
			viewModelState.value =
				viewModelState.value.copy(mSearchValue = "",
										  selectVehicle = false,
										  sourceSearchTank = null,
										  mTargetSelect = null)

		}
	}

	/**
	 * The result lists are set to empty lists, not null, each time the search text changes.
	 */
	fun onSearchValue(valueSearch: String) {
		DebugLog.e("onSearchValue:$valueSearch")
		viewModelState.value =
			viewModelState.value.copy(mSearchValue = valueSearch,
									  sourceSearchVehicle = arrayListOf(),
									  sourceSearchTank = arrayListOf())

	}

	override fun onClickBack() {
		super.onClickBack()
	}

	/**
	 * A scan is first matched against the local vehicles or tanks. Only an empty match falls back
	 * to a server search flagged as a scan.
	 */
	val onScanCode: ((String) -> Unit) = {
		if (viewModelState.value.errorCode == 0 && viewModelState.value.mTargetSelect == null) {
			if (viewModelState.value.selectVehicle) {
				val vehicleScan = viewModelState.value.getVehicleScan(it)
				if (vehicleScan.isEmpty()) {
					searchVehicle(it, true)
				} else {
					handleVehicleScan(vehicleScan, it)
				}
			} else {
				val tankScan = viewModelState.value.getTankScan(it)
				if (tankScan.isEmpty()) {
					searchTank(it, true)
				} else {
					handleTankScan(tankScan, it)
				}
			}
		} else {
			DebugLog.e("errorCode:${viewModelState.value.errorCode} ||TargetNull:${viewModelState.value.mTargetSelect == null}")
		}
	}

	/**
	 * One match is selected at once with the success sound. Several matches play the failure
	 * sound, close the scanner and list them under the scanned code as the search text.
	 */
	fun handleVehicleScan(vehicles: ArrayList<VehicleEntity>, scanCode: String) {
		if (vehicles.size == 1) {
			val vehicle = vehicles[0]
			onSelectVehicle(vehicle = vehicle,
							mContext = FuelCloudApp.instance,
							playSound = true)
		} else {
			playSoundVibration(FuelCloudApp.instance, false)
			viewModelState.value = viewModelState.value.copy(
				mSearchValue = scanCode,
				showScan = false,
				sourceSearchVehicle = vehicles)
		}
	}

	/**
	 * This follows the same rule as for vehicles, but the success sound plays here, because
	 * `onSelectTank` plays none.
	 */
	fun handleTankScan(scanTankList: ArrayList<TankEntity>, scanCode: String) {
		if (scanTankList.size == 1) {
			playSoundVibration(FuelCloudApp.instance, true)
			val tank = scanTankList[0]
			onSelectTank(tankEntity = tank,
						 mContext = FuelCloudApp.instance)
		} else {
			playSoundVibration(FuelCloudApp.instance, false)
			viewModelState.value = viewModelState.value.copy(
				mSearchValue = scanCode,
				showScan = false,
				sourceSearchTank = scanTankList)
		}
	}

	/**
	 * Toggles the scanner and always clears the search text.
	 */
	val onShowScan: (() -> Unit) = {
		if (viewModelState.value.showScan) {
			viewModelState.value = viewModelState.value.copy(
				mSearchValue = "",
				showScan = false)
		} else {
			viewModelState.value = viewModelState.value.copy(
				mSearchValue = "",
				showScan = true)
		}
	}

	/**
	 * A refused camera permission closes the scanner and raises 115. `hideDialog` answers 115 by
	 * opening the app settings.
	 */
	fun checkCameraPermission(isCheck: Boolean) {
		if (!isCheck) {
			viewModelState.value = viewModelState.value.copy(showScan = false, errorCode = 115)
		}
	}

	/**
	 * Rows with id `show_search_button` or `show_search_text` are list entries rather than
	 * vehicles, so tapping one searches by its name. Real vehicles wait for the
	 * `checkNearHitLimits` callback. SUCCESS goes on to `showAdditions`, the two limit results
	 * store the message under 116 or 11002, and any other result changes nothing. When `playSound`
	 * is true, the success sound plays whatever the result.
	 */
	fun onSelectVehicle(vehicle: VehicleEntity,
						mContext: Context,
						playSound: Boolean = false,
						clearSelectTarget: String? = null) {
		if (vehicle.id != "show_search_button" && vehicle.id != "show_search_text") {
			viewModelState.value.checkNearHitLimits(mContext = mContext, listener = object : IResponseCommand<String> {
				override fun response(responseError: ResponseError, data: String?, code: Int?) {
					when (responseError) {
						ResponseError.SUCCESS                -> {
							showAdditions(vehicleSelect = vehicle, clearSelectTarget = clearSelectTarget)
						}
						ResponseError.HITLIMITS              -> {
							viewModelState.value = viewModelState.value.copy(messLoading = data, errorCode = 116)
						}
						ResponseError.COMPANY_HITLIMITS      -> {
							viewModelState.value = viewModelState.value.copy(messLoading = data, errorCode = 11002)
						}
						else                                 -> {}
					}
					if (playSound) playSoundVibration(mContext, true)
				}
			})
		} else {
			searchVehicle(vehicle.name, false)
		}
	}

	/**
	 * Offline, a scan raises 600 and keeps the search text. A typed search raises 408 and puts the
	 * typed text into the state.
	 */
	val searchVehicle: ((String, Boolean) -> Unit) = { textSearch, isScan ->
		if (NetworkHelper.netAvailable) {
			viewModelState.value = viewModelState.value.copy(mSearchValue = textSearch, errorCode = 1, messLoading = "")
			viewModelScope.launch {
				searchVehicleRequest(textSearch, isScan)
			}
		} else {
			if (isScan) {
				viewModelState.value = viewModelState.value.copy(errorCode = 600)
			} else {
				viewModelState.value = viewModelState.value.copy(mSearchValue = textSearch, errorCode = 408)
			}
		}
	}

	/**
	 * Offline, this raises 408 and leaves the search text unchanged.
	 */
	fun onSearchByText(textSearch: String) {
		if (NetworkHelper.netAvailable) {
			if (viewModelState.value.selectVehicle) {
				searchVehicle(textSearch, false)
			} else {
				searchTank(textSearch, false)
			}
		} else {
			viewModelState.value = viewModelState.value.copy(errorCode = 408)
		}
	}

	/**
	 * A product mismatch keeps the tank in `tankSelect` and raises 22. If the dialog is then
	 * confirmed, `hideDialog` resumes with that stored tank.
	 */
	fun onSelectTank(tankEntity: TankEntity, mContext: Context) {
		if (tankEntity.id != "show_search_button" && tankEntity.id != "show_search_text") {
			val errorMessage = viewModelState.value.checkDifferentProduct(tankCurrent = tankEntity, mContext = mContext)
			if (errorMessage != null) {
				viewModelState.value = viewModelState.value.copy(
					tankSelect = tankEntity,
					messLoading = errorMessage,
					errorCode = 22)
			} else {
				showAdditions(tankSelect = tankEntity)
			}
		} else {
			searchTank(tankEntity.name, false)
		}
	}

	fun showAdditions(vehicleSelect: VehicleEntity? = null,
					  tankSelect: TankEntity? = null,
					  clearSelectTarget: String? = null) {
		// The log line uses the vehicle when one is given, otherwise the tank.
		val target = vehicleSelect?.toString() ?: tankSelect?.toString()
		DebugLog.writeInstabugLog("Target:$target")
		viewModelScope.launch(Dispatchers.Main) {
			showAdditionsRequest(vehicleSelect, tankSelect, clearSelectTarget)
		}
	}

	/**
	 * In vehicle mode, `checkShowRequiredSearch` can raise 25 instead of searching. In tank mode,
	 * the key always searches.
	 */
	fun pressSearchKeyBoard(textSearch: String) {
		if (viewModelState.value.selectVehicle) {
			if (viewModelState.value.checkShowRequiredSearch()) {
				viewModelState.value =
					viewModelState.value.copy(errorCode = 25)
			} else {
				searchVehicle(textSearch, false)
			}
		} else {
			searchTank(textSearch, false)
		}
	}

	/**
	 * The request lambda is given a location by `exec`. Connectivity is not checked here;
	 * `onSelectTankTransfer`, `onSearchByText` and `loadTankProducts` check it before calling. A
	 * successful status merges the server tanks through `updateTankSearchLocal` with the app
	 * database, and its callback passes the result to `searchTankUpdate`. Any other status is sent
	 * to `searchTankError` on the main dispatcher.
	 */
	fun searchTank(textSearch: String, isScan: Boolean) {
		viewModelState.value = viewModelState.value.copy(mSearchValue = textSearch, errorCode = 1, messLoading = "")
		exec(request = { location ->
			apiService.doSearchTank(driverTankId = viewModelState.value.driverLogin?.id,
									tankId = viewModelState.value.tankLogin?.id,
									textSearch = textSearch,
									companyId = viewModelState.value.driverLogin?.companyID,
									isScan = isScan,
									location = location)
		},
			 onSuccess = {
				 if (it.status == StatusApi.SUCCESS) {
					 viewModelState.value.updateTankSearchLocal(appDatabase, (it.data as TankListResponse?)?.listTank, textSearch, isScan) { tankList ->
						 searchTankUpdate(tankList, isScan, textSearch)
					 }
				 } else {
					 viewModelScope.launch(Dispatchers.Main) { searchTankError(isScan, textSearch, it) }
				 }
			 },
			 // exec hands a refusal to handlerError, not to onSuccess: it goes the same way.
			 handlerError = { msg, code -> searchTankError(isScan, textSearch, ResponseApi.error(StatusApi.ERROR, null, ErrorResponse(msg, code), null)) },
			 loadingType = LoadingType.ProgressBar)
	}

	/** "Refresh" of the empty tank list: the transfer tanks are searched again. */
	fun loadTankProducts() {
		if (NetworkHelper.netAvailable) searchTank("", false)
		else viewModelState.value = viewModelState.value.copy(errorCode = 408)
	}

	/**
	 * Only 412 is handled here, and it has no call to the base class. It becomes 600 while the
	 * scanner is open and 408 otherwise.
	 */
	override fun showError(code: Int, message: String?) {
		if (code == 412) {
			if (viewModelState.value.showScan) {
				viewModelState.value = viewModelState.value.copy(errorCode = 600)
			} else {
				viewModelState.value = viewModelState.value.copy(errorCode = 408)
			}
		}
	}

	/**
	 * Dialog buttons arrive as string codes. A right button of 22 clears the dialog and continues
	 * with the stored tank. 3001 goes to the menu. 115 clears the dialog and opens the settings. A
	 * left button of 408 clears it and closes the scanner. Anything else clears the code, the
	 * message and the held target.
	 */
	fun hideDialog(leftErrorCode: String? = null, righErrorCode: String? = null) {
		DebugLog.e("hideDialog- leftCode:$leftErrorCode ||RightCode:$righErrorCode")
		if (righErrorCode == "22") {
			viewModelState.value = viewModelState.value.copy(errorCode = 0, messLoading = null, mTargetSelect = null)
			viewModelState.value.tankSelect?.let { showAdditions(tankSelect = it) }
		} else if (righErrorCode == "3001") {
			appState?.navigateToScreen(ScreenSections.Menu.route)
		} else if (righErrorCode == "115") {
			viewModelState.value = viewModelState.value.copy(errorCode = 0, messLoading = null, mTargetSelect = null)
			openAppSettings(FuelCloudApp.instance)
		} else if (leftErrorCode == "408") {
			if (viewModelState.value.selectVehicle) {
				// When the only vehicle row is the `show_search_button` entry, the results are
				// rebuilt with `updateVehicleSearch(null)`. Otherwise only the scanner and the
				// code are reset.
				if (viewModelState.value.getVehicleList().size == 1) {
					if (viewModelState.value.getVehicleList().first().id == "show_search_button") {
						viewModelState.value = viewModelState.value.copy(showScan = false, errorCode = 0, sourceSearchVehicle = viewModelState.value.updateVehicleSearch(null))
					} else {
						viewModelState.value = viewModelState.value.copy(showScan = false, errorCode = 0)
					}
				} else {
					viewModelState.value = viewModelState.value.copy(showScan = false, errorCode = 0)
				}
			} else {
				// The tank check takes `<= 1` with `firstOrNull`, so an empty tank list also goes
				// through it without throwing. It rebuilds the results only when that single row
				// is the `show_search_button` entry.
				if (viewModelState.value.getTankList().size <= 1) {
					if (viewModelState.value.getTankList().firstOrNull()?.id == "show_search_button") {
						viewModelState.value =
							viewModelState.value.copy(
								showScan = false,
								errorCode = 0,
								sourceSearchTank = viewModelState.value.updateTankSearch(null))
					} else {
						viewModelState.value =
							viewModelState.value.copy(
								showScan = false,
								errorCode = 0)
					}
				} else {
					viewModelState.value = viewModelState.value.copy(showScan = false, errorCode = 0)
				}
			}
		} else {
			viewModelState.value = viewModelState.value.copy(errorCode = 0, messLoading = null, mTargetSelect = null)
		}
	}
}
