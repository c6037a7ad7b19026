/*
 * Holds the state of the pump authorization screen for one selected relay and turns it into
 * display models. getBarUI picks the prompt bar from the relay's lock time and the current
 * PINState. showErrorCode maps errorCode to a DialogModel, and for local pumps it also counts
 * failed PIN attempts, hands that count to AppSettings and rewrites messageError. The phone, SMS
 * and hint accessors feed the digit cells one position at a time, and needUpdatePIN reports
 * whether PIN entry is still incomplete. Most fields are vals set through copy, but countErrorPin
 * and messageError are changed in place by showErrorCode.
 */
package android.fuelcloud.com.anonymusflow.authorize.data

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getCountTransactionLimit
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.ScheduleEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.utils.DebugLog

/**
 * Default pinLength; needUpdatePIN compares pinInput against it.
 */
private const val MAX_INPUT_PIN = 5

data class AuthorizeViewModelState(
    val selectedRelay: RelayEntity,
    var pinState: PINState = PINState.NONE,
    var pinInput: String = "",
    var twoFA: String? = null,
    val errorCode: Int = 0,
    var messageError: String? = null,
    var countErrorPin: Int = 0,
    var mPhoneNumber: String? = null,
    var mSms: String? = null,
    val pinLength: Int = MAX_INPUT_PIN,
    val listSchedule: List<ScheduleEntity>? = null,
    val userEntity: UserEntity? = null,
    val countTransaction: Int = 0,
    val loginProcess: Boolean = false,
    val loginSuccess: Boolean = false,
    val countWrongSms: Int = 0,
    var remainSendSms: Int = 0,
    val progressUpdate: Float = 0f,
    var stepInstalling: String? = null,
    val errorForceCB1: Int = 0,
    val offlineTransactionLimit: Int = 3,
    /** The login goes on offline (after the offline-limit notice, code 24). */
    val offline: Boolean = false,
) {
    /**
     * Number of wrong PINs allowed before the unlock dialog; it falls back to 3 when the relay has
     * no tank or the tank gives no value. It is computed from selectedRelay in the constructor, so
     * each copy computes it again.
     */
    private val maxErrorPin: Int =
        selectedRelay.tankEntity?.wrongPinAttempts ?: 3 // wrong pin attempts
    /**
     * True whenever the relay reports a time lock above zero; while it holds, showErrorCode skips
     * PIN counting, and getBarUI makes the same check first.
     */
    val unlockPump: Boolean = selectedRelay.getTimeLockRelay(true) > 0

    fun getBarUI(mContext: Context): BarUIState {
        // The lock check runs before pinState, so a locked relay always shows the admin PIN prompt
        // whatever the entry step.
        if (selectedRelay.getTimeLockRelay(true) > 0) {
            // pump is locked
            return BarUIState.Authorize(
                messageRes = R.string.admin_pin,
                textBtn = 0,
                icRes = 0,
                messageString = null
            )
        }
        return when (pinState) {
            PINState.SHOW_PHONE -> {
                BarUIState.Authorize(
                    messageRes = R.string.enter_phonenumber,
                    textBtn = 0,
                    icRes = 0,
                    messageString = null
                )
            }

            PINState.SHOW_SMS -> {
                // While resends remain, the count is appended to the resend label, e.g.
                // remainSendSms 2 gives the label followed by "(2)"; at zero only the label shows.
                if (remainSendSms != 0) {
                    BarUIState.Authorize(
                        messageRes = R.string.enter_sms,
                        textBtn = R.string.resend,
                        icRes = 0,
                        messageString = mContext.getString(R.string.resend) + "($remainSendSms)"
                    )
                } else {
                    BarUIState.Authorize(
                        messageRes = R.string.enter_sms,
                        textBtn = R.string.resend,
                        icRes = 0,
                        messageString = mContext.getString(R.string.resend)
                    )
                }
            }

            PINState.SHOW_SCAN -> {
                // An empty pinInput means nothing has been scanned yet, so the scan prompt offers
                // a PIN button; once pinInput holds a value, the bar asks for the second factor
                // instead.
                if (pinInput.isEmpty()) {
                    BarUIState.Authorize(
                        messageRes = R.string.scan_pin,
                        textBtn = R.string.pin,
                        icRes = R.drawable.ic_input_pin,
                        messageString = null
                    )
                } else {
                    BarUIState.Authorize(
                        messageRes = R.string.second_fa,
                        textBtn = 0,
                        icRes = 0,
                        messageString = null
                    )
                }
            }

            else -> {
                // NONE and any state not matched above fall back to manual PIN entry with a scan
                // button.
                BarUIState.Authorize(
                    messageRes = R.string.enter_pin,
                    textBtn = R.string.scan,
                    icRes = R.drawable.ic_scan,
                    messageString = null
                )
            }
        }
    }

    /**
     * Maps errorCode to the dialog to show; codes not listed go through createDialogModel with the
     * installing step, CB category and messageError.
     */
    fun showErrorCode(context: Context): DialogModel? {
        return when (errorCode) {
            // The firmware update codes share one dialog whose title is the code and whose
            // progress follows progressUpdate.
            2, 3, 26 -> {
                DialogModel(
                    modals = MODALS.UPDATE_FIRMWARE,
                    stringTitle = errorCode.toString(),
                    errorType = DialogType.UPDATE_FIRMWARE,
                    stringMessage = messageError ?: "",
                    progress = progressUpdate
                )
            }

            24 -> {
                getCountTransactionLimit(context, countTransaction, offlineTransactionLimit)
            }

            3000, 3005 -> {
                if (selectedRelay.isNetworkPump()) {
                    var msg =
                        context.getString(R.string.sms_code_fail).split("\n")[0]
                    DialogModel(
                        MODALS.MESSAGE,
                        errorCode.toString(),
                        errorCode.toString(),
                        stringMessage = msg,
                        errorType = DialogType.ERROR,
                        stringTitle = context.getString(R.string.driver_not_recognized),
                        stringButtonOK = context.getString(R.string.Okay)
                    )
                } else {
                    // Each pass through this branch counts one failed PIN, so calling
                    // showErrorCode twice for the same error counts two attempts; the new count is
                    // handed to AppSettings under relayId.
                    if (!unlockPump) {
                        countErrorPin++
                        AppSettings.getInstance()
                            .setReplayLockCount(selectedRelay.relayId, countErrorPin)
                        // The "%ld" token is replaced with the remaining attempts, e.g.
                        // maxErrorPin 3 and countErrorPin 1 after this increment gives 2.
                        messageError =
                            (context.getString(R.string.incorrect_pin_format_3000)
                                .replace("%ld", remainPinError().toString()))
                        // Reaching the limit switches to the unlock dialog with a fixed countdown
                        // instead of the PIN error message.
                        if (maxPinError()) {
                            DialogModel(
                                modals = MODALS.UNLOCK_PUMP,
                                errorCode = "5",
                                timeCountDown = 1799,
                                errorType = DialogType.ERROR,
                                stringTitle = context.getString(R.string.error_code, errorCode.toString()),
                                stringMessage = "29 " + context.getString(
                                    R.string.minutes
                                ),
                                stringButtonOK = context.getString(R.string.Close)
                            )
                        } else
                            createDialogModel(
                                context,
                                errorCode = errorCode,
                                extra = stepInstalling,
                                cbCategoryId = errorForceCB1,
                                fixedMessage = this.messageError
                            )
                    } else
                        createDialogModel(
                            context,
                            errorCode = errorCode,
                            extra = stepInstalling,
                            cbCategoryId = errorForceCB1,
                            fixedMessage = this.messageError
                        )
                }
            }

            3015 -> {
                // Code 3015 is shown as an option dialog labelled 11007, offering to try again or
                // to request a new code.
                DialogModel(
                    MODALS.OPTION,
                    "11007",
                    "11007",
                    errorType = DialogType.ERROR,
                    stringTitle = context.getString(R.string.title_11007),
                    stringMessage = context.getString(R.string.message_11007),
                    stringButtonLeft = context.getString(R.string.try_again),
                    stringButtonOK = context.getString(R.string.send_new_code)
                )
            }

            11007 -> {
                // From the third wrong SMS on, the dialog for code 32 replaces the 11007 one and
                // carries only messageError.
                if (countWrongSms >= 3) {
                    createDialogModel(
                        context,
                        errorCode = 32,
                        fixedMessage = this.messageError,
                    )
                } else {
                    createDialogModel(
                        context,
                        errorCode = errorCode,
                        extra = stepInstalling,
                        cbCategoryId = errorForceCB1,
                        fixedMessage = this.messageError
                    )
                }
            }

            3004 -> {
                // Passes listSchedule, which may be null, as the dialog data.
                DialogModel(
                    modals = MODALS.ACCESS_SCHEDULE,
                    data = (listSchedule)
                )
            }

            else -> {
                createDialogModel(
                    context,
                    errorCode = errorCode,
                    extra = stepInstalling,
                    cbCategoryId = errorForceCB1,
                    fixedMessage = this.messageError
                )
            }
        }
    }

    /**
     * True once the counted failures reach maxErrorPin, e.g. 3 of 3.
     */
    fun maxPinError(): Boolean {
        DebugLog.e("countErrorPin:$countErrorPin ||maxErrorPin:$maxErrorPin ||unlockPump:$unlockPump")
        return countErrorPin >= maxErrorPin
    }

    fun remainPinError(): Int {
        DebugLog.e("countErrorPin:$countErrorPin ||maxErrorPin:$maxErrorPin ||unlockPump:$unlockPump")
        // There is no clamping: the result is negative when countErrorPin is above maxErrorPin.
        return maxErrorPin - countErrorPin
    }

    /**
     * Maps a display cell of the masked phone number to a character. Cells 3 and 7 are separators,
     * so cells after them read one or two characters back. For "5551234567", cell 4 gives index 3
     * and cell 8 gives index 6.
     */
    fun getPhoneItem(position: Int): Char? {
        val len = mPhoneNumber?.length ?: 0
        // With no number yet, every cell is empty.
        if (len == 0) {
            return null
        }
        // positions 3 and 7 are separators in the displayed phone mask
        return if ((position == 3 && len >= 3) || (position == 7 && len >= 7)) {
            '_'
        } else {
            // A cell past the typed digits indexes beyond the string and comes back null through
            // the catch; this also covers cell 3 when fewer than three digits exist.
            try {
                when {
                    position > 7 -> {
                        mPhoneNumber?.get(position - 2)
                    }

                    position > 3 -> {
                        mPhoneNumber?.get(position - 1)
                    }

                    else -> {
                        mPhoneNumber?.get(position)
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }
    }

    fun getSmsItem(position: Int): Char? {
        val len = mSms?.length ?: 0
        // Null for cells beyond the typed code or when mSms is null.
        return if (position < len) mSms?.get(position) else null
    }

    /**
     * Placeholder mask whose separator cells match those of getPhoneItem.
     */
    fun getPhoneHintItem(position: Int): Char {
        return if ((position == 3) || (position == 7)) {
            '_'
        } else {
            '✽'
        }
    }

    /**
     * True while the PIN is shorter than pinLength, e.g. "123" with the default 5; a full or
     * longer input returns false.
     */
    fun needUpdatePIN(): Boolean {
        return if (pinInput.isEmpty()) {
            true
        } else {
            pinInput.length < pinLength
        }
    }
}
