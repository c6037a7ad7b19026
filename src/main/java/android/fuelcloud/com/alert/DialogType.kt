/*
 * Turns a numeric error or event code into the DialogModel the app shows, and adds string checks
 * that sort codes by how their dialog reconnects. createDialogModel returns null for 0 and a
 * loading model for 1. Codes 40000..60000 are looked up through ErrorCodeManagement.getErrorCB,
 * and getDialogTypeCb2 and getTextAlignCb2 pick their type and alignment. Every other code goes
 * through one large when that fills shared local defaults; a few branches return their own model
 * early, and the rest reach a single final constructor call that runs title and message through
 * textToFillRite and textToFillRiteDevice. The String? extensions match code strings against fixed
 * sets, and those sets line up with branches of the when.
 */
package android.fuelcloud.com.alert

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.textToFillRite
import android.fuelcloud.com.customs.textToFillRiteDevice
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.RedButtonColor
import android.fuelcloud.com.utils.ErrorCodeManagement
import android.fuelcloud.databases.RelayEntity
import androidx.compose.ui.text.style.TextAlign
import java.util.Locale

/**
 * The kind of a dialog: it picks the icon (IConDialog) and the border colour
 * (getBackGroundDialog). GENERIC is a DialogModel's default and draws the plain comment icon.
 */
enum class DialogType {
    GENERIC,
    ERROR,
    WARNING,
    WARNING_ERROR,
    ERROR_LOCK,
    OPTION,
    VARIATION_2,
    VARIATION_3,
    /**
     * Picked by code 118, the configuration-in-progress dialog.
     */
    UPDATE_FIRMWARE,
    /**
     * Picked by code 9000, the app-update dialog.
     */
    UPDATE_APP,
    NEED_UPDATE_APP,
    LOCK_PUMPS,
    /**
     * Picked by code 5, which also uses the UNLOCK_PUMP modal and a countdown.
     */
    UNLOCK_PUMP,
    TRUCKS_LOADING,
    LOAD_PUMP,
    /**
     * Picked by code 18 together with the TRUCK_SYSTEM_INFO modal.
     */
    END_LOAD,
    /**
     * Picked by code 17 together with the TRUCK_SYSTEM_INFO modal.
     */
    EXISTING_INVENTORY,
    /**
     * Shared by codes 41 and 42, the two sides of one enable/disable prompt.
     */
    AUTO_RETURN_PUMP_LIST,
    CONTACT_SUPPORT,
    STORAGE_NOT_ENOUGH,
    DOWNLOADING,
    /**
     * Shared by code 69693, the update-required prompt, and code 69692, the install-progress
     * dialog.
     */
    DOWNLOADING_OS,
    /**
     * Picked by code 69691 once installation has finished.
     */
    DOWNLOADING_OS_SCUCESS,
    DOWNLOAD_SUCCESSFUL,
    DELETE_OS,
    DELETE_OS_SCUCESS,
    DELETE_SUCCESSFUL,
    MAKE_SURE_CONNECTED_WIFI,
    WIFI_REQUIRED,
    /**
     * Picked by code 506, the install failure after the internet connection drops.
     */
    WIFI_NO_INTERNET,
    WIFI_NEED_INTERNET_SERVER,
}

/**
 * Only some codes read the optional inputs. extra must be a RelayEntity for code 5 and is cast to
 * String for 69692. lockRelayId fills the placeholder for 110, and internetFromListTank chooses
 * the message for 408. fixedMessage is the loading text for 1, the default message for every code
 * in the when, and the preferred message for 116. cbCategoryId only affects codes 40000..60000.
 * purposeId always ends up as flowActivate in the shared final model.
 */
fun createDialogModel(
    context: Context,
    errorCode: Int,
    extra: Any? = null,
    lockRelayId: String? = null,
    internetFromListTank: Boolean = false,
    purposeId: String? = null,
    fixedMessage: String? = null,
    cbCategoryId: Int = 0,
): DialogModel? {
    // A zero code means there is nothing to show, so callers get null and no dialog.
    if (errorCode == 0) return null
    // Code 1 is a loading state, not an error: there is no title or buttons, only fixedMessage,
    // which falls back to an empty string.
    if (errorCode == 1) {
        return DialogModel(
            modals = MODALS.SHOWLOADING,
            stringMessage = fixedMessage ?: ""
        )
    } else if (errorCode in 40000..60000) {
        // A null result means the code has no entry, and the elvis run block below builds a
        // generic system-error dialog for it.
        val cbErrorCode = ErrorCodeManagement.getErrorCB(errorCode)
        cbErrorCode?.let {
            // When the entry has no title, the title is the error_code string, a space and the
            // number. For 45012 that is the error_code text followed by " 45012".
            val title =
                if (cbErrorCode.mTitle.isNullOrEmpty()) "${context.getString(R.string.error_code)} $errorCode" else cbErrorCode.mTitle.toString()
            // When cbCategoryId is 0, only the category decides the type. A non-zero cbCategoryId
            // can force WARNING, as getDialogTypeCb2 shows.
            val dialogType = getDialogTypeCb2(cbErrorCode.category, cbCategoryId)
            // errorCode holds cbCategoryId when it is non-zero, while errorCodeShow always keeps
            // the raw code. For 45012 with cbCategoryId 108, errorCode is "108", errorCodeShow is
            // "45012" and the type is WARNING.
            return DialogModel(
                modals = MODALS.MESSAGE,
                errorCode = if (cbCategoryId != 0) cbCategoryId.toString() else errorCode.toString(),
                errorCodeShow = errorCode.toString(),
                errorType = dialogType,
                stringTitle = title,
                stringMessage = cbErrorCode.mMessage?.textToFillRite()?.textToFillRiteDevice()?.trim() ?: "",
                stringButtonOK = context.getString(R.string.Okay),
                textAlign = getTextAlignCb2(cbErrorCode.attribute?.textAlign)
            )
        } ?: run {
            // Fallback for a code in the range with no entry. The model reports errorCode "502"
            // but still shows the raw number, and uses only the first line of the system-error
            // message.
            return DialogModel(
                modals = MODALS.MESSAGE,
                errorCode = "502",
                errorCodeShow = errorCode.toString(),
                stringTitle = context.getString(R.string.system_error).textToFillRiteDevice(),
                stringMessage = context.getString(R.string.system_error_message).split("\n")[0]
                    .textToFillRiteDevice(),
                errorType = DialogType.ERROR,
                stringButtonOK = context.getString(R.string.Okay)
            )
        }
    }
    // Defaults for the when. Each branch overwrites only what it needs. A code with no branch
    // changes keeps an ERROR type, a MESSAGE modal, Okay on both buttons, fixedMessage or "" as
    // the message, and an empty title.
    var content = fixedMessage ?: ""
    var title: String = ""
    // navText becomes stringButtonLeft in the final model, and posText becomes stringButtonOK.
    var navText = context.getString(R.string.Okay)
    // Becomes errorCodeShow. It stays empty unless a branch sets it, and some branches set a
    // different number than the input: 21 shows "1001" and 29 shows "805".
    var localCode = ""
    var dialogType = DialogType.ERROR
    var posText = context.getString(R.string.Okay)
    var modal = MODALS.MESSAGE
    // Becomes hintMessage. Only 41, 42 and 69692 set it.
    var navDescription = ""
    // Becomes backgroundButtonRight. Only code 41 changes it, to RedButtonColor.
    var colorNav = BGButtonColor
    when (errorCode) {
        701 -> {
            title = context.getString(R.string.server_down)
            posText = context.getString(R.string.Okay)
            // split("\n")[0] keeps only the first line of a multi-line resource. The same idiom
            // appears in several branches below.
            content = context.getString(R.string.reinstall_app).split("\n")[0].textToFillRite()
            localCode = errorCode.toString()
        }

        201 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.serial_error_title)
            posText = context.getString(R.string.Okay)
            content = context.getString(R.string.serial_error).split("\n")[0].textToFillRiteDevice()
        }

        // Returns early with the SD_CARD_UNAVAILABLE modal. dialogType is still the ERROR default
        // here, the message skips both fill functions, and no errorCodeShow is set.
        203 -> {
            return DialogModel(
                modals = MODALS.SD_CARD_UNAVAILABLE,
                errorCode = "203",
                errorType = dialogType,
                stringTitle = context.getString(R.string.no_sd_card_title),
                stringButtonOK = context.getString(R.string.Okay),
                stringMessage = context.getString(R.string.the_SD_card_is_missing_msg)
            )
        }

        27 -> {
            title = context.getString(R.string.fw_update_fail)
            posText = context.getString(R.string.Okay)
            content = context.getString(R.string.update_fw_error2)
        }

        // WARNING prompt whose only button text leads to settings. Its message is filled here and
        // filled again by the final model.
        28 -> {
            dialogType = DialogType.WARNING
            title = context.getString(R.string.user_allow_write_setting_title)
            posText = context.getString(R.string.go_to_settings)
            content = context.getString(R.string.user_allow_write_setting_message)
                .textToFillRite()
                .textToFillRiteDevice()
        }

        // Codes 10 to 13 are two-button OPTION prompts with WARNING styling. Only their texts
        // differ.
        10 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.restore_trans)
            posText = context.getString(R.string.Restore)
            navText = context.getString(R.string.Cancel)
            dialogType = DialogType.WARNING
            content = context.getString(R.string.restore_transactions_message)
        }

        11 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.restore_fail)
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Close)
            dialogType = DialogType.WARNING
            content = context.getString(R.string.restore_fail_msg)
        }

        12 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.shift_inprogress)
            posText = context.getString(R.string.Continue)
            navText = context.getString(R.string.EndShift)
            dialogType = DialogType.WARNING
            content = context.getString(R.string.end_shift_msg)
        }

        13 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.del_inprogress)
            posText = context.getString(R.string.Continue)
            navText = context.getString(R.string.end_delivery)
            dialogType = DialogType.WARNING
            content = context.getString(R.string.resume_current_delivery)
        }

        // Codes 14 and 16 share title and buttons but show different reconnect messages. Both
        // codes belong to the disconnectReconnect and tryAgainReconnect sets below.
        14 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.lost_connection_title)
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Disconnect)
            content = context.getString(R.string.lost_socket_reconnect_mdns)
                .textToFillRiteDevice()
        }

        16 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.lost_connection_title)
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Disconnect)
            content =
                context.getString(R.string.lost_socket_reconnect_lcr).textToFillRite()
        }

        400 -> {
            dialogType = DialogType.WARNING
            title = context.getString(R.string.no_internet_connection)
            posText = context.getString(R.string.Okay)
            content = context.getString(R.string.login_no_internet).split("\n")[0]
            localCode = errorCode.toString()
        }

        19 -> {
            title = context.getString(R.string.start_pump_fail)
            posText = context.getString(R.string.Okay)
            content = context.getString(R.string.authentication_fail)
                .textToFillRiteDevice()
        }

        // Code 5 returns its own UNLOCK_PUMP model instead of using the shared defaults.
        5 -> {
            // Without a relay there is nothing to unlock
            if (extra !is RelayEntity) return null
            // Dividing by 60 000 before toInt treats the lock time as milliseconds and truncates
            // to whole minutes: 150 000 becomes 2.
            val time = (extra.getTimeLockRelay(true) / (60 * 1000)).toInt()
            // timeCountDown is in seconds and starts one second below the full span: 2 minutes
            // gives 2 * 60 - 1 = 119. The title passes the code as a format argument to
            // error_code.
            return DialogModel(
                modals = MODALS.UNLOCK_PUMP,
                errorCode = "5",
                errorType = DialogType.UNLOCK_PUMP,
                stringTitle = context.getString(R.string.error_code, errorCode.toString()),
                stringMessage = "$time ${context.getString(R.string.min)}",
                stringButtonOK = context.getString(R.string.Close),
                timeCountDown = time * 60 - 1L
            )
        }

        // Sets only the RECHECK_LOGIN modal, the GENERIC type and the shown code. Title stays
        // empty and the message is fixedMessage or "".
        686868686 -> {
            dialogType = DialogType.GENERIC
            modal = MODALS.RECHECK_LOGIN
            localCode = errorCode.toString()
        }

        // OPTION dialog whose left button opens help tools. Code 502 is also the errorCode the
        // range fallback above reports.
        502 -> {
            modal = MODALS.OPTION
            localCode = errorCode.toString()
            title = context.getString(R.string.cloudbox_not_responding).textToFillRiteDevice()
            posText = context.getString(R.string.Okay)
            navText = context.getString(R.string.help_tools)
            content = context.getString(R.string.cloudbox_timeout).split("\n")[0].textToFillRiteDevice()
        }

        // Sets a left button text but keeps the MESSAGE modal. How many buttons appear depends on
        // how that modal is rendered.
        500 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.no_cb_connection_title).textToFillRiteDevice()
            posText = context.getString(R.string.Okay)
            navText = context.getString(R.string.help_tools)
            content = context.getString(R.string.create_socket_error).split("\n")[0]
                .textToFillRiteDevice()
        }

        301 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.unable_to_connect_to_wifi).textToFillRite()
            posText = context.getString(R.string.Okay)
            navText = context.getString(R.string.help_tools)
            dialogType = DialogType.ERROR
            content = context.getString(R.string.message_301).textToFillRiteDevice()
        }

        // The same five codes that isErrorCodeServer accepts. All offer try again and contact
        // support. 1001 swaps in the wrong-PIN title and message, 1003 has its own message, and
        // the rest share message_1000.
        1000, 1001, 1002, 1003, 1004 -> {
            modal = MODALS.OPTION
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.contact_support)
            localCode = errorCode.toString()
            title = context.getString(R.string.request_failed)
            if (errorCode == 1001) {
                title = context.getString(R.string.admin_wrong_pin_title)
                content = context.getString(R.string.admin_wrong_pin)
            } else {
                content = if (errorCode == 1003) context.getString(
                    R.string.message_1003
                ) else context.getString(R.string.message_1000)
            }
        }

        // Uses the wording of code 1001 and shows "1001", but errorCode in the model stays "21".
        21 -> {
            modal = MODALS.OPTION
            navText = context.getString(R.string.contact_support)
            title = context.getString(R.string.admin_wrong_pin_title)
            content = context.getString(R.string.admin_wrong_pin)
            posText = context.getString(R.string.try_again)
            localCode = "1001"
        }

        // Shows "110" and sets no message, so the message is fixedMessage or "".
        22 -> {
            dialogType = DialogType.WARNING
            modal = MODALS.OPTION
            localCode = "110"
            title = context.getString(R.string.diff_pro_type)
            posText = context.getString(R.string.Continue)
            navText = context.getString(R.string.go_back)
        }

        // replace swaps every "[]" in the resource for lockRelayId, or removes them when it is
        // null.
        110 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.code_110_title)
            val lines = context.getString(R.string.code_110_message)
            content = lines.replace("[]", lockRelayId ?: "")
        }

        813 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.preset_too_small_title)
            posText = context.getString(R.string.Okay)
        }

        117 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.preset_too_large)
            posText = context.getString(R.string.Okay)
            dialogType = DialogType.WARNING
        }

        308 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.code_109_title)
            posText = context.getString(R.string.Okay)
            content = context.getString(R.string.different_wifi_error).split("\n")[0].textToFillRite()
        }

        // Codes 29, 30 and 31 show 805, 806 and 808. They are OPTION prompts with a Disconnect
        // button and belong to the disconnectReconnect set.
        29 -> {
            modal = MODALS.OPTION
            localCode = "805"
            title = context.getString(R.string.wifi_signal_lost_title)
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Disconnect)
            content = context.getString(R.string.wifi_signal_lost_message)
        }

        30 -> {
            modal = MODALS.OPTION
            localCode = "806"
            title = context.getString(R.string.lost_lcr)
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Disconnect)
            content = context.getString(R.string.unable_connect_lcr)
        }

        31 -> {
            modal = MODALS.OPTION
            localCode = "808"
            title = context.getString(R.string.network_connection_error)
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Disconnect)
            content = context.getString(R.string.network_connection_error_title)
        }

        // 801, 805 and 803 set navText, but posText keeps its Okay default, so both button texts
        // read Okay.
        801 -> {
            title = context.getString(R.string.lcr_error)
            navText = context.getString(R.string.Okay)
            localCode = errorCode.toString()
            content = context.getString(R.string.lcr_socket_refuse)
        }

        805 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.lcr_error)
            navText = context.getString(R.string.Okay)
            content = context.getString(R.string.wifi_signal_lost_message)
        }

        803 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.no_wifi_connection)
            navText = context.getString(R.string.Okay)
            content = context.getString(R.string.wifi_signal_lost_message)
        }

        // WARNING OPTION whose left button switches to offline mode.
        407 -> {
            modal = MODALS.OPTION
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.poor_internet_title)
            posText = context.getString(R.string.Okay)
            navText = context.getString(R.string.offline_mode)
            content = context.getString(R.string.poor_internet_msg)
        }

        11014 -> {
            title = context.getString(R.string.phone_number_locked)
            posText = context.getString(R.string.Okay)
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
        }

        // Uses the LOCATION_REQUIRED modal, and its single button text points to Settings.
        105 -> {
            modal = MODALS.LOCATION_REQUIRED
            posText = context.getString(R.string.Settings)
            content = context.getString(R.string.location_access_required_message).textToFillRite()
            title = context.getString(R.string.location_access_required)
            localCode = errorCode.toString()
        }

        11001 -> {
            dialogType = DialogType.WARNING
            title = context.getString(R.string.code_109_title)
            posText = context.getString(R.string.Okay)
            localCode = errorCode.toString()
        }

        115 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.camera_access_needed)
            posText = context.getString(R.string.Settings)
            navText = context.getString(R.string.Okay)
            content = context.getString(R.string.camera_permisson)
            localCode = errorCode.toString()
        }

        118 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.configuration_in_progress)
            posText = context.getString(R.string.Okay)
            dialogType = DialogType.UPDATE_FIRMWARE
            content = context.getString(R.string.configuration_in_progress_mess)
        }

        11000 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.code_109_title)
            posText = context.getString(R.string.Okay)
            content = context.getString(R.string.message_11000)
        }

        11009 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.code_109_title)
            posText = context.getString(R.string.Close)
        }

        // Three server codes share one usage-limit title and show their own number.
        11002, 11011, 11024 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.usage_limits_met)
            posText = context.getString(R.string.Okay)
        }

        11012 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.request_failed)
            posText = context.getString(R.string.Close)
        }

        11021 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.request_failed)
            posText = context.getString(R.string.Close)
        }

        11013 -> {
            title = context.getString(R.string.network_limit_hit)
            posText = context.getString(R.string.Okay)
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
        }

        3008, 3009 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.login_expired)
            posText = context.getString(R.string.to_login)
            content = context.getString(R.string.login_again)
        }

        3011 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.phone_number_not_recognized)
            posText = context.getString(R.string.Close)
            navText = context.getString(R.string.try_again)
            content = context.getString(R.string.try_again_or_contact_your_admin_for_support)
            localCode = errorCode.toString()
        }

        // Capitalises the first character in the default locale, so a resource of "inactive"
        // becomes "Inactive". The isNullOrEmpty check keeps title[0] from running on an empty
        // string.
        100 -> {
            title = context.getString(R.string.inactive)
            if (!title.isNullOrEmpty()) {
                val firstChar = title[0]
                val rest = title.substring(1)
                title = (if (firstChar.isLowerCase()) {
                    firstChar.titlecase(Locale.getDefault())
                } else {
                    firstChar.toString()
                }) + rest
            }
            val message = context.getString(R.string.no_subscription)
            content = message.split("\n")[0].textToFillRiteDevice()
            localCode = errorCode.toString()
        }

        // Uses the same capitalising title as 100 but the tank-inactive message. The final model
        // still applies both fill functions.
        102 -> {
            title = context.getString(R.string.inactive)
            if (!title.isNullOrEmpty()) {
                val firstChar = title[0]
                val rest = title.substring(1)
                title = (if (firstChar.isLowerCase()) {
                    firstChar.titlecase(Locale.getDefault())
                } else {
                    firstChar.toString()
                }) + rest
            }
            val message = context.getString(R.string.tank_not_active)
            content = message.split("\n")[0]
            localCode = errorCode.toString()
        }

        111 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.code_111_title)
            content = context.getString(R.string.code_111_msg)
        }

        // Shows "810" instead of 38.
        38 -> {
            dialogType = DialogType.WARNING
            title = context.getString(R.string.Product_Not_Allowed)
            posText = context.getString(R.string.Okay)
            localCode = "810"
        }

        109 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.code_109_title)
            content = context.getString(R.string.code_109_message)
        }

        3010 -> {
            dialogType = DialogType.WARNING
            posText = context.getString(R.string.Okay)
            title = context.getString(R.string.inactive_driver)
            localCode = errorCode.toString()
        }

        11007 -> {
            modal = MODALS.OPTION
            localCode = errorCode.toString()
            title = context.getString(R.string.title_11007)
            posText = context.getString(R.string.send_new_code)
            navText = context.getString(R.string.try_again)
            content = context.getString(R.string.message_11007)
        }

        3000, 3005 -> {
            posText = context.getString(R.string.try_again)
            title = context.getString(R.string.wrong_pin1)
            localCode = errorCode.toString()
        }

        11008 -> {
            localCode = errorCode.toString()
            title = context.getString(R.string.temporary_code_expired)
            posText = context.getString(R.string.send_new_code)
            content = context.getString(R.string.message_11008)
        }

        11023 -> {
            posText = context.getString(R.string.Close)
            title = context.getString(R.string.Disconnected)
            localCode = errorCode.toString()
        }

        4 -> {
            title = context.getString(R.string.fw_update_fail)
            posText = context.getString(R.string.Okay)
            content = context.getString(R.string.update_fw_error1).textToFillRiteDevice()
        }

        // Codes 42 and 41 form one toggle: 42 offers Enable and 41 offers Disable on a red right
        // button. Both carry a hint under the buttons.
        42 -> {
            modal = MODALS.OPTION
            dialogType = DialogType.AUTO_RETURN_PUMP_LIST
            title = context.getString(R.string.auto_to_pumplist)
            posText = context.getString(R.string.Enable)
            navText = context.getString(R.string.Cancel)
            navDescription = context.getString(R.string.auto_return_pumplist_hint)
            content = context.getString(R.string.auto_return_pumplist_msg)
        }

        41 -> {
            modal = MODALS.OPTION
            dialogType = DialogType.AUTO_RETURN_PUMP_LIST
            title = context.getString(R.string.auto_to_pumplist)
            posText = context.getString(R.string.Disable)
            navText = context.getString(R.string.Cancel)
            navDescription = context.getString(R.string.auto_return_pumplist_hint)
            content = context.getString(R.string.auto_return_pumplist_msg)
            colorNav = RedButtonColor
        }

        // fixedMessage is used when given, otherwise message_116. Unlike most branches, here it
        // outranks the resource text.
        116 -> {
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
            title = context.getString(R.string.limit_hit)
            content = fixedMessage ?: context.getString(R.string.message_116)
        }

        // internetFromListTank chooses between two no-internet messages under the same title.
        408 -> {
            title = context.getString(R.string.no_internet2)
            content =
                if (internetFromListTank) context.getString(R.string.no_internet1) else context.getString(R.string.no_internet_tank)
            localCode = errorCode.toString()
        }

        // Shows "511" with reconnecting and try-again texts. "511" is in the autoReconnect set,
        // and 512 below reuses its texts and shown code as an OPTION prompt.
        511 -> {
            title = context.getString(R.string.cloudbox_not_responding)
                .textToFillRiteDevice()
            content = context.getString(R.string.cloudbox_stuck_response).split("\n")[0]
                .textToFillRiteDevice()
            posText = context.getString(R.string.reconnecting)
            navText = context.getString(R.string.try_again)
            localCode = errorCode.toString()
        }

        512 -> {
            modal = MODALS.OPTION
            localCode = "511"
            title = context.getString(R.string.cloudbox_not_responding).textToFillRiteDevice()
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Close)
            content = context.getString(R.string.cloudbox_stuck_response).split("\n")[0].textToFillRiteDevice()
        }

        200 -> {
            posText = context.getString(R.string.Close)
            localCode = errorCode.toString()
            title = context.getString(R.string.cloud_link_error_title)
                .textToFillRiteDevice()
            content = context.getString(R.string.cloud_link_error_msg).textToFillRiteDevice()
        }

        // Update-required prompt with a single go-to-updates button. It shares DOWNLOADING_OS with
        // the install-progress dialog below.
        69693 -> {
            content = context.getString(R.string.os_update_required_download_msg)
            dialogType = DialogType.DOWNLOADING_OS
            title = context.getString(R.string.os_update_required)
            posText = context.getString(R.string.go_to_updates)
            localCode = errorCode.toString()
        }

        // Install-progress dialog. The hint line under the message shows the current stage taken
        // from extra.
        69692 -> {
            modal = MODALS.INSTALLING_OS
            dialogType = DialogType.DOWNLOADING_OS
            title = context.getString(R.string.install_new_os)
            content = context.getString(R.string.install_progress_message)
            // The two stage names map to localised text. Any other value, such as a progress text,
            // is shown unchanged as the hint.
            val percentage = extra as String
            navDescription = when (percentage) {
                "SENDING_FILES" -> {
                    context.getString(R.string.sending_file)
                }

                "MERGING" -> {
                    context.getString(R.string.merging_file)
                }

                else -> {
                    percentage
                }
            }
            localCode = errorCode.toString()
        }

        69691 -> {
            dialogType = DialogType.DOWNLOADING_OS_SCUCESS
            title = context.getString(R.string.installation_successful)
            content =
                context.getString(R.string.installation_successful_message)
            posText = context.getString(R.string.Done)
            localCode = errorCode.toString()
        }

        37 -> {
            title = context.getString(R.string.network_connection_error)
            content = context.getString(R.string.network_connection_error_title)
            posText = context.getString(R.string.reconnecting)
            localCode = "808"
        }

        // Takes the same text as 305, with the title up to the first period and the message from
        // after it through the last period. "A. B. C" gives title "A" and message " B.". Here it
        // is a plain ERROR message that shows "305".
        409 -> {
            // Title is the first sentence, the message runs up to the last period
            val description = context.getString(R.string.code_305)
                .textToFillRite().textToFillRiteDevice()
            val firstDot = description.indexOf('.')
            val lastDot = description.lastIndexOf('.')
            title = description.substring(0, firstDot)
            content = description.substring(firstDot + 1, lastDot + 1)
            modal = MODALS.MESSAGE
            dialogType = DialogType.ERROR
            posText = context.getString(R.string.Okay)
            localCode = "305"
        }

        // Same split as 409, but as an OPTION prompt with Disconnect and try again. "305" is the
        // one code tryAgainReconnect adds to the disconnectReconnect set.
        305 -> {
            // Title is the first sentence, the message runs up to the last period
            val description = context.getString(R.string.code_305)
                .textToFillRite().textToFillRiteDevice()
            val firstDot = description.indexOf('.')
            val lastDot = description.lastIndexOf('.')
            title = description.substring(0, firstDot)
            content = description.substring(firstDot + 1, lastDot + 1)
            modal = MODALS.OPTION
            navText = context.getString(R.string.Disconnect)
            posText = context.getString(R.string.try_again)
            dialogType = DialogType.ERROR
            localCode = errorCode.toString()
        }

        // Confirmation prompt: End on the right, Cancel on the left.
        15 -> {
            modal = MODALS.OPTION
            navText = context.getString(R.string.Cancel)
            posText = context.getString(R.string.End)
            dialogType = DialogType.WARNING
            title = context.getString(R.string.fill_another)
            content = context.getString(R.string.end_transaction_confirm)
        }

        // Codes 17 and 18 use the TRUCK_SYSTEM_INFO modal with their own dialog types. 17 offers
        // keep and clear, and 18 adds a question mark to the end-load title.
        17 -> {
            dialogType = DialogType.EXISTING_INVENTORY
            modal = MODALS.TRUCK_SYSTEM_INFO
            navText = context.getString(R.string.keep)
            posText = context.getString(R.string.clear)
            title = context.getString(R.string.existing_inventory)
            content = context.getString(R.string.message_existing_inventory)
        }

        18 -> {
            dialogType = DialogType.END_LOAD
            modal = MODALS.TRUCK_SYSTEM_INFO
            navText = context.getString(R.string.Cancel)
            posText = context.getString(R.string.End)
            title = context.getString(R.string.end_load) + "?"
            content = context.getString(R.string.end_load_message)
        }

        // Code 32 reuses the texts of 11007 and shows "11007", but with one Okay button and no
        // OPTION modal.
        32 -> {
            content = context.getString(R.string.message_11007)
            posText = context.getString(R.string.Okay)
            title = context.getString(R.string.title_11007)
            localCode = "11007"
        }

        // Codes 35, 36 and 37 reuse the texts of 29, 30 and 31 and show the same 805, 806 and 808.
        // They offer only a reconnecting button and belong to the autoReconnect set.
        35 -> {
            posText = context.getString(R.string.reconnecting)
            content = context.getString(R.string.wifi_signal_lost_message)
            title = context.getString(R.string.wifi_signal_lost_title)
            localCode = "805"
        }

        36 -> {
            posText = context.getString(R.string.reconnecting)
            content = context.getString(R.string.unable_connect_lcr)
            title = context.getString(R.string.lost_lcr)
            localCode = "806"
        }

        // Sets no shown code, so errorCodeShow is empty and the message is fixedMessage or "".
        39, 40 -> {
            dialogType = DialogType.WARNING
            modal = MODALS.OPTION
            navText = context.getString(R.string.Close)
            posText = context.getString(R.string.try_again)
            title = context.getString(R.string.no_wifi_connection)
        }

        108 -> {
            dialogType = DialogType.WARNING
            navText = context.getString(R.string.help_tools)
            posText = context.getString(R.string.Okay)
            title = context.getString(R.string.pump_in_use_title)
            content = context.getString(R.string.pump_in_use).split("\n")[0]
            localCode = errorCode.toString()
        }

        119 -> {
            dialogType = DialogType.WARNING
            title = context.getString(R.string.title_119)
            content = context.getString(R.string.message_119)
            localCode = errorCode.toString()
        }

        410 -> {
            dialogType = DialogType.WARNING
            title = context.getString(R.string.error_title_410)
            content = context.getString(R.string.error_message_410)
            localCode = errorCode.toString()
        }

        // Returns early as an OPTION prompt with Close and Settings. The type is still the ERROR
        // default, and no errorCodeShow is set.
        411 -> {
            return DialogModel(
                modals = MODALS.OPTION,
                errorCode = errorCode.toString(),
                errorType = dialogType,
                stringMessage = context.getString(R.string.internet_require_msg).textToFillRite(),
                stringTitle = context.getString(R.string.internet_require_title),
                stringButtonLeft = context.getString(R.string.Close),
                stringButtonOK = context.getString(R.string.Settings)
            )
        }

        // Three codes share one no-internet warning. None sets localCode, so nothing is shown as
        // the code.
        600, 412, 413 -> {
            content = context.getString(R.string.internet_require_msg).textToFillRite()
            title = context.getString(R.string.no_internet_connection)
            posText = context.getString(R.string.Okay)
            dialogType = DialogType.WARNING
        }

        // The only code that uses WIFI_NO_INTERNET, with try again and cancel buttons.
        506 -> {
            modal = MODALS.OPTION
            dialogType = DialogType.WIFI_NO_INTERNET
            title = context.getString(R.string.installation_failed)
            content = context.getString(R.string.installation_failed_lost_internet_msg).textToFillRiteDevice()
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Cancel)
            localCode = errorCode.toString()
        }

        507 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.installation_failed)
            content = context.getString(R.string.installation_failed_corrupt_file_msg)
            posText = context.getString(R.string.updates)
            navText = context.getString(R.string.Cancel)
            localCode = errorCode.toString()
        }

        508 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.title_508)
            content = context.getString(R.string.message_508)
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Cancel)
            localCode = errorCode.toString()
        }

        509 -> {
            modal = MODALS.OPTION
            title = context.getString(R.string.installation_failed)
            content = context.getString(R.string.message_509)
            posText = context.getString(R.string.try_again)
            navText = context.getString(R.string.Cancel)
            localCode = errorCode.toString()
        }

        510 -> {
            title = context.getString(R.string.title_510)
            content = context.getString(R.string.message_510)
            posText = context.getString(R.string.Okay)
            localCode = errorCode.toString()
        }

        2001 -> {
            title = context.getString(R.string.code_2001_title)
            posText = context.getString(R.string.Okay)
            localCode = errorCode.toString()
        }

        // Shows "11027" instead of 2003.
        2003 -> {
            posText = context.getString(R.string.Okay)
            title = context.getString(R.string.pump_inuse)
            content = context.getString(R.string.code_2003_msg)
            localCode = "11027"
        }

        3001 -> {
            modal = MODALS.OPTION
            navText = context.getString(R.string.Close)
            posText = context.getString(R.string.contact_support)
            dialogType = DialogType.WARNING
            title = context.getString(R.string.title_3001)
            content = context.getString(R.string.report_a_bug_and_contact_customer_support)
            localCode = errorCode.toString()
        }

        3002 -> {
            title = context.getString(R.string.code_109_title)
            localCode = errorCode.toString()
        }

        3106, 3108 -> {
            dialogType = DialogType.WARNING
            title = context.getString(R.string.code_3106_title)
            content = context.getString(R.string.code_3106_message)
            localCode = errorCode.toString()
        }

        9000 -> {
            posText = context.getString(R.string.Okay)
            content = context.getString(R.string.update_app_required).split("\n")[0].textToFillRite()
            dialogType = DialogType.UPDATE_APP
            title = context.getString(R.string.app_update_ava)
            localCode = errorCode.toString()
        }

        11005, 11010 -> {
            modal = MODALS.OPTION
            navText = context.getString(R.string.Close)
            posText = context.getString(R.string.contact_support)
            title = context.getString(R.string.code_11005_title)
            localCode = errorCode.toString()
        }

        11006 -> {
            modal = MODALS.OPTION
            navText = context.getString(R.string.Close)
            posText = context.getString(R.string.contact_support)
            title = context.getString(R.string.code_11006_title)
            localCode = errorCode.toString()
        }

        11015 -> {
            title = context.getString(R.string.code_11015_title)
            content = context.getString(R.string.code_11015_message)
            navText = context.getString(R.string.Close)
            posText = context.getString(R.string.Okay)
            localCode = errorCode.toString()
        }

        11018 -> {
            title = context.getString(R.string.code_11018_title)
            posText = context.getString(R.string.Okay)
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
        }

        11022 -> {
            navText = context.getString(R.string.Close)
            posText = context.getString(R.string.Okay)
            dialogType = DialogType.WARNING
            title = context.getString(R.string.not_configured)
            localCode = errorCode.toString()
        }

        11025 -> {
            title = context.getString(R.string.no_internet_connection)
            content = context.getString(R.string.network_limit_offline)
            posText = context.getString(R.string.Okay)
            dialogType = DialogType.WARNING
            localCode = errorCode.toString()
        }

        else -> {
            localCode = errorCode.toString()
        }
    }
    // Each title and message goes through textToFillRite and then textToFillRiteDevice, even when
    // a branch has already filled it. errorCode keeps the input number, while errorCodeShow
    // carries localCode.
    return DialogModel(
        modals = modal,
        errorCode = errorCode.toString(),
        errorCodeShow = localCode,
        errorType = dialogType,
        stringMessage = content.textToFillRite().textToFillRiteDevice(),
        stringTitle = title.textToFillRite().textToFillRiteDevice(),
        stringButtonLeft = navText,
        stringButtonOK = posText,
        0f,
        flowActivate = purposeId,
        hintMessage = navDescription,
        backgroundButtonRight = colorNav
    )
}

/**
 * True only for the exact strings "1000" to "1004", the codes of the try-again/contact-support
 * branch. Null and any other string, "1005" included, give false.
 */
val String?.isErrorCodeServer: Boolean
    get() {
        if ("1000" == this || "1001" == this || "1002" == this || "1003" == this || "1004" == this) {
            return true
        }
        return false
    }

/**
 * True for "14", "29", "30" and "31", the OPTION codes whose left button is Disconnect. Null,
 * empty or any other string returns false.
 */
fun String?.disconnectReconnect(): Boolean {
    this?.let { code ->
        if (code.isNotEmpty()) {
            when (code) {
                "14",
                "29",
                "30",
                "31" -> return true
            }
        }
    }
    return false
}

/**
 * The disconnectReconnect set plus "305", which also offers try again next to Disconnect.
 */
fun String?.tryAgainReconnect(): Boolean {
    this?.let { code ->
        if (code.isNotEmpty()) {
            when (code) {
                "14",
                "29",
                "305",
                "30",
                "31" -> return true
            }
        }
    }
    return false
}

/**
 * True for "35", "36", "37" and "511", the codes whose button text is reconnecting. 512 shows
 * "511", but its errorCode string stays "512", so a check on errorCode does not match it.
 */
fun String?.autoReconnect(): Boolean {
    this?.let { code ->
        if (code.isNotEmpty()) {
            when (code) {
                "35",
                "511",
                "36",
                "37" -> return true
            }
        }
    }
    return false
}

/**
 * overrideCode 108 always gives WARNING. Any other value, zero or not, leaves the choice to
 * category. The match is case-sensitive, so "Error" or a null or empty category gives ERROR, while
 * "error" or "Warning" gives WARNING.
 */
fun getDialogTypeCb2(category: String?, overrideCode: Int): DialogType {
    return when {
        overrideCode == 0 -> {
            when {
                category.isNullOrEmpty() -> DialogType.ERROR
                category == "Error" -> DialogType.ERROR
                else -> DialogType.WARNING
            }
        }
        overrideCode == 108 -> {
            DialogType.WARNING
        }
        category.isNullOrEmpty() -> DialogType.ERROR
        category == "Error" -> DialogType.ERROR
        else -> DialogType.WARNING
    }
}

/**
 * Matching is case-insensitive through uppercase(), so "left" gives Left. A null, empty or unknown
 * value falls back to Center.
 */
fun getTextAlignCb2(textAlignCb2: String?): TextAlign {
    return when {
        textAlignCb2.isNullOrEmpty() -> TextAlign.Center
        textAlignCb2.uppercase() == "CENTER" -> TextAlign.Center
        textAlignCb2.uppercase() == "LEFT" -> TextAlign.Left
        textAlignCb2.uppercase() == "RIGHT" -> TextAlign.Right
        else -> TextAlign.Center
    }
}
