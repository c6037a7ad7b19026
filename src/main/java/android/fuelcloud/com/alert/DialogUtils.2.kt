package android.fuelcloud.com.alert

import android.fuelcloud.com.anonymusflow.pumpslist.utils.ShowDialogUnlock
import android.fuelcloud.com.applogin.login.utils.ShowDialogBiometrics
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.menu.demo.utils.ShowDialogScanWarning
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.FirebaseUtil
import android.fuelcloud.utils.SHOW_CHECK_PIN
import android.fuelcloud.utils.DebugLog
import androidx.compose.runtime.Composable

// Logs the dialog model and routes it to the matching dialog for each modal type.
@Composable
fun ShowDialogByModals(
    dialogModel: DialogModel,
    dialogDismiss: (String?) -> Unit,
    rightClick: (String?) -> Unit = {}
) {
    // Loading dialogs are left out of the log, as they carry no title or code worth recording.
    if(dialogModel.modals != MODALS.SHOWLOADING) {
        DebugLog.e(
            "Show Alert: Title ->" + dialogModel.stringTitle + "||Message ->" + dialogModel.stringMessage + " ||Code ->" + dialogModel.errorCodeShow + " "
        )
    }
    // Modal types not listed here render nothing.
    when (dialogModel.modals) {
        MODALS.MESSAGE -> ShowDialogMessage(dialogModel, dialogDismiss = {
            FirebaseUtil.logAlertFirebase(dialogModel)
            dialogDismiss(dialogModel.errorCode)
        })

        // Across the branches, the left or dismiss action logs with the default flag and the right
        // action logs with false. Both then pass the model's errorCode to their callback.
        MODALS.OPTION, MODALS.SHIFT_EXPIRED ->
            ShowDialogOption(dialogModel, leftClick = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            }, rightClick = {
                FirebaseUtil.logAlertFirebase(dialogModel, false)
                rightClick(dialogModel.errorCode)
            })

        MODALS.VARIATION -> ShowDialogVariation(dialogModel, dialogDismiss = {
            FirebaseUtil.logAlertFirebase(dialogModel)
            dialogDismiss(dialogModel.errorCode)
        }, rightAction = {
            FirebaseUtil.logAlertFirebase(dialogModel, false)
            rightClick(dialogModel.errorCode)
        })

        // The loading dialog gets no callbacks, so it closes only when the caller swaps the model.
        MODALS.SHOWLOADING -> DialogBoxLoading(dialogModel.stringMessage)

        MODALS.UPDATE_FIRMWARE, MODALS.DOWNLOADING_OS ->
            if (dialogModel.errorCode == "3")
                ShowDialogUpdateFinish(dialogModel, dialogDismiss = {
                    FirebaseUtil.logAlertFirebase(dialogModel)
                    dialogDismiss(dialogModel.errorCode)
                })
            else
                ShowDialogUpdateFirmware(dialogModel, dialogDismiss = {
                    FirebaseUtil.logAlertFirebase(dialogModel, false)
                    dialogDismiss(dialogModel.errorCode)
                })

        // Options 1 and 2 first send a fixed code to rightClick, and then rightClick runs again
        // with the model's errorCode, so the caller gets two calls for those options. Any other
        // option value gives only the second call.
        MODALS.CONTACT_SUPPORT -> ShowDialogContactSupport(dialogModel, onClickAction = {
            when(it) {
                1 -> rightClick("69695")
                2 -> rightClick("69696")
            }
            FirebaseUtil.logAlertFirebase(dialogModel, false)
            rightClick(dialogModel.errorCode)
        }, dialogDismiss = {
            FirebaseUtil.logAlertFirebase(dialogModel)
            dialogDismiss(dialogModel.errorCode)
        })

        MODALS.INSTALLING_OS -> ShowDialogInstallingOS(dialogModel,dialogDismiss = {
            FirebaseUtil.logAlertFirebase(dialogModel)
            dialogDismiss(dialogModel.errorCode)
        })
        MODALS.UNLOCK_PUMP -> {
            ShowDialogUnlock(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            }, rightClick = {
                FirebaseUtil.logAlertFirebase(dialogModel, false)
                rightClick(dialogModel.errorCode)
            })
        }
        // The scan warning has no dismiss callback and no Firebase logging. Only rightClick is
        // wired.
        MODALS.SCAN -> {
            ShowDialogScanWarning(dialogModel, rightClick = {
                rightClick(dialogModel.errorCode)
            })
        }
        MODALS.BIOMETRICS -> {
            ShowDialogBiometrics(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            }, rightClick = {
                FirebaseUtil.logAlertFirebase(dialogModel, false)
                rightClick(dialogModel.errorCode)
            })
        }
        MODALS.TRUCK_SYSTEM_INFO -> {
            ShowDialogTruckSystem(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            }, rightClick = {
                FirebaseUtil.logAlertFirebase(dialogModel, false)
                rightClick(dialogModel.errorCode)
            })
        }
        MODALS.ACCESS_SCHEDULE -> {
            ShowDialogOutSiteHour(dialogModel,dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }
        MODALS.MESSAGESENT -> {
            ShowDialogMessageSent(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }

        MODALS.SD_CARD_UNAVAILABLE -> ShowDialogSDCardUnavailabelView(
            dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        MODALS.TIMEOUT_ACTIVATE -> {
            ShowDialogTimeout(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }
        MODALS.RECHECK_LOGIN -> {
            // This is set on every recomposition while the modal is shown. Only this dialog's
            // callback sets it back to false, whatever the outcome.
            SHOW_CHECK_PIN = true
            ShowReLoginView(dialogDismiss = {
                SHOW_CHECK_PIN = false

                if (it) {
                    // On success the background time is cleared before rightClick runs. This path,
                    // unlike the others, logs nothing to Firebase.
                    AppSettings.getInstance().clearTimeToBackground()
                    rightClick(dialogModel.errorCode)
                } else {
                    dialogDismiss(dialogModel.errorCode)
                }
            })
        }
        MODALS.MESSAGE_COUNTDOWN -> {
            ShowDialogMessageCountDown(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }

        MODALS.STORAGE_NOT_ENOUGH -> {
            ShowDialogStorageNotEnough(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }

        MODALS.LOCATION_REQUIRED -> {
            DialogLocationRequired(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }
        else -> {}
    }
}
