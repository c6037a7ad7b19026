package android.fuelcloud.utils

import android.app.Application

var APP_PACKAGE_NAME: String = "com.fuelcloud.android"

/**
 * Top-level vars are process-wide mutable state shared by every caller.
 */
var IS_DEBUG = false

var SHOW_CHECK_PIN = false

var MAIN_SERVER: String = "prefma"
var BUILD_VERSION_NAME: String = "2.7.0"
val AUTH_DOWNLOAD_FILE: String = "YOUR_AUTH_DOWNLOAD_FILE_KEY"
var APP_PUSH_TOKEN = ""
var APP_UUID: String = "YOUR_APP_UUID"
/** The app's Instabug token, which FuelCloudApp builds Instabug with. */
var INSTABUG_TOKEN: String = "YOUR_INSTABUG_TOKEN"
var BUILD_VERSION_CODE: Int = 1272
/**
 * A "FuelCloud_" name also starts with this prefix, so a BLE prefix check accepts Wi-Fi names.
 */
var PREFIX_BLE: String = "FuelCloud"
var PREFIX_WIFI: String = "FuelCloud_"
var MODEL_DEVICE: String = "Android"
var TYPE: String = "mobile"
var PORTAL_ID: Int = 1
var KEY_IV_CB: String = ""
var KEY_HASH_TOKEN_API: String = ""
var KEY_ENCRYPT_256: String = ""
var KEY_IV_256: String = ""
var KEY_CERT_PREPROD: String = ""
var KEY_CERT_PRO: String = ""

val MAX_LENGTH_INPUT = MaxLengthInput

var contextApplication: Application = Application()

/** Key under which AppSettings keeps when the app went to the background. */
const val KEY_APP_ENTER_BACKGROUND = "key_app_enter_background"

internal const val PREFIX_RELAY_LOCK_COUNT = "relay_lock_count_"

/** Key of a relay's count of wrong PINs; [InternalStorage.clearLockRelay] clears them all by prefix. */
fun PREFS_RELAY_LOCK_COUNT(relayId: String): String = PREFIX_RELAY_LOCK_COUNT + relayId

/** Key of the target screen (list or map) a user last chose. */
fun PREFS_SELECT_TARGET_SCREEN(userId: String): String = "select_target_screen_$userId"
