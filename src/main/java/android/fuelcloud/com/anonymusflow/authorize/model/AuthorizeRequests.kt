package android.fuelcloud.com.anonymusflow.authorize.model

import android.content.Context
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.anonymusflow.authorize.data.PINState
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.databases.RelayEntity
import android.os.CountDownTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Seconds the driver waits before another SMS code can be asked for.
 */
private const val SMS_RESEND_SECONDS = 60L

/**
 * Idle timeout or a lost pump: leave the PIN screen for the pump list.
 */
internal fun AuthorizeViewModel.navigateBackToPumpList() {
    disablePostBack()
    appState?.navigateToScreen(ScreenSections.PumpsList.route, ScreenSections.PumpsList.route)
}

/**
 * Disconnect, main part: the pump is released and the driver is back at the pump list.
 */
internal fun AuthorizeViewModel.disconnectMainRequest(relayId: String?) {
    UserRepository.clearActivatePump(FuelCloudApp.instance, relayId = relayId)
    navigateBackToPumpList()
}

/**
 * Sends the admin PIN that unlocks a pump locked after too many wrong PINs. Success clears the
 * lock; a refusal shows the server's error and empties the PIN.
 */
internal suspend fun AuthorizeViewModel.launchUnlockTank(value: String) {
    val response = apiService.doUnLockTank(
        relayEntity.tankEntity?.id,
        value,
        relayEntity.serial,
        relayEntity.deviceID
    )
    if (response.status == StatusApi.SUCCESS) {
        lockedPumRequest(savePum = true, unLock = true, entity = relayEntity)
    } else {
        showRequestError(response)
    }
}

/**
 * Locked-pump dialog (code 5) or a successful unlock. An unlock clears the lock time and the
 * wrong-PIN count and lets the driver type a PIN again; otherwise the (locked) relay is kept as it
 * is and the driver goes back to the pump list.
 */
internal suspend fun AuthorizeViewModel.lockedPumRequest(savePum: Boolean, unLock: Boolean, entity: RelayEntity) {
    if (unLock) {
        entity.timerLock = 0L
        UserRepository.listRelay.value?.firstOrNull { it.relayId == entity.relayId }?.timerLock = 0L
        AppSettings.getInstance().setReplayLockCount(entity.relayId, 0)
    }
    if (savePum) appDatabase.relayDao().insertRelay(entity)
    withContext(Dispatchers.Main) {
        if (unLock) {
            resetStateLogin()
            updatePostBack()
        } else {
            navigateBackToPumpList()
        }
    }
}

/**
 * The 10-digit phone is in: the company settings for the tank give the PIN length, and the driver
 * then types the PIN (the SMS is asked for once the PIN is complete).
 */
internal suspend fun AuthorizeViewModel.launchPinLength() {
    val state = viewModelState.value
    val response = apiService.getPinLength("", state.mPhoneNumber ?: "", relayEntity.tankEntity?.id)
    if (response.status == StatusApi.SUCCESS) {
        val pinLength = ((response.data as? Map<*, *>)?.get("driver_pin_length") as? Number)?.toInt()
        withContext(Dispatchers.Main) {
            viewModelState.value = viewModelState.value.copy(
                pinState = PINState.NONE,
                pinInput = "",
                pinLength = pinLength ?: viewModelState.value.pinLength,
                errorCode = 0,
                messageError = ""
            )
        }
    } else {
        showRequestError(response)
    }
}

/**
 * Asks the server to text a code to the driver's phone for this PIN; on success the SMS entry and
 * its resend countdown start. A barcode-started request keeps the scanned 2FA value for the login.
 */
internal suspend fun AuthorizeViewModel.launchSmsAuthenticate(
    tankId: String?,
    phone: String?,
    pinInput: String,
    mContext: Context,
    isBarcode: Boolean
) {
    val response = apiService.doSmsAuthenticate(tankId ?: "", phone ?: "", pinInput)
    if (response.status == StatusApi.SUCCESS) {
        withContext(Dispatchers.Main) {
            viewModelState.value = viewModelState.value.copy(
                pinState = PINState.SHOW_SMS,
                twoFA = if (isBarcode) viewModelState.value.twoFA else null,
                mSms = "",
                loginProcess = false,
                errorCode = 0,
                messageError = ""
            )
            updatePostBack()
        }
        checkTimeSms()
    } else {
        showRequestError(response)
    }
}

/**
 * Counts down the wait before "resend SMS" is offered again; remainSendSms holds the seconds left.
 */
internal fun AuthorizeViewModel.createSmsCountDownTimer(): CountDownTimer =
    object : CountDownTimer(SMS_RESEND_SECONDS * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            viewModelState.value = viewModelState.value.copy(
                remainSendSms = (millisUntilFinished / 1000L).toInt()
            )
        }

        override fun onFinish() {
            viewModelState.value = viewModelState.value.copy(remainSendSms = 0)
        }
    }

/** A refused request: its error code and message as the dialog, the typed PIN cleared. */
private suspend fun AuthorizeViewModel.showRequestError(response: ResponseApi) {
    withContext(Dispatchers.Main) {
        viewModelState.value = viewModelState.value.copy(
            pinInput = "",
            loginProcess = false,
            errorCode = response.error?.code ?: 0,
            messageError = response.error?.msg ?: ""
        )
    }
}
