/*
 * Holds the state of a guided demo of the fueling flow. It tracks the section and page being
 * shown, the chosen relay and vehicle, the PIN, SMS and phone entry, the pumped volume and the
 * preset inputs. When it is built without relays, vehicles or user, the constructor fills those
 * from embedded JSON parsed with Gson. All other members are read-only values derived from these
 * fields: pump colors and volume text from pumpVolume and the relay's tank, a vehicle list
 * filtered by mSearchValue, one character per entry box for the phone and SMS fields, and preset
 * limits checked against the selected vehicle's capacity. Error dialogs are built from
 * mErrorStatus, and 117 is the code that overLimit reports.
 */
package android.fuelcloud.com.menu.demo.data

import android.content.Context
import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.api.resmodel.TankLoginResponse
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.anonymusflow.authorize.data.PINState
import android.fuelcloud.com.menu.demo.MenuSections
import android.fuelcloud.com.theme.PumpBeginColor
import android.fuelcloud.com.theme.PumpProgressColor
import android.fuelcloud.com.utils.formatVolumeCB
import android.fuelcloud.com.utils.getUnitNameByKey
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.databases.VehicleEntity
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.removeTrailingZeros
import android.fuelcloud.utils.roundOffDecimal

import androidx.compose.ui.graphics.Color

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Locale

import org.json.JSONObject

/**
 * Mixes var and val properties. The val ones (error, preset and search fields) change only through
 * copy(), while the var ones can also be set on an existing instance.
 */
data class MenuDemoState(
    var targetState: MenuSections = MenuSections.Intro,
    var currentWebPortalPage: Int = 0,
    var currentIntroPage: Int = 0,
    var relay: RelayEntity? = null,
    var relayPumping: RelayEntity? = null,
    var pinState: PINState = PINState.NONE,
    var mPin: String = "",
    var mSms: String? = null,
    var mPhoneNumber: String? = null,

    //Demo Data
    var listRelay: MutableList<RelayEntity>? = null,
    var vehicles: List<VehicleEntity>? = null,
    var selectedVehicleEntity: VehicleEntity? = null,
    var userEntity: UserEntity? = null,
    var isShowDialogDriverCode: Boolean = false,
    var isShowDialogVehicleCode: Boolean = false,

    //Pump
    var textForeground: String = "",
    var textBackground: String = "(000) 000-0000",
    var pumpVolume: Double = 0.0,

    //Register Pin Code
    var isLoading: Boolean = false,
    var countries: List<CountriesModel>? = null,
    val mErrorStatus: Int = 0,
    val messageError: String? = null,
    var selectedCountry: CountriesModel? = CountriesModel.getCountryUS(),
    var phoneFormat: String = "(###) ###-####",

    //Preset Volume
    val showPreset: Boolean = false,
    val presetVolume: String = "",
    val presetType: Int = 0,

    //Vehicle id
    val mSearchValue: String? = null,
    val isPressSearch: Boolean = false,
) {
    init {
        // This runs for every constructor call, including copy(). The demo data is parsed here
        // only when listRelay, vehicles and userEntity were all left null; otherwise the values
        // that were passed in are kept.
        if (listRelay == null && vehicles == null && userEntity == null) {
            createDemoData()
        }
    }

    /**
     * Parses two embedded JSON strings. The first is a tank array whose relays are flattened into
     * listRelay. The second is a login response whose user supplies vehicles and userEntity. A
     * parse failure is rethrown, so when this runs from init it escapes the constructor.
     */
    fun createDemoData() {
        //List tank
        try {
            // The TypeToken keeps the generic ArrayList<TankEntity> type, so Gson builds
            // TankEntity elements instead of untyped maps.
            val type = object : TypeToken<ArrayList<TankEntity>>() {}.type
            // Holds two tank records with one relay each, so listRelay ends up with exactly two
            // entries in tank order.
            val jsonCache =
                "[{\"id\":1,\"name\":\"Quick Tour Pump\",\"price\":\"1\",\"inventory_units\":\"gal\",\"status\":1,\"changed\":1593405891,\"updated_at\":\"2020-06-29 04:44:51\",\"type\":1,\"require_2fa\":0,\"subscription\":1,\"serial\":\"0000000000000000\",\"device_id\":203022,\"device_name\":\"hang test box 1\",\"w_n_m_enabled\":1,\"in_calibration\":0,\"device_type\":1,\"location_id\":201846,\"location_name\":\"Portland Fuel Yard\",\"location_lat\":0,\"location_lon\":0,\"location_type\":\"MOBILE\",\"distance\":19.785,\"inventory\":502.13,\"product_id\":883,\"product_name\":\"BIO-DIESEL B10\",\"product_type_code\":\"diesel\",\"product_type_name\":\"Diesel\",\"wrong_pin_attempts\":3,\"driver_pin_length\":5,\"is_sms_verify_authenticate\":0,\"company_id\":200023,\"company_name\":\"Demo Fuel Co\",\"offline_transaction_limit\":4,\"jobber_pin_length\":5,\"is_delete\":0,\"lcr_configuration_id\":null,\"connection_type\":null,\"wifi_security_type\":null,\"wifi_ssid\":null,\"wifi_password\":null,\"ip_address\":null,\"ip_port\":null,\"relays\":[{\"device_id\":203022,\"relay_id\":137,\"name\":\"Quick Tour Pump\",\"kfactor\":1,\"cb_fw\":null,\"w_n_m_enabled\":1,\"in_calibration\":0,\"device_status\":1,\"unit\":1,\"port\":0,\"serial\":\"0000000000000000\"}],\"product\":{\"id\":883,\"name\":\"BIO-DIESEL B10\",\"type_code\":\"diesel\",\"type_name\":\"Diesel\"}},{\"id\":1,\"price\":\"8\",\"inventory_units\":\"gal\",\"name\":\"Quick Tour Network Pump\",\"status\":1,\"changed\":1588049458,\"updated_at\":\"2020-04-28 04:50:58\",\"type\":50,\"require_2fa\":0,\"subscription\":1,\"serial\":\"0000000000000000\",\"device_id\":203037,\"device_name\":\"Verifone Commander\",\"w_n_m_enabled\":0,\"in_calibration\":0,\"device_type\":50,\"location_id\":201880,\"location_name\":\"Portland Fuel Yard\",\"location_lat\":0,\"location_lon\":0,\"location_type\":\"MOBILE\",\"distance\":19.785,\"inventory\":null,\"product_id\":900,\"product_name\":\"BIO-DIESEL B10\",\"product_type_code\":\"special\",\"product_type_name\":\"Special\",\"wrong_pin_attempts\":3,\"driver_pin_length\":5,\"is_sms_verify_authenticate\":1,\"company_id\":200132,\"company_name\":\"Demo Fuel Co\",\"offline_transaction_limit\":3,\"jobber_pin_length\":5,\"is_delete\":0,\"lcr_configuration_id\":null,\"connection_type\":null,\"wifi_security_type\":null,\"wifi_ssid\":null,\"wifi_password\":null,\"ip_address\":null,\"ip_port\":null,\"relays\":[{\"device_id\":203037,\"relay_id\":138,\"name\":\"Quick Tour Network Pump\",\"kfactor\":null,\"cb_fw\":null,\"w_n_m_enabled\":0,\"in_calibration\":0,\"device_status\":1,\"unit\":0,\"port\":1,\"serial\":\"0000000000000000\"}],\"product\":{\"id\":900,\"name\":\"Generic Product\",\"type_code\":\"special\",\"type_name\":\"Special\"},\"network\":{\"id\":11,\"name\":\"QCNETWORK\"},\"verifone_fuel_product\":[{\"fuel_grades\":\"1\",\"grade_descriptions\":\"Unleaded\"},{\"fuel_grades\":\"7\",\"grade_descriptions\":\"Mid-Grade\"},{\"fuel_grades\":\"8\",\"grade_descriptions\":\"Premium\"}]}]"
            val listTanks = Gson().fromJson(jsonCache, type) as ArrayList<TankEntity>
            // Starts from a fresh list, so calling createDemoData again replaces the relays
            // instead of appending to them.
            listRelay = mutableListOf()
            listTanks.forEach { tankEntity ->
                if (tankEntity.listRelay?.isNotEmpty() == true) {
                    tankEntity.listRelay?.forEach {
                        // This back-reference is how volumeCount, unitName, productName,
                        // presetInput and maxPreset reach price, unit and product through
                        // relay.tankEntity.
                        it.tankEntity = tankEntity
                        listRelay?.add(it)
                    }
                }
            }

            //Login
            val jsonResultLogin =
                "{\"result\":{\"recent_vehicles\":[],\"sessid\":\"SESSION_ID_PLACEHOLDER\",\"session_name\":\"SESSION_NAME_PLACEHOLDER\",\"token\":\"TOKEN_PLACEHOLDER\",\"tank\":{\"id\":1,\"name\":\"Quick Tour Pump\",\"code\":null,\"status\":1,\"changed\":1593575391,\"updated_at\":\"2020-07-01 03:49:51\",\"company_id\":200569,\"product_id\":883,\"type\":1,\"company_name\":\"Demo Fuel Co\",\"driver_pin_length\":5,\"jobber_pin_length\":5,\"fill_selection\":\"1\",\"offline_transaction_limit\":\"150\",\"price\":\"1\",\"tax_rate_per_unit\":\"0.0000\",\"inventory_units\":\"gal\",\"tank_shape\":\"cylinder-h\",\"tank_capacity\":58751.8,\"current_inventory\":7549.1709,\"low_level\":35,\"critical_low_level\":25,\"high_level\":0,\"critical_high_level\":0,\"variance_tolerance\":5,\"length_1\":100,\"length_2\":0,\"width_1\":0,\"width_2\":0,\"diameter_1\":10,\"diameter_2\":0,\"simulator_value\":false,\"location_id\":200941,\"location_status\":1,\"require_2fa\":0,\"master\":201367,\"is_auto_printing\":0,\"is_require_search_vehicle\":0,\"minimum_character_search\":0,\"max_end_inch\":120,\"product\":{\"id\":883,\"name\":\"BIO-DIESEL 10\",\"status\":1},\"relays\":[{\"device_id\":203022,\"relay_id\":137,\"name\":\"Quick Tour Pump\",\"serial\":\"0000000000000000\",\"kfactor\":10,\"cb_fw\":null,\"unit\":1,\"port\":0,\"w_n_m_enabled\":0,\"in_calibration\":0,\"unit_price_enabled\":0},{\"device_id\":203037,\"relay_id\":138,\"name\":\"Quick Tour Network Pump\",\"serial\":\"0000000000000000\",\"kfactor\":10,\"cb_fw\":null,\"unit\":1,\"port\":1,\"w_n_m_enabled\":0,\"in_calibration\":0,\"unit_price_enabled\":0}],\"device\":{\"id\":203022,\"serial\":\"0000000000000000\",\"name\":\"MOB_CB_Demo\",\"noflow_timeout\":60,\"timeout\":180,\"status\":1,\"kfactor\":10,\"cb_fw\":null,\"relay_label\":\"Quick Tour Pump\",\"device_type\":2},\"unit\":1,\"port\":0,\"location\":{\"id\":200941,\"name\":\"Portland Fuel Yard\",\"address\":\"Portland\",\"city\":\"Portland\",\"country\":\"US\",\"state\":\"US\",\"time_zone\":7},\"subscription\":1},\"driver\":{\"twofa\":\"TWOFA_PLACEHOLDER\",\"id\":1,\"status\":1,\"roles\":\"Driver\",\"name\":\"Wile E. Coyote\",\"company_id\":200569,\"schedule\":[{\"id\":0,\"status\":1,\"start\":\"00:00\",\"end\":\"23:59\"},{\"id\":1,\"status\":1,\"start\":\"00:00\",\"end\":\"23:59\"},{\"id\":2,\"status\":1,\"start\":\"00:00\",\"end\":\"23:59\"},{\"id\":3,\"status\":1,\"start\":\"00:00\",\"end\":\"23:59\"},{\"id\":4,\"status\":1,\"start\":\"00:00\",\"end\":\"23:59\"},{\"id\":5,\"status\":1,\"start\":\"00:00\",\"end\":\"23:59\"},{\"id\":6,\"status\":1,\"start\":\"00:00\",\"end\":\"23:59\"}],\"limit_schedule\":null,\"is_all_access\":1,\"is_all_schedule\":1,\"language\":\"en\",\"phone\":null,\"is_no_network_limit\":1,\"network_limit\":null,\"sms_code\":null,\"driver_type\":1,\"return_to_pump_screen\":0,\"inventory_units\":\"gal\",\"firmware_url\":\"\",\"firmware_version\":\"3.54.74\",\"firmware_md5\":\"\",\"firmware_publish\":1,\"firmware_forced\":0,\"vehicles\":[{\"id\":1,\"name\":\"Truck 1 - 2 gallon limit\",\"status\":1,\"capacity\":2,\"is_all_products\":1,\"product_type\":null,\"is_all_restricted_products\":1,\"product_id\":null,\"is_recent\":0,\"updated_at\":\"2020-06-19 03:13:48\",\"code\":null,\"barcode_1\":null,\"barcode_2\":null,\"barcode_3\":null,\"products\":[{\"id\":883,\"name\":\"BIO-DIESEL B10\",\"status\":1}],\"unit\":\"gal\",\"vehicle_type\":\"vehicle\",\"is_mapped\":0,\"odometer\":null},{\"id\":2,\"name\":\"Truck 2 - 50 gallon limit\",\"status\":1,\"capacity\":50,\"is_all_products\":1,\"product_type\":\"diesel\",\"is_all_restricted_products\":1,\"product_id\":883,\"is_recent\":0,\"updated_at\":\"2020-07-01 03:49:51\",\"code\":null,\"barcode_1\":null,\"barcode_2\":null,\"barcode_3\":null,\"products\":[{\"id\":883,\"name\":\"BIO-DIESEL B10\",\"status\":1}],\"unit\":\"gal\",\"vehicle_type\":\"vehicle\",\"is_mapped\":0,\"odometer\":null},{\"id\":3,\"name\":\"Truck 3 - no limit\",\"status\":1,\"capacity\":0,\"is_all_products\":1,\"product_type\":\"diesel\",\"is_all_restricted_products\":1,\"product_id\":883,\"is_recent\":0,\"updated_at\":\"2020-07-01 03:49:51\",\"code\":null,\"barcode_1\":null,\"barcode_2\":null,\"barcode_3\":null,\"products\":[{\"id\":883,\"name\":\"BIO-DIESEL B10\",\"status\":1}],\"unit\":\"gal\",\"vehicle_type\":\"vehicle\",\"is_mapped\":0,\"odometer\":null}]},\"fuel_timer\":25,\"current_date_utc_timestamp\":1594091500},\"status\":true}"
            // The payload sits under "result". getString returns that object as JSON text, and
            // Gson then maps it to TankLoginResponse. Only the user part of the response is used
            // afterwards.
            val resJsonCachedLoginRaw = JSONObject(jsonResultLogin).getString("result")
            val tankLoginResponse = Gson().fromJson(resJsonCachedLoginRaw, TankLoginResponse::class.java)
            // In the embedded data the user has three vehicles, with capacities 2, 50 and 0.
            vehicles = tankLoginResponse?.userEntity?.vehicles
            userEntity = tankLoginResponse.userEntity
        } catch (th: Throwable) {
            throw th
        }
    }


    /**
     * Any positive volume counts as fueling. A volume of 0.0, or below, means the pump has not
     * started.
     */
    fun fuelingInProgress(): Boolean {
        return this.pumpVolume > 0.0
    }

    /**
     * Both colors switch on the same pumpVolume test, so background and text change together once
     * the first volume arrives.
     */
    val backgroundColor: Color
        get() = if (fuelingInProgress()) PumpProgressColor else PumpBeginColor

    val textPumpColor: Color
        get() = if (fuelingInProgress()) Color.White else Color.Black

    /**
     * Has three outcomes. With isPrice on a price-enabled relay it gives "$" plus volume times
     * priceWithTax, using 1.0 if the price is missing. With isPrice but no price it gives the bare
     * volume. Without isPrice it gives the volume followed by unitName. For example, pumpVolume
     * 2.5 and priceWithTax 8 format 20.0. The relay's kfactor goes in as totalizerValue, and 0.0
     * is used when there is no relay.
     */
    fun volumeCount(isPrice: Boolean): String {
        val count = pumpVolume
        val price = relay?.tankEntity?.priceWithTax
        DebugLog.e("pumpVolume:$count ||Price:$price")
        return if (isPrice) {
            if (enablePrice()) "$" + formatVolumeCB(
                volumeValue = count * (relay?.tankEntity?.priceWithTax ?: 1.0),
                totalizerValue = relay?.kfactor ?: 0.0
            )
            else formatVolumeCB(
                volumeValue = count,
                totalizerValue = relay?.kfactor ?: 0.0
            )
        } else formatVolumeCB(
            volumeValue = count,
            totalizerValue = relay?.kfactor ?: 0.0
        ) + " " + unitName
    }

    /**
     * Returns false when no relay is selected, so volumeCount then never adds a "$".
     */
    fun enablePrice(): Boolean {
        return relay?.priceEnable() ?: false
    }

    /**
     * Returns every vehicle when the search is blank, otherwise only those whose checkFilter
     * accepts the search text. If none match, the list holds a single marker VehicleEntity
     * carrying the search text as its name. The list object is new, but its elements are the same
     * instances held in vehicles.
     */
    fun getListVehicle(): ArrayList<VehicleEntity?> {
        val listVehicles: ArrayList<VehicleEntity?> = arrayListOf()
        listVehicles.addAll(vehicles ?: ArrayList())
        // A whitespace-only search counts as no search and returns the full list. The untrimmed
        // text is still what checkFilter receives.
        if (!mSearchValue?.trim().isNullOrEmpty()) {
            val newCoords = arrayListOf<VehicleEntity>()
            listVehicles.forEach {
                if (it?.checkFilter(mSearchValue ?: "") == true) {
                    newCoords.add(it)
                }
            }
            listVehicles.clear()
            // The marker's id tells the UI which row to draw. "show_empty_search" is used once
            // search has been pressed, and "show_search_button" before that.
            if (newCoords.isEmpty()) {
                if (isPressSearch) {
                    val item = VehicleEntity()
                    // The !! cannot fail here, because this branch is reached only when the
                    // trimmed search text is non-empty.
                    item.name = mSearchValue!!
                    item.id = "show_empty_search"
                    listVehicles.add(item)
                } else {
                    val item = VehicleEntity()
                    item.name = mSearchValue!!
                    item.id = "show_search_button"
                    listVehicles.add(item)
                }
            } else {
                listVehicles.addAll(newCoords)
            }
        }
        return listVehicles
    }

    /**
     * Returns the search text only when it matched at least one vehicle, that is, when the
     * filtered list holds no marker row. It returns null for a blank search or when nothing
     * matches. It calls getListVehicle, so the filtering runs a second time.
     */
    fun getTextForSearch(): String? {
        DebugLog.e("getTextForSearch:$mSearchValue")
        return if (mSearchValue?.trim().isNullOrEmpty().not()) {
            val show = getListVehicle().firstOrNull {
                it?.id == "show_search_button" || it?.id == "show_empty_search"
            } == null
            if (show) mSearchValue else null
        } else {
            null
        }
    }

    /**
     * Empty when there is no relay or tank. It feeds volumeCount, preset, presetValueShow and the
     * capacity lookups by unit.
     */
    val unitName: String
        get() = relay?.tankEntity?.getInventoryUnit ?: ""

    /**
     * Lowercases with Locale.ROOT so the text does not depend on the device language. It falls
     * back to "gallons".
     */
    val unitNameFull: String
        get() = relay?.tankEntity?.unitNameFull?.lowercase(Locale.ROOT)
            ?: "Gallons".lowercase(Locale.ROOT)

    /**
     * A VeriFone relay gets no unit label. Every other relay is resolved from the tank's inventory
     * unit through string resources.
     */
    fun getUnitNamePreset(mContext: Context): String {
        return if (relay?.isVeriFone() == true) "" else getUnitNameByKey(
            relay?.tankEntity?.getInventoryUnit,
            context = mContext
        )
    }

    val productName: String
        get() = relay?.tankEntity?.product?.name ?: ""

    /**
     * Maps a display slot to a typed digit; slots 3 and 7 are separators. Slots 0–2 read digits
     * 0–2, slots 4–6 read digits 3–5, and slots from 8 on read digit index-2. A separator shows
     * '_' only once enough digits exist. For example, with "5035551" slot 7 gives '_', slot 8
     * gives '1' and slot 9 is out of range. With no digits typed, every slot returns null.
     */
    fun getPhoneItem(index: Int): Char? {
        val length = mPhoneNumber?.length ?: 0
        return if (length == 0) null else if (index == 3 && length >= 3 || index == 7 && length >= 7) '_'
        else try {
            when {
                index > 7 -> mPhoneNumber?.get(index - 2)
                index > 3 -> mPhoneNumber?.get(index - 1)
                else -> mPhoneNumber?.get(index)
            }
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    /**
     * Follows the same layout as getPhoneItem, with underscores at the two separator slots and a
     * star in each digit slot.
     */
    fun getPhoneHintItem(index: Int): Char {
        return when {
            index == 3 -> '_'
            index == 7 -> '_'
            else -> '✽'
        }
    }

    /**
     * Returns null for slots past the typed code, and for every slot when mSms is null.
     */
    fun getSmsItem(index: Int): Char? {
        return if (index < (mSms?.length ?: 0)) {
            mSms?.get(index)
        } else {
            null
        }
    }

    /**
     * Returns 117 when the preset, converted to volume, exceeds the selected vehicle's capacity in
     * the tank's unit. Otherwise it returns 0, and an empty preset always gives 0. For example, a
     * volume preset of "60" against a capacity of 50 gives 117. With no vehicle, capacity equals
     * the 9999999.0 cap that presetInput never exceeds, so the result is 0.
     */
    fun overLimit(): Int {
        return if (presetVolume.isEmpty()) {
            0
        } else {
            val capacity: Double = selectedVehicleEntity?.getCapacityByUnit(unitName) ?: 9999999.0
            val mCurrentPreset = presetInput
            DebugLog.e("currentPreset:$mCurrentPreset ||mCapacity:$capacity")
            if (mCurrentPreset > capacity) {
                117
            } else {
                0
            }
        }
    }

    /**
     * A VeriFone relay always shows type 1. Any other relay shows the chosen presetType.
     */
    val presetTypeShow: Int
        get() {
            return if (relay != null && relay?.isVeriFone() == true) {
                1
            } else {
                presetType
            }
        }

    val presetInput: Double
        get() {
            var result = 9_999_999.00
            if (presetType == 0) {
                if (presetVolume.isNotEmpty()) {
                    result = presetVolume.toDouble().coerceAtMost(9999999.0)
                }
            } else {
                if ((relay?.tankEntity?.priceWithTax ?: 0.0) > 0.0 && presetVolume.isNotEmpty()) {
                    result = (presetVolume.toDouble() / (relay?.tankEntity?.priceWithTax
                        ?: 0.0)).coerceAtMost(9999999.0)
                }
            }
            return result
        }

    /**
     * Keeps the typed text untrimmed, unlike preset below. Volume mode appends the unit, and any
     * other type prefixes "$".
     */
    val presetValueShow: String
        get() {
            return if (presetVolume.isEmpty()) {
                ""
            } else if (presetType == 0) {
                "$presetVolume $unitName"
            } else {
                "$$presetVolume"
            }
        }

    /**
     * Builds the highest allowed preset for the error message. In volume mode it is the rounded
     * vehicle capacity with trailing zeros stripped, plus the full unit name with a capital first
     * letter. In price mode it is capacity times price, so a capacity of 50 at price 8 rounds
     * 400.0. With no vehicle the 9999999 cap is used.
     */
    val maxPreset: String
        get() {
            val capacity: Double = selectedVehicleEntity?.getCapacityByUnit(unitName) ?: 9999999.00
            return if (presetType == 0) {
                (roundOffDecimal(capacity).toString().removeTrailingZeros() + " " + unitNameFull.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
            } else {
                return ("$" + roundOffDecimal(capacity * (relay?.tankEntity?.priceWithTax ?: 0.0)).toString().removeTrailingZeros())
            }
        }

    /**
     * Shows the vehicle's raw capacity, not converted by unit, only when it is nonzero, not NaN,
     * not the cap, and not above presetInput. For example, capacity 50 with a volume preset of 60
     * is shown. With an empty preset, presetInput is the cap, so any real capacity is shown.
     */
    val capacity: String?
        get() {
            val capacityValue: Double = selectedVehicleEntity?.capacity ?: 0.00
            return if (capacityValue != 0.0 && capacityValue.isNaN().not() && (capacityValue > presetInput).not() && capacityValue != 9999999.00) {
                formatVolumeCB(
                    capacityValue,
                    1.00
                )
            } else {
                null
            }
        }

    /**
     * Null when nothing is typed. Otherwise the trimmed text gets a "$" prefix for type 1 or a
     * unit suffix for any other type.
     */
    val preset: String?
        get() {
            return if (presetVolume.isEmpty()) {
                null
            } else {
                if (presetType == 1) {
                    "$" + presetVolume.trim()
                } else {
                    presetVolume.trim() + " " + unitName
                }
            }
        }

    fun showErrorCode(context: Context): DialogModel? {
        // Only 117 has a message of its own, which embeds maxPreset. Every other code builds the
        // dialog with the server's message, if any (a refused quote).
        val textError = when (mErrorStatus) {
            117 -> context.getString(R.string.preset_invalid_android, maxPreset)
            else -> messageError ?: ""
        }
        // The status code goes to createDialogModel together with the text. When mErrorStatus is
        // not 117 and messageError is null, the text passed is empty.
        return createDialogModel(context, mErrorStatus, fixedMessage = textError)
    }
}
