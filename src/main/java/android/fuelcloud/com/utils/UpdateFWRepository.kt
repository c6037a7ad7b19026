/*
 * Runs a controller firmware update from download to check. onDownloadFirmware fetches the file on
 * the IO dispatcher. updateFirmwareDevice pushes the file through the app's pump service.
 * countDownReconnect waits 18 seconds, then checkAfterUpdateFw reconnects and compares the
 * reported firmware version with mDeviceInfoBeforeUpdate. Every step reports progress and outcome
 * to one IResponseUpdateFW, passing a numeric first argument, and results also reach the main view
 * model's notification line on the main dispatcher. updateOSDevice is a separate path that sends
 * an OS image through the same service.
 */
package android.fuelcloud.com.utils

import android.content.Context
import android.fuelcloud.api.APIHelperImp
import android.fuelcloud.api.network.DownLoadFile
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.network.ProgressCallback
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponseUpdateFW
import android.fuelcloud.interfaces.ResponseUpdateFirmware
import android.fuelcloud.interfaces.ResponseUpdateOS
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.fuelcloud.utils.versionCompare
import android.os.CountDownTimer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Baseline device info read by checkAfterUpdateFw. It is a top-level mutable value shared by every
 * update run. When it is null the version check is skipped and a successful reconnect counts as
 * success.
 */
var mDeviceInfoBeforeUpdate: JSONObject? = null

/**
 * Entry point of the firmware path. The URL, version and expected MD5 all come from userEntity;
 * with a null userEntity the URL is null and the file path is built from an empty version string.
 */
fun onDownloadFirmware(
    viewModelScope: CoroutineScope,
    mContext: Context,
    relayEntity: RelayEntity,
    userEntity: UserEntity?,
    appDatabase: AppDatabase,
    callBack: IResponseUpdateFW?
) {
    viewModelScope.launch {
        // Sets progress to 0 before the download starts, so the bar shows this stage at once.
        callBack?.progressUpdate(26, 0f)
        // The download runs on Dispatchers.IO as a child coroutine, so it is cancelled together
        // with viewModelScope.
        launch(Dispatchers.IO) {
            DownLoadFile.downloadFileFirmware(
                mContext = mContext,
                fileUrl = userEntity?.firmwareUrl,
                filePath = FileUtils.getFirmwareFilePath(mContext, userEntity?.firmwareVersion ?: ""),
                callback = object : ProgressCallback {
                    override fun onProgress(progress: Double) {
                        // Scales the downloader's progress by 1000, so a reported 250.0 becomes
                        // 0.25f.
                        callBack?.progressUpdate(26, (progress / 1000).toFloat())
                    }

                    override fun onCompleted(success: Boolean) {
                        if (success) {
                            // The file is looked up by the expected MD5 and version. A null
                            // result, like a failed download, ends the run with updateError(27,
                            // null) and nothing is sent to the device.
                            FileUtils.getFirmwareFile(
                                mContext,
                                userEntity?.firmwareMd5,
                                userEntity?.firmwareVersion ?: ""
                            )?.let { fileFw ->
                                updateFirmwareDevice(
                                    viewModelScope,
                                    mContext,
                                    appDatabase,
                                    relayEntity,
                                    fileFw,
                                    callBack
                                )
                            } ?: callBack?.updateError(27, null)
                        } else
                            callBack?.updateError(27, null)
                    }
                }

            )
        }
    }
}

/**
 * Hands the file to the pump service for the relay. If pumpService is null the call is skipped and
 * no callback ever fires.
 */
fun updateFirmwareDevice(
    viewModelScope: CoroutineScope,
    mContext: Context,
    appDatabase: AppDatabase,
    relayEntity: RelayEntity,
    fileFw: File,
    callBack: IResponseUpdateFW?
) {
    FuelCloudApp.instance.pumpService?.sendUpdateFW(
        relayID = relayEntity.relayId,
        fileFw = fileFw,
        firmware = object : ResponseUpdateFirmware {
            override fun onSuccess() {
                // Only a successful transfer starts the reboot wait and the later version check.
                countDownReconnect(viewModelScope, mContext, appDatabase, relayEntity, callBack)
            }

            override fun onError(message: String) {
                callBack?.updateError(27, message)
                // The notice is posted on the main dispatcher because it updates the main view
                // model.
                viewModelScope.launch(Dispatchers.Main) {
                    notifyUpdateError(relayEntity)
                }
            }

            override fun transferred(percent: Int) {
                // Maps the transfer percent into the first half of the bar: 50 percent gives 0.25f
                // and 100 percent gives 0.5f. Later steps report values up to 0.92f.
                var progress = (0f + percent.toFloat() / 200f)
                DebugLog.e("Update Firmware percent:$percent ||progress:$progress")
                callBack?.progressUpdate(2, progress)
            }

        })
}

/**
 * isForceUpdate is passed to the service as checkCRC. Errors pass the service's own code and
 * message straight to the callback.
 */
fun updateOSDevice(
    relayEntity: RelayEntity,
    fileOS: File,
    isForceUpdate: Boolean,
    callBack: IResponseUpdateFW?
) {
    FuelCloudApp.instance.pumpService?.sendUpdateOS(
        relayID = relayEntity.relayId,
        checkCRC = isForceUpdate,
        fileOS = fileOS, os = object : ResponseUpdateOS {
            override fun onError(errorCode: Int, message: String) {
                callBack?.updateError(errorCode, message)
            }

            override fun onSuccess() {
                callBack?.updateSuccess()
            }

            override fun transferred(percent: Int) {
                var progress = (0f + percent.toFloat() / 200f)
                // Only the 100 percent tick is forwarded, so the bar jumps straight to 0.5f and
                // intermediate percentages are dropped.
                if (percent == 100)
                    callBack?.progressUpdate(2, progress)
            }

        })
}

/**
 * The CountDownTimer is created on the main dispatcher so that its ticks and finish run on the
 * main thread.
 */
fun countDownReconnect(
    viewModelScope: CoroutineScope,
    mContext: Context,
    appDatabase: AppDatabase,
    relayEntity: RelayEntity,
    callBack: IResponseUpdateFW?
) {
    viewModelScope.launch(Dispatchers.Main) {
        // Give the device time to reboot before reconnecting
        object : CountDownTimer(18000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds remaining, as a float. With 18000 ms and a 1000 ms interval, nothing is
                // reported until 5 seconds remain. After that the bar shows 0.6f at about 5 s,
                // 0.5f at 4 s, and 0.7f at 3 s and below.
                val process = (millisUntilFinished / 1000f)
                if (process <= 3f) {
                    callBack?.progressUpdate(2, 0.7f)
                } else if (process <= 4f)
                    callBack?.progressUpdate(2, 0.5f)
                else if (process <= 5f)
                    callBack?.progressUpdate(2, 0.6f)
            }

            override fun onFinish() {
                // When the timer finishes, the first reconnect attempt runs with retry false.
                checkAfterUpdateFw(viewModelScope, mContext, appDatabase, relayEntity, false, callBack = callBack)
            }
        }.apply {
            start()
        }
    }
}

/**
 * Reconnects with TypeConnect.RESUME and decides the outcome. retry marks the second attempt: it
 * suppresses the 0.91f and 0.92f progress steps and turns a non-Wi-Fi connect failure into success
 * instead of another attempt. A run from countDownReconnect therefore makes at most two attempts.
 */
fun checkAfterUpdateFw(
    viewModelScope: CoroutineScope,
    mContext: Context,
    appDatabase: AppDatabase,
    relayEntity: RelayEntity,
    retry: Boolean = false,
    callBack: IResponseUpdateFW?
) {
    connectToDevice(
        viewModelScope,
        mContext,
        appDatabase,
        relayEntity,
        TypeConnect.RESUME,
        object : CallBackConnectDevice {
            override fun beginConnectWifi() {
                if (!retry)
                    callBack?.progressUpdate(2, 0.91f)
            }

            override fun onConnectSocketSuccess() {
                if (!retry)
                    callBack?.progressUpdate(2, 0.92f)
            }

            // The check fails only when both versions are present and versionCompare(new, old)
            // returns 0 or less. If the baseline is missing, or either info lacks a version, the
            // success branch is taken.
            override fun onConnectSuccess(
                json: JSONObject?,
                deviceInfo: JSONObject?,
                response: List<Any?>?
            ) {
                // The update failed if the firmware version did not increase
                if (!(mDeviceInfoBeforeUpdate != null &&
                            deviceInfo?.getFWVersion() != null &&
                            mDeviceInfoBeforeUpdate?.getFWVersion() != null &&
                            versionCompare(
                                deviceInfo.getFWVersion(),
                                mDeviceInfoBeforeUpdate?.getFWVersion()
                            ) <= 0)
                ) {
                    // The server report runs on Dispatchers.IO and is not awaited, so
                    // updateSuccess below fires before the report finishes. Any exception in the
                    // report is only printed.
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            val resultInfo = deviceInfo?.optJSONObject("result")
                            var fwVersion = resultInfo?.optString("fw_version", "")

                            val deviceType = resultInfo?.optString("device_type", "")
                            val hwVersion = resultInfo?.optString("hw_version", "")
                            val osVersion = resultInfo?.optString("os_version", "")
                            // Same CBLite rule as getFWVersion, read directly from "result".
                            // Missing keys give empty strings here, not null.
                            if (!deviceType.isNullOrEmpty() && deviceType == "CBLite")
                                fwVersion = resultInfo?.optString("fw_lite_version", "")
                            // Firmware type: "1" for CB, "2" otherwise
                            val typeFW =
                                if (relayEntity.isCB()) "1" else "2"
                            // Sends "1" or "2" as typeFW, the session id of
                            // UserRepository.driverTankLogin, and the raw device info along with
                            // the parsed versions.
                            APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance)).updateFirmware(
                                relayEntity.serial,
                                typeFW,
                                hwVersion,
                                fwVersion,
                                osVersion,
                                UserRepository.driverTankLogin?.sessid,
                                deviceInfo
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    callBack?.updateSuccess()
                    viewModelScope.launch(Dispatchers.Main) {
                        notifyConnectSuccess(relayEntity)
                    }
                } else {
                    // Reached when the controller reconnects with a version that is not newer than
                    // the baseline.
                    callBack?.updateError(4, "")
                    viewModelScope.launch(Dispatchers.Main) {
                        notifyConnectSuccess(relayEntity)
                    }
                }
            }

            override fun onFailed(
                error: ResponseError?,
                steps: Int?,
                cmd: String?,
                messages: String?
            ) {
                // A Wi-Fi failure ends the run with 40 on either attempt, with no second try and
                // no notice.
                if (error == ResponseError.CONNECT_WIFI_FAILED) {
                    callBack?.updateError(40, messages)
                } else {
                    if (retry) {
                        // On the second non-Wi-Fi failure, the update is reported as successful
                        // and only the lost-connection notice is shown.
                        callBack?.updateSuccess()
                        viewModelScope.launch(Dispatchers.Main) {
                            notifyFailedRetry(relayEntity)
                        }
                    } else
                        checkAfterUpdateFw(
                            viewModelScope,
                            mContext,
                            appDatabase,
                            relayEntity,
                            true,
                            callBack = callBack
                        )
                }
            }

        }
    )
}

/**
 * The update notices shown in the top bar's notification line (MainViewModel.updateNotification):
 * the firmware upload failed, the controller came back after the update, or it could not be
 * reached again after the reboot (the update itself is then taken as done).
 */
private fun notifyUpdateError(relayEntity: RelayEntity) {
    DebugLog.e("notifyUpdateError:${relayEntity.relayId}")
    FuelCloudApp.instance.appState?.mainViewModel?.updateNotification(
        FuelCloudApp.instance.currentContext.getString(R.string.fw_update_fail)
    )
}

private fun notifyConnectSuccess(relayEntity: RelayEntity) {
    DebugLog.e("notifyConnectSuccess:${relayEntity.relayId}")
    FuelCloudApp.instance.appState?.mainViewModel?.updateNotification(
        FuelCloudApp.instance.currentContext.getString(R.string.firmware_update_complete)
    )
}

private fun notifyFailedRetry(relayEntity: RelayEntity) {
    DebugLog.e("notifyFailedRetry:${relayEntity.relayId}")
    FuelCloudApp.instance.appState?.mainViewModel?.updateNotification(
        FuelCloudApp.instance.currentContext.getString(R.string.lost_connection_title)
    )
}

/**
 * The firmware version a controller reports in its device info ("result"); CBLite controllers
 * report it as fw_lite_version. Null when the info carries none.
 */
fun JSONObject.getFWVersion(): String? {
    // A missing "result" object, or an empty value for the chosen key, gives null, which
    // checkAfterUpdateFw treats as no version.
    val result = optJSONObject("result") ?: return null
    val key = if (result.optString("device_type") == "CBLite") "fw_lite_version" else "fw_version"
    return result.optString(key).ifEmpty { null }
}
