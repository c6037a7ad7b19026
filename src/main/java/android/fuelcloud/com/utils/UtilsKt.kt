/*
 * Shared top-level helpers for the app. They cover text and number formatting, unit conversion to
 * gallons, date and time strings, driver and company fueling limits, saving login data to
 * AppDatabase, the JSON payload that starts a pump, Wi-Fi connect and disconnect, and intents that
 * open system apps. Limit handling runs as a chain: getLimitsInfo turns a LimitsModel and an
 * AccumulatedEntity into a LimitsDetailsModel, and checkDriverHitLimits checks the driver limits
 * before handing off to checkCompanyHitLimits. After a fill, checkUpdateLimit calls updateLimits
 * and stores the changed user. saveDataLogin writes the user, tank, matching relay, vehicles and
 * an encrypted PIN record, which getUseOffline later reads back for offline login. Several
 * functions read or write shared singletons: UserRepository, AppSettings, NetworkHelper and the
 * private lastSoundPool.
 */
package android.fuelcloud.com.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.fuelcloud.api.network.getLocalIpAddress
import android.fuelcloud.api.resmodel.DeliveryTransactonDetailModel
import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.api.resmodel.ProductGroupTransactionModel
import android.fuelcloud.api.resmodel.ShiftSummaryGroupTransactionModel
import android.fuelcloud.api.resmodel.TankLoginResponse
import android.fuelcloud.api.resmodel.TargetType
import android.fuelcloud.api.resmodel.TransactionViewModel
import android.fuelcloud.api.resmodel.TransactonRegisterModel
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.customs.findActivity
import android.fuelcloud.com.customs.textToFillRite
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.models.LimitsDetailsModel
import android.fuelcloud.connectwifi.SuggestionWifi
import android.fuelcloud.connectwifi.WifiUtils
import android.fuelcloud.connectwifi.wifiConnect.ConnectionErrorCode
import android.fuelcloud.connectwifi.wifiConnect.ConnectionSuccessListener
import android.fuelcloud.connectwifi.wifiDisconnect.DisconnectionErrorCode
import android.fuelcloud.connectwifi.wifiDisconnect.DisconnectionSuccessListener
import android.fuelcloud.databases.AccumulatedEntity
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.FieldEntity
import android.fuelcloud.databases.PumpActivateEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.RelayLoginEntity
import android.fuelcloud.databases.ScheduleEntity
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.databases.model.LimitsModel
import android.fuelcloud.databases.model.SiteEntity
import android.fuelcloud.enums.ErrorCodeFW
import android.fuelcloud.enums.GroupType
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.AES256Util
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.PREFIX_WIFI
import android.fuelcloud.utils.checkSameNetwork
import android.fuelcloud.utils.formatVolumeUnit
import android.fuelcloud.utils.getDateFromString
import android.fuelcloud.utils.suggestionWifiConnect
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.SoundPool
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import androidx.print.PrintHelper
import com.google.android.gms.maps.model.LatLng
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Input that trims to nothing, counting every character at or below a space as blank, gives an
 * empty string. Otherwise only the first character is uppercased in the default locale and the
 * rest is kept as is, so "fuel cloud" becomes "Fuel cloud".
 */
fun capitizeString(str: String?): String {
    return if (str?.trim { it <= ' ' } == "") "" else {
        str?.substring(0, 1)?.uppercase(
            Locale.getDefault()
        ) + str?.substring(1)
    }
}

/**
 * Leaves the manufacturer out when the model already starts with it; the startsWith check is
 * case-sensitive. The result is then title-cased word by word, so manufacturer "maker" with model
 * "maker tab" gives "Maker Tab", and model "tab" gives "Maker Tab" too.
 */
fun deviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return if (model.startsWith(manufacturer)) {
        model.getCapitalizeWords()
    } else {
        "$manufacturer $model".getCapitalizeWords()
    }
}

/**
 * Lowercases the whole string first, then uppercases the first letter of each piece split on a
 * single space. "FUEL  LOG" keeps its empty middle piece and gives "Fuel  Log". Letters inside a
 * word are never left uppercase.
 */
fun String.getCapitalizeWords(): String {
    return lowercase(Locale.getDefault()).split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
}

/**
 * Keeps the first word exactly as given and lowercases every later word, so "Total Volume Filled"
 * becomes "Total volume filled". Words are split and rejoined on single spaces.
 */
fun String.getLowercaseSecondWords(): String {
    var result = ""
    this.split(" ").forEachIndexed { index, word ->
        if (index > 0) {
            result += " ${word.lowercase()}"
        } else {
            result = word
        }
    }
    return result
}

/**
 * Normalizes a decimal typed into a field by dropping leading zeros from the integer part and
 * keeping the fraction as typed. "007.5" gives "7.5" and "12." stays "12.", while ".5" gives an
 * empty string because the integer part is empty. The integer part goes through toInt, so callers
 * must pass digits only; toInt throws NumberFormatException on anything else or on an empty whole
 * string.
 */
fun convertDecimalDigitsInputFilter(text: String): TextFieldValue {
    val strFormat = if (text.contains(".")) {
        val list = text.split(".")
        if (list[0].isNotEmpty()) {
            val numerical = list[0].toInt().toString()
            numerical + formatDecimalDigits(list[1])
        } else {
            ""
        }
    } else {
        // Text without a dot is trimmed and parsed, so "  0042" becomes "42".
        text.trim().toInt().toString()
    }
    // The cursor is placed at the length of the original text, not the normalized one. Removing
    // leading zeros can therefore leave the selection past the new end.
    return TextFieldValue(strFormat, TextRange(text.length))
}

/**
 * An empty fraction still returns "." so that a value being typed, such as "12.", keeps its
 * trailing dot between keystrokes.
 */
fun formatDecimalDigits(text: String): String {
    return if (text.isNotEmpty()) {
        ".$text"
    } else {
        "."
    }
}

/**
 * Asks the platform whether this app may change system settings; Settings.System.canWrite answers
 * for the calling package.
 */
fun checkWritePermission(context: Context): Boolean {
    return Settings.System.canWrite(context)
}

/**
 * Starts from the ErrorCodeFW entry whose errorCode matches, if any. The SENDING_FILES and MERGING
 * codes are replaced by their plain names. Any other code takes the ErrorCodeManagement message
 * when one exists, otherwise it keeps the ErrorCodeFW message. Returns null when neither table
 * knows the code.
 */
fun messageProgressUpdateCBOS(errorCodeFW1: Int): String? {
    var message = ErrorCodeFW.values().find { it.errorCode == errorCodeFW1 }?.message
    when (errorCodeFW1) {
        ErrorCodeFW.SENDING_FILES.errorCode -> {
            message = "SENDING_FILES"
        }

        ErrorCodeFW.MERGING.errorCode -> {
            message = "MERGING"
        }

        else -> {
            val messageCB = ErrorCodeManagement.getErrorCB(errorCodeFW1)?.mMessage
            if (messageCB != null) {
                message = messageCB
            }
        }
    }

    return message
}

/**
 * An empty string passes because the loop never runs. Char.isDigit also accepts non-ASCII Unicode
 * digits, not only 0 to 9.
 */
fun isNumeric(toCheck: String): Boolean {
    for (c in toCheck) {
        if (!c.isDigit()) return false
    }
    return true
}

/**
 * Maps a server history record onto a local TransactionEntity for bulk delivery screens. The
 * driver name and id come from the logged-in user in AppSettings, not from the history record, and
 * volume comes from getTotalVolume(false).
 */
fun convertHistoryToBulkTransaction(historyTransactionModel: HistoryTransactionModel): TransactionEntity {
    val user = AppSettings.userLogin?.user
    return TransactionEntity().apply {
        tankName = historyTransactionModel.refDestinationName
        productID = historyTransactionModel.productId
        productName = historyTransactionModel.productName
        refCompanyName = historyTransactionModel.refCompanyName
        siteName = historyTransactionModel.locationName
        deliveryCompany = historyTransactionModel.companyName
        deliveryDriver = user?.name
        bolNumber = historyTransactionModel.bolNumber
        created = historyTransactionModel.created
        // The date string shows date and time without seconds. getTimeFromTimeMilli treats a value
        // of ten digits or fewer as seconds, so created may hold either seconds or milliseconds.
        createdString = historyTransactionModel.created?.let { getTimeFromTimeMilli(it.toLong(), true, true, false) }
        driverId = user?.id
        endingInches = historyTransactionModel.endingInches
        fillSelection = historyTransactionModel.fillSelection
        gallonsFilled = historyTransactionModel.getTotalVolume(false)
        groupID = historyTransactionModel.groupId
        groupType = historyTransactionModel.groupType
        id = historyTransactionModel.id
        inventoryUnit = historyTransactionModel.inventoryUnit
        pricePerGallon = historyTransactionModel.price_2
        productID = historyTransactionModel.productId
        refDestinationName = historyTransactionModel.refDestinationName
        shiftID = historyTransactionModel.shiftID
        startingInches = historyTransactionModel.startingInches
        tankId = historyTransactionModel.tankId
        type = historyTransactionModel.type
    }
}

/**
 * Fills the "%@" placeholder of price_unit_format with the localized unit name. isEnterName asks
 * getUnitNameByKey for the singular form, so "Gallons" becomes "Gallon". isPrice lowercases the
 * name, for example "gallon".
 */
fun getTitlePriceBulkDelivery(
    unit: String?,
    mContext: Context,
    isPrice: Boolean = false,
    isEnterName: Boolean = false
): String {
    val unitName = getUnitNameByKey(unit, isEnterName, mContext)
    var titlePrice = mContext.getString(R.string.price_unit_format)
    if (isPrice) {
        titlePrice = titlePrice.replace("%@", unitName.lowercase())
    } else {
        titlePrice = titlePrice.replace("%@", unitName)
    }
    return titlePrice
}

/**
 * Builds the filled-unit label, for example "Gallons" placed into unit_filled_format, and then
 * prefixes it with the enter_hint text in lowercase through getHintContentBulkDelivery.
 */
fun getHintTitleBulkDelivery(unit: String?, mContext: Context): String {
    val unitName = getUnitNameByKey(unit, false, mContext)
    var unitFilled = mContext.getString(R.string.unit_filled_format)

    unitFilled = unitFilled.replace("%@", unitName)

    return getHintContentBulkDelivery(unitFilled, mContext)
}

/**
 * Joins the enter_hint prefix and the content with one space. The content is lowercased unless
 * isLowercase is false; the prefix is never changed.
 */
fun getHintContentBulkDelivery(hintContent: String, mContext: Context, isLowercase: Boolean = true): String {
    val enterHint = mContext.getString(R.string.enter_hint)
    return if (isLowercase) "$enterHint ${hintContent.lowercase()}"
    else "$enterHint $hintContent"
}

/**
 * Same label as getHintTitleBulkDelivery but without the enter-hint prefix or lowercasing, so the
 * unit name keeps its capital letter.
 */
fun getTitleFilledBulkDelivery(unit: String?, mContext: Context): String {
    val unitName = getUnitNameByKey(unit, false, mContext)
    var unitFilled = mContext.getString(R.string.unit_filled_format)

    unitFilled = unitFilled.replace("%@", unitName)

    return unitFilled
}

/**
 * Formats an epoch value in the device time zone and locale.
 */
fun getTimeFromTimeMilli(
    milliSecond: Long,
    showTime: Boolean = true,
    showDate: Boolean = false,
    hasSecond: Boolean = true,
): String {
    var date = Date(milliSecond)
    // Values of up to 10 digits are seconds, not milliseconds
    if (milliSecond <= 9999999999) {
        date = Date(milliSecond * 1000)
    }
    // With showTime false the result is always "MM/dd/yyyy", whatever showDate and hasSecond say.
    // With showTime true, showDate adds the date in front and hasSecond chooses whether ":ss" is
    // shown.
    val dateFormat = if (showTime) {
        if (showDate) {
            if (hasSecond) "MM/dd/yyyy HH:mm:ss" else "MM/dd/yyyy HH:mm"
        } else {
            if (hasSecond) "HH:mm:ss" else "HH:mm"
        }
    } else {
        "MM/dd/yyyy"
    }
    val dat = SimpleDateFormat(dateFormat, Locale.getDefault())
    dat.timeZone = TimeZone.getDefault()
    return dat.format(date)
}

/**
 * Uses the integer part of decimalNumber as the count of fraction digits, so 12.345 with 2.0 and
 * "L" gives "12.35 L" where the default locale uses a dot. A null unit is shown as "gal".
 */
fun formatVolumeLCR(value: Double, decimalNumber: Double, unit: String?): String {
    try {
        val num = decimalNumber
        val sb = StringBuilder()
        val formattedText =
            Formatter(sb, Locale.getDefault()).format("%.${num.toInt()}f", value).toString()
        return "$formattedText ${unit ?: "gal"}"
    } catch (e: NullPointerException) {
        e.printStackTrace()
        // This fallback has no unit suffix, unlike the normal result.
        return "0.0"
    }
}

/**
 * The number of decimals follows the size of the totalizer, not the volume. A totalizer of 1234.5
 * selects "%.3f", 150 selects "%.2f", 12 selects "%.1f", and anything below 10 rounds to a whole
 * number. Locale.US keeps a dot as the separator.
 */
fun formatVolumeCB(volumeValue: Double, totalizerValue: Double): String {
    val formatStr = if (totalizerValue >= 1000) {
        "%.3f"
    } else if (totalizerValue >= 100) {
        "%.2f"
    } else if (totalizerValue >= 10) {
        "%.1f"
    } else {
        "%.0f"
    }
    try {
        val sb = StringBuilder()
        return Formatter(sb, Locale.US).format(formatStr, volumeValue).toString()
    } catch (e: NullPointerException) {
        e.printStackTrace()
    }
    return "0.0"
}

/**
 * Builds a shift summary from history transactions. Each transaction updates one per-pump register
 * and one product group for its kind: LOAD by product, OFFLOAD and DELIVERY by site and then
 * product. DELIVERY rows also feed the per-product and overall delivery totals. Finally the shift
 * start and end times from shiftEntity are written into the detail.
 */
fun convertShiftSummaryGroupTransactionModel(
    transactions: ArrayList<HistoryTransactionModel>,
    shiftEntity: ShiftEntity?
): ShiftSummaryGroupTransactionModel {
    val shiftSummaryGroupTransactionModel = ShiftSummaryGroupTransactionModel()
    // When the list mixes inventory units, every volume and totalizer is converted to gallons and
    // every unit label becomes "gal"; otherwise the values keep their own unit.
    val needConvert = transactions.needConvertToGallon()
    // Sorting by endTime puts the earliest transaction first. That transaction supplies the detail
    // header, and delivery rows are listed in reverse of this order.
    if (transactions.size > 1) transactions.sortBy { it.endTime }
    transactions.forEach { historyModel ->
        if (shiftSummaryGroupTransactionModel.detail == null) shiftSummaryGroupTransactionModel.detail =
            historyModel.createDeliveryTransactonDetailModel()

        val inventoryUnit = if (needConvert) "gal" else historyModel.inventoryUnit ?: "gal"

        val volume = if (needConvert) {
            getVolumeGallon(historyModel.inventoryUnit ?: "gal", historyModel.volume)
        } else {
            historyModel.volume ?: 0.0
        }

        // Keeps the largest lcrDecimal seen across all transactions, so the summary shows the most
        // precise decimal count of any register.
        if ((historyModel.lcrDecimal?.toDouble() ?: 0.0) > shiftSummaryGroupTransactionModel.decimalNumber) {
            shiftSummaryGroupTransactionModel.decimalNumber = historyModel.lcrDecimal?.toDouble() ?: 0.0
        }
        shiftSummaryGroupTransactionModel.inventoryUnit = inventoryUnit
        // A register is matched on both deviceId and pumpName. The same device under another pump
        // name starts a new register.
        val index = shiftSummaryGroupTransactionModel.registers.indexOfFirst {
            it.id == historyModel.deviceId && it.name == historyModel.pumpName
        }

        var transactionRegisterModel: TransactonRegisterModel? = if (index >= 0) {
            shiftSummaryGroupTransactionModel.registers[index]
        } else {
            null
        }

        val startVol = if (needConvert) {
            getVolumeGallon(historyModel.inventoryUnit ?: "gal", historyModel.startTotalizer ?: 0.0)
        } else {
            historyModel.startTotalizer
        }
        val endVol = if (needConvert) {
            getVolumeGallon(historyModel.inventoryUnit ?: "gal", historyModel.endTotalizer ?: 0.0)
        } else {
            historyModel.endTotalizer
        }

        // A new register is created only when deviceId is non-null. Without it the transaction
        // adds nothing to the registers but still counts in the product groups below.
        if (transactionRegisterModel == null) {
            if (historyModel.deviceId != null) {
                transactionRegisterModel = TransactonRegisterModel().apply {
                    name = historyModel.pumpName
                    id = historyModel.deviceId
                    startTotalizer = startVol
                    endTotalizer = endVol
                }
            }
        } else {
            // An existing register is removed here and added again below. Each update therefore
            // moves that register to the end of the list.
            shiftSummaryGroupTransactionModel.registers.removeAt(index)
        }
        val startTotalizer: Double = transactionRegisterModel?.startTotalizer ?: 0.0
        // The register keeps the lowest starting totalizer it has seen, and 0 means unset. With
        // 500 stored and a new start of 480, the value becomes 480. A null startVol is compared as
        // 0.0.
        if (startTotalizer == 0.0 || startTotalizer > startVol ?: 0.0
        ) transactionRegisterModel?.startTotalizer =
            startVol
        val endTotalizer: Double = transactionRegisterModel?.endTotalizer ?: 0.0
        // The register keeps the highest ending totalizer, so stored 600 and a new end of 650
        // gives 650.
        if (endTotalizer == 0.0 || endTotalizer < endVol ?: 0.0
        ) transactionRegisterModel?.endTotalizer =
            endVol

        transactionRegisterModel?.let { shiftSummaryGroupTransactionModel.registers.add(it) }

        // LOAD transactions are grouped by product id. A repeat product adds its volume to the
        // group and appends a tank row; a removed group is added back at the end.
        if (historyModel.groupType == GroupType.LOAD.type) {
            val indexProduct =
                shiftSummaryGroupTransactionModel.loadProductGroupTransactions.indexOfFirst { it.id == historyModel.productId }
            var productGroupTransactionModel: ProductGroupTransactionModel? =
                if (indexProduct >= 0) {
                    shiftSummaryGroupTransactionModel.loadProductGroupTransactions.get(indexProduct)
                } else {
                    null
                }
            if (productGroupTransactionModel == null) {
                productGroupTransactionModel = ProductGroupTransactionModel().apply {
                    id = historyModel.productId
                    productName = historyModel.productName
                    this.volume = volume
                    this.inventoryUnit = inventoryUnit
                    compartmentName = historyModel.tankName
                }
            } else {
                shiftSummaryGroupTransactionModel.loadProductGroupTransactions.removeAt(
                    indexProduct
                )
                productGroupTransactionModel.volume += volume
            }

            TransactionViewModel().apply {
                this.inventoryUnit = inventoryUnit
                this.volume = volume
                transactionType = TargetType.Tank
                name = historyModel.tankName
                id = historyModel.tankId
            }.let { productGroupTransactionModel.transactionViewModels.add(it) }

            shiftSummaryGroupTransactionModel.loadProductGroupTransactions.add(
                productGroupTransactionModel
            )
        } else if (historyModel.groupType == GroupType.OFFLOAD.type) {
            // OFFLOAD groups are keyed by a SiteEntity built from company, location name and
            // location id, with a null id turned into "". Finding an earlier list for the same
            // site depends on how SiteEntity compares these keys.
            val locationId = historyModel.deliveryLocationId ?: ""
            val siteEntity = SiteEntity().apply {
                companyName = historyModel.companyName
                name = historyModel.deliveryLocationName
                id = locationId
            }

            val productGroupList =
                shiftSummaryGroupTransactionModel.offloadProductGroupTransactions.get(siteEntity) as ArrayList<ProductGroupTransactionModel>?
                    ?: arrayListOf()
            val indexProduct = productGroupList.indexOfFirst { it.id == historyModel.productId }
            var productGroupTransactionModel: ProductGroupTransactionModel? =
                if (indexProduct >= 0) {
                    productGroupList[indexProduct]
                } else {
                    null
                }
            if (productGroupTransactionModel == null) {
                productGroupTransactionModel = ProductGroupTransactionModel().apply {
                    id = historyModel.productId
                    productName = historyModel.productName
                    this.volume = volume
                    this.inventoryUnit = inventoryUnit
                    compartmentName = historyModel.tankName
                }
            } else {
                productGroupList.removeAt(indexProduct)
                productGroupTransactionModel.volume += volume
            }

            TransactionViewModel().apply {
                this.inventoryUnit = inventoryUnit
                this.volume = volume
                this.locationId = historyModel.deliveryLocationId

                // Rows with a destination are shown as tanks and the rest as vehicles. Offload
                // rows also carry the delivery location id, which delivery rows do not.
                if (historyModel.destinationId != null) {
                    transactionType = TargetType.Tank
                    name = historyModel.tankName
                    id = historyModel.tankId
                } else {
                    name = historyModel.vehicleName
                    id = historyModel.vehicleId
                    transactionType = TargetType.Vehicle
                }

            }.let { productGroupTransactionModel.transactionViewModels.add(it) }

            productGroupList.add(productGroupTransactionModel)

            shiftSummaryGroupTransactionModel.offloadProductGroupTransactions[siteEntity] =
                productGroupList

        } else if (historyModel.groupType == GroupType.DELIVERY.type) {
            val locationId = historyModel.deliveryLocationId ?: ""
            val siteEntity = SiteEntity().apply {
                companyName = historyModel.companyName
                name = historyModel.deliveryLocationName
                id = locationId
            }

            val productGroupList =
                shiftSummaryGroupTransactionModel.deliveryProductGroupTransactions.get(siteEntity) as ArrayList<ProductGroupTransactionModel>?
                    ?: arrayListOf()
            val indexProduct = productGroupList.indexOfFirst { it.id == historyModel.productId }
            var productGroupTransactionModel: ProductGroupTransactionModel? =
                if (indexProduct >= 0) {
                    productGroupList[indexProduct]
                } else {
                    null
                }
            if (productGroupTransactionModel == null) {
                productGroupTransactionModel = ProductGroupTransactionModel().apply {
                    id = historyModel.productId
                    productName = historyModel.productName
                    this.volume = volume
                    this.inventoryUnit = inventoryUnit
                    compartmentName = historyModel.tankName
                }
            } else {
                productGroupList.removeAt(indexProduct)
                productGroupTransactionModel.volume += volume
            }

            // Unlike load and offload, delivery rows are inserted at the front of the list, so the
            // latest transaction comes first within each product group.
            TransactionViewModel().apply {
                this.inventoryUnit = inventoryUnit
                this.volume = volume

                if (historyModel.destinationId != null) {
                    transactionType = TargetType.Tank
                    name = historyModel.tankName
                    id = historyModel.tankId
                } else {
                    name = historyModel.vehicleName
                    id = historyModel.vehicleId
                    transactionType = TargetType.Vehicle
                }

            }.let { productGroupTransactionModel.transactionViewModels?.add(0, it) }

            // Product totals for deliveries are summed across all sites, separately from the
            // per-site groups. Two sites each delivering 100 of one product give a single entry of
            // 200.
            val productTotalVolume =
                shiftSummaryGroupTransactionModel.deliverytotalVolumeOfProduct.firstOrNull { historyModel.productId == it.id }

            if (productTotalVolume != null) {
                productTotalVolume.volume = productTotalVolume.volume + volume
            } else {
                ProductGroupTransactionModel().apply {
                    id = historyModel.productId
                    productName = historyModel.productName
                    this.volume = volume
                    this.inventoryUnit = inventoryUnit
                    compartmentName = historyModel.tankName
                }.let { shiftSummaryGroupTransactionModel.deliverytotalVolumeOfProduct.add(it) }
            }

            productGroupList.add(productGroupTransactionModel)

            shiftSummaryGroupTransactionModel.deliveryProductGroupTransactions[siteEntity] =
                productGroupList

            // The overall delivery volume adds every DELIVERY transaction, already in gallons when
            // units are mixed.
            shiftSummaryGroupTransactionModel.totalDeliveryVolume += volume
        }

    }

    // getDateFromString parses the shift start and end. The results are formatted in the device
    // time zone with the default locale and set only when a detail exists, which requires at least
    // one transaction.
    val startDate = shiftEntity?.shiftStart
    val endDate = shiftEntity?.shiftEnd
    val startDateMili = getDateFromString(startDate)
    val endDateMili = getDateFromString(endDate)

    val dateFormat = "MM/dd/yyyy HH:mm:ss"
    val dat = SimpleDateFormat(dateFormat)
    dat.timeZone = TimeZone.getDefault()
    val startTimeStr = dat.format(startDateMili)
    val endTimeStr = dat.format(endDateMili)
    shiftSummaryGroupTransactionModel.detail?.startTime = startTimeStr
    shiftSummaryGroupTransactionModel.detail?.endTime = endTimeStr

    return shiftSummaryGroupTransactionModel
}

/**
 * Network pumps use the network limit and network accumulated values; every other relay, including
 * a null one, uses the user ones. The result is null when either side is missing or checkNullLimit
 * reports no limit set.
 */
fun getLimitsData(driverTankLogin: UserEntity?, mCurrentRelay: RelayEntity?, unit: String?): LimitsDetailsModel? {
    val limitModel: LimitsModel? = if (mCurrentRelay?.isNetworkPump() == true) {
        driverTankLogin?.limitNetwork
    } else {
        driverTankLogin?.limitUser
    }

    val accumulatedEntity = if (mCurrentRelay?.isNetworkPump() == true) {
        driverTankLogin?.accumulatedNetwork
    } else {
        driverTankLogin?.accumulatedEntity
    }

    return if (limitModel != null && accumulatedEntity != null) {
        if (limitModel.checkNullLimit()) {
            null
        } else {
            getLimitsInfo(accumulatedEntity, limitModel, unit ?: "")
        }

    } else {
        null
    }
}

/**
 * Get remaining volume left under the company network limits
 */
fun UserEntity?.getVolumeCompanyLimits(relayEntity: RelayEntity?, unit: String?): Double? {
    // Only network pumps have a company volume. An "amount" limit returns its remaining amount,
    // and a "dollar" limit is turned into volume by dividing by the tank price with tax. Other
    // kinds, and a price of zero, give null.
    if (relayEntity?.isNetworkPump() == true) {
        val accumulatedEntity = this?.companyAccumulatedNetwork
        val limitModel = this?.companyLimitNetwork
        if (limitModel == null || accumulatedEntity == null) return null
        if (limitModel.checkNullLimit()) return null
        val limitsInfo = getLimitsInfo(accumulatedEntity, limitModel, unit ?: "")
        limitsInfo?.let {
            if (it.type == "dollar") {
                // For example, 50 dollars remaining at a price of 4.0 per unit gives 12.5 units of
                // volume left.
                val limitDollar = it.remain.toDouble()
                val pricePerGallon = relayEntity.tankEntity?.priceWithTax ?: 0.0
                if (pricePerGallon > 0) {
                    return limitDollar / pricePerGallon
                }
            } else if (it.type == "amount") {
                return it.remain.toDouble()
            }
        }
    }
    return null
}

fun getLimitsInfo(accumulatedEntity: AccumulatedEntity, limitsModel: LimitsModel, unit: String): LimitsDetailsModel? {
    // Null when no limit kind is set. Otherwise amount wins over transaction and transaction over
    // dollar. The dollar branch is reached only when amount and transaction are both null, so
    // dollar is non-null there. A missing max, accumulated value or period becomes 0 or ''.
    if (limitsModel.dollar == null && limitsModel.amount == null && limitsModel.transaction == null) {
        return null
    }
    return if (limitsModel.amount != null) {
        val period: String = limitsModel.amount!!.period ?: ""
        val accumulatedAmount = accumulatedEntity.amount ?: 0.0
        val limitGallons = limitsModel.amount!!.max ?: 0.0

        // The LimitsDetailsModel arguments are max, accumulated, period, unit and then the kind
        // string. getVolumeCompanyLimits checks that kind string.
        LimitsDetailsModel(limitGallons, accumulatedAmount, period, unit, "amount")
    } else if (limitsModel.transaction != null) {
        val period: String = limitsModel.transaction!!.period ?: ""
        val accumulatedTransaction: Number = accumulatedEntity.transaction ?: 0
        val limitTransaction: Number = limitsModel.transaction!!.max ?: 0

        LimitsDetailsModel(limitTransaction, accumulatedTransaction, period, unit, "transaction")
    } else {
        val period: String = limitsModel.dollar!!.period ?: ""
        val accumulatedDollar = accumulatedEntity.dollar ?: 0.0
        val limitDollar = limitsModel.dollar!!.max ?: 0.0

        LimitsDetailsModel(limitDollar, accumulatedDollar, period, unit, "dollar")
    }
}

/**
 * Add a finished transaction to the accumulated amount, dollar or transaction limits
 * of the driver (and of the company for network pumps)
 */
fun UserEntity?.updateLimits(
    amount: Double,
    unit: String?,
    price: Double?,
    isNetwork: Boolean
): UserEntity? {
    // amountTransaction starts as the raw fill amount. The company and non-network branches
    // convert it to gallons in place before adding it.
    var amountTransaction = amount
    if (isNetwork) {
        val limitNetWork = this?.limitNetwork
        val accumulatedNetwork = this?.accumulatedNetwork

        val companyLimitNetWork = this?.companyLimitNetwork
        val companyAccumulatedNetwork = this?.companyAccumulatedNetwork
        var isCompany = false
        var isNormal = false

        // Only the first limit kind that is set is updated: transaction count, then dollar, then
        // amount. The transaction count always grows by exactly one per fill, whatever the volume.
        if (limitNetWork != null && accumulatedNetwork != null) {
            if (limitNetWork.checkNullLimit()) {
                //No limits
            } else {
                DebugLog.e("amountBefore:${this?.accumulatedNetwork?.amount}")
                if (limitNetWork.transaction != null) {
                    this?.accumulatedNetwork?.transaction = (accumulatedNetwork.transaction ?: 0L) + 1L
                } else if (limitNetWork.dollar != null) {
                    if (price != null && !price.isNaN() && price > 0.0) {
                        // Dollars are only counted when a valid price is known
                        this?.accumulatedNetwork?.dollar = (accumulatedNetwork.dollar ?: 0.0) + price * amountTransaction
                    }
                } else {
                    // getUnitNameByKey is called without a context, so it returns the English
                    // fallback names and these literals match in any locale. For example, 10
                    // liters adds 2.64172052 gallons and 8 quarts adds 2.0.
                    val amountConverted = when (getUnitNameByKey(unit)) {
                        "Quarts" -> {
                            amountTransaction * 0.25
                        }
                        "Liters" -> {
                            amountTransaction * 0.264172052
                        }
                        else -> {
                            amountTransaction
                        }
                    }
                    // The converted driver amount is kept in a local value, so amountTransaction
                    // is still raw when the company branch below converts it.
                    this?.accumulatedNetwork?.amount = amountConverted + (accumulatedNetwork.amount ?: 0.0)
                }
                DebugLog.e("amountUpdate${this?.accumulatedNetwork?.amount}")
                isNormal = true
            }
        }

        if (companyLimitNetWork != null && companyAccumulatedNetwork != null) {
            if (companyLimitNetWork.checkNullLimit()) {
                //No limits
            } else {
                DebugLog.e("amountBefore:${this?.companyAccumulatedNetwork?.dollar}")
                if (companyLimitNetWork.transaction != null) {
                    this?.companyAccumulatedNetwork?.transaction = (companyAccumulatedNetwork.transaction ?: 0L) + 1L
                } else if (companyLimitNetWork.dollar != null) {
                    if (price != null && !price.isNaN() && price > 0.0) {
                        // Dollars are only counted when a valid price is known
                        this?.companyAccumulatedNetwork?.dollar =
                            (companyAccumulatedNetwork.dollar ?: 0.0) + price * amountTransaction
                    }
                } else {
                    // Here the conversion changes amountTransaction itself; the driver branch has
                    // finished with it by this point.
                    when (getUnitNameByKey(unit)) {
                        "Quarts" -> {
                            amountTransaction *= 0.25
                        }
                        "Liters" -> {
                            amountTransaction *= 0.264172052
                        }
                    }
                    this?.companyAccumulatedNetwork?.amount = amountTransaction + (companyAccumulatedNetwork.amount ?: 0.0)
                }
                DebugLog.e("amountUpdate:${this?.companyAccumulatedNetwork?.dollar}")
                isCompany = true
            }
        }
        // Returns the user when either the driver or the company accumulator changed.
        // checkUpdateLimit writes to the database only on a non-null result.
        if (isNormal || isCompany) {
            return this
        }
        return null
    } else {
        // Non-network pumps update only the user's own accumulator, using the same priority of
        // transaction, then dollar, then amount.
        val tankLimit = this?.limitUser
        val accumulatedEntity = this?.accumulatedEntity

        if (accumulatedEntity != null && tankLimit != null) {
            if (tankLimit.checkNullLimit()) {
                //No limits condition
            } else {
                DebugLog.e("amountBefore:${this?.accumulatedEntity?.amount}")
                if (tankLimit.transaction != null) {
                    this?.accumulatedEntity?.transaction = (accumulatedEntity.transaction ?: 0L) + 1L
                } else if (tankLimit.dollar != null) {
                    if (price != null && !price.isNaN() && price > 0.0) {
                        // Dollars are only counted when a valid price is known
                        this?.accumulatedEntity?.dollar = amountTransaction * price + (accumulatedEntity.dollar ?: 0.0)
                    }
                } else {
                    when (getUnitNameByKey(unit)) {
                        "Quarts" -> {
                            amountTransaction *= 0.25
                        }
                        "Liters" -> {
                            amountTransaction *= 0.264172052
                        }
                    }
                    this?.accumulatedEntity?.amount = amountTransaction + (accumulatedEntity.amount ?: 0.0)
                }
                DebugLog.e("amountUpdate${this?.accumulatedEntity?.amount}")
                return this
            }
        }
        return null
    }

}

/**
 * Check text is Null string
 * @param [text] a string check
 * @return [Boolean] true or false
 */
fun textIsNull(text: String?): Boolean = text.isNullOrEmpty() || text == "null"

/**
 * Change to Null if string is null string
 * @param [text] a string check
 * @return [String] value of string or Null
 */
fun textNotNull(text: String?): String? = if (text.isNullOrEmpty() || text == "null") null else text

/**
 * Returns the connected SSID without its surrounding quotes, which WifiManager adds for UTF-8
 * names. A null context or any exception gives an empty string.
 */
fun getCurrentSsid(context: Context?): String {
    var ssid = ""
    try {
        if (context?.applicationContext != null) {
            val connManager =
                context.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            val networkInfo = connManager?.connectionInfo
            ssid = networkInfo?.ssid.orEmpty().replace("\"", "")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ssid
}

/**
 * Resolves right away when the phone is already on wifiName. Otherwise it suggests the network
 * through SuggestionWifi with the given timeout. A failed first attempt calls itself once more
 * with retry set, so the listener gets exactly one answer.
 */
fun connectWifi(
    mContext: Context,
    timeOut: Long = 40000L,
    wifiName: String,
    passWord: String = "",
    listener: IResponse?,
    retry: Boolean = false
) {
    val currentSSID = getCurrentSsid(mContext)
    DebugLog.e("Current Wifi:$currentSSID ||CB Wifi:$wifiName ||retry:$retry")
    if (currentSSID == wifiName) listener?.response(ResponseError.SUCCESS, "")
    else
        SuggestionWifi(mContext, object : ConnectionSuccessListener {
            override fun success() {
                // The flag records that this app joined the network, so a later disconnect knows
                // it should leave it.
                NetworkHelper.needDisconnect = true
                listener?.response(ResponseError.SUCCESS, "")
            }

            override fun failed(errorCode: ConnectionErrorCode) {
                DebugLog.e("ConnectWifi Failed:$wifiName ||errorCode:$errorCode ||retry:$retry")
                // Only the second failure reaches the listener, carrying the ConnectionErrorCode
                // name as its message.
                if (retry) {
                    NetworkHelper.needDisconnect = false
                    listener?.response(ResponseError.FAILED, errorCode.name)
                } else {
                    // The retry checks the current SSID again first, so a connection that came up
                    // late still counts as success.
                    connectWifi(mContext, timeOut, wifiName, passWord, listener, true)
                }
            }
        }).suggestionWifi(wifiName, passWord, timeOut)
}

/**
 * To call phone
 * @param [phoneNumber]
 */
fun callPhone(context: Context?, phoneNumber: String) {
    // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
    // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and a missing dialer app is
    // caught and logged.
    if (context != null) {
        try {
            context.startActivity(Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${phoneNumber}")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

/**
 * Get Unit name
 * @param [unitKey] value of unit
 * @param [isSingleName] need remove the end character of the string to get the singular form of the word
 * @return [String] value of unit
 */
fun getUnitNameByKey(unitKey: String?, isSingleName: Boolean = false, context: Context? = null): String {
    // Only "QUART" and "quart", or "l" and "L", are recognized. Every other key, including null,
    // is treated as gallons. Without a context the English names are returned, which updateLimits
    // relies on.
    val unitName = when (unitKey) {
        "QUART", "quart" -> context?.getString(R.string.quarts) ?: "Quarts"
        "l", "L" -> context?.getString(R.string.liters) ?: "Liters"
        else -> context?.getString(R.string.gallons) ?: "Gallons"
    }
    // The singular form drops the last character, so "Liters" becomes "Liter". This works only for
    // names that end in a plural "s".
    return if (isSingleName) unitName.dropLast(1) else unitName
}

/**
 * Check Device open is Tablet
 * @param [mContext] Activity context
 * @return [Boolean] value of device
 */
fun isTablet(mContext: Context): Boolean {
    // Counts as a tablet when the screen size class is large or extra large, or when the
    // value_dimens resource integer is at least 600. That integer can differ by resource
    // qualifier.
    val valueDimens = mContext.resources.getInteger(R.integer.value_dimens)
    val xlarge = ((mContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
            Configuration.SCREENLAYOUT_SIZE_XLARGE)
    val large = ((mContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
            Configuration.SCREENLAYOUT_SIZE_LARGE)
    return xlarge || large || valueDimens >= 600
}

/**
 * Picks how many decimals to show from the fraction digits that Double.toString produces. 12.5
 * gives ".5" and "%.1f", 10.0 gives ".0" and "10", 1.25 gives "%.2f", and three or more fraction
 * digits are capped at "%.3f".
 */
fun formatUserLimitShow(volume: Double): String {
    var volStr = volume.toString()
    if (volStr.contains(".")) {
        // Strips characters from the front until the string starts with the dot, leaving only the
        // fraction part, for example "12.5" becomes ".5".
        while (volStr.isNotEmpty() && !volStr.startsWith(".")) {
            volStr = volStr.removeRange(0..0)
        }
    }
    val length = volStr.length - 1
    DebugLog.e("volStr:$volStr")
    // length counts the fraction digits after the dot. A value without a dot gives the whole text
    // length minus one, so the pattern depends on that length.
    val pattern = when (length) {
        1 -> {
            if (".0" == volStr) {
                "%.0f"
            } else {
                "%.1f"
            }
        }
        2 -> {
            if (".00" == volStr) {
                "%.0f"
            } else {
                "%.2f"
            }
        }
        else -> {
            if (length >= 3) {
                "%.3f"
            } else {
                "%.0f"
            }
        }
    }

    val sb = StringBuilder()
    return Formatter(sb, Locale.US).format(pattern, volume).toString()
}

/**
 * Finds an offline login by encrypting the PIN joined to the relay id, which is the same key
 * saveDataLogin stores. A null relay uses an empty id, and a missing record gives null.
 */
fun getUseOffline(pinInput: String, mRelayEntity: RelayEntity?, appDatabase: AppDatabase): UserEntity? {
    val relayDao = appDatabase.relayLoginDao()
    val relayId = mRelayEntity?.relayId ?: ""
    val loginOffline = relayDao.getByPinEn(AES256Util.encrypts(pinInput + relayId)) ?: return null
    return appDatabase.userDao().getById(loginOffline.userID ?: "")
}

/**
 * Save All Data from API login include User/ Tank/ Relay/ Vehicle
 */
fun saveDataLogin(
    dataLogin: TankLoginResponse,
    relayID: String,
    pin: String? = null,
    twofa: String? = null,
    database: AppDatabase
): UserEntity? {
    // Saves the login response so the app can later work offline. The user's old row is deleted
    // before the new one is inserted. Tank and relay rows are replaced, only the relay matching
    // relayID is saved, and vehicles are rewritten for this user and relay. The encrypted PIN
    // record is written last.
    val userEntity = dataLogin.userEntity
    val userID = userEntity?.id
    // The active user and relay ids are set first. checkUpdateLimit compares against the user id
    // to decide whether to update the in-memory driver.
    UserRepository.userIDActivate = userID.orEmpty()
    UserRepository.relayIDActivate = relayID

    //User
    userEntity?.sessid = dataLogin.sessid
    userEntity?.sessionName = dataLogin.sessionName
    userEntity?.token = dataLogin.token
    userEntity?.fuelTimer = dataLogin.fuelTimer
    userEntity?.twofa = twofa

    userEntity?.miniVersionOS = "0"
    userEntity?.currentDateUtcTimestamp = dataLogin.currentDateUtcTimestamp

    //Save Company
    val network = dataLogin.network
    // Company network limits are copied only when the response has a network block; otherwise the
    // user keeps whatever values it was parsed with.
    if (network != null) {
        userEntity?.companyAccumulatedNetwork = network.companyAccumulatedNetwork
        userEntity?.companyLimitNetwork = network.companyLimitNetwork
    }

    if (userEntity != null) {
        //Save Driver Name
        Instabug.setUserAttribute("Driver Name", userEntity.name.orEmpty())
        // Deleting by id before inserting replaces any earlier copy of this user.
        database.userDao().deleteByID(userID.orEmpty())
        val tankEntity = dataLogin.tankEntity
        if (tankEntity != null) {
            Instabug.setUserAttribute("tank name", tankEntity.name)
            Instabug.setUserAttribute("company name", tankEntity.companyName.orEmpty())

            database.tankDao().deleteTankID(tankEntity.id)
            tankEntity.userID = userID.orEmpty()
            //Save relay
            val listTankRelay = tankEntity.listRelay
            listTankRelay?.forEach { relay ->
                if (relay.relayId == relayID) {
                    Instabug.setUserAttribute("relay unit", relay.unit.toString())
                    Instabug.setUserAttribute("relay port", relay.port.toString())
                    Instabug.setUserAttribute("relay name", relay.name)
                    Instabug.setUserAttribute("serial number ", relay.serial ?: "0000000000000000")
                    relay.tankID = tankEntity.id
                    relay.tankEntity = tankEntity
                    relay.currentDateUtc = dataLogin.currentDateUtcTimestamp
                    if (relay.serial == null || relay.serial == "null") {
                        relay.serial = "0000000000000000"
                    }
                    database.relayDao().insertRelay(relay)
                }
            }
            //Save Tank
            database.tankDao().insertTank(tankEntity)
        }

        //Save Vehicle
        database.vehicleDao().deleteRelayId(userID.orEmpty(), relayID)
        val vehicles = userEntity.vehicles
        if (!vehicles.isNullOrEmpty()) {
            vehicles.forEach {
                it.userID = userID.orEmpty()
                it.relayID = relayID
                database.vehicleDao().insert(it)
            }
        }

        database.userDao().insert(userEntity)
    }

    //Save log in offline (under the PIN and relay, as getUseOffline looks it up)
    val encrypts = AES256Util.encrypts(pin + relayID)
    // This record links the encrypted PIN and relay key to the user and tank, which is what
    // getUseOffline reads.
    val relayLoginEntity = RelayLoginEntity().apply {
        this.pinen = encrypts
        this.userID = userID
        this.relayId = relayID
        this.tankID = dataLogin.tankEntity?.id
    }

    UserRepository.removeTanksTransfer()
    val pinLoginDao = database.relayLoginDao()
    // Any earlier record under the same encrypted key is deleted before the insert, so each PIN
    // and relay pair keeps one record.
    pinLoginDao.deleteByPinEn(encrypts)
    pinLoginDao.insertRelay(relayLoginEntity)

    return userEntity
}

/**
 * Applies a finished fill to the user's limit accumulators and reports whether anything changed. A
 * null or empty userID returns without calling the callback.
 */
fun checkUpdateLimit(database: AppDatabase, userID:String?, amount: Double, unit: String?, price: Double?, isNetwork: Boolean, callBack : ResponseSelect<Boolean>) {
    if (!userID.isNullOrEmpty()) {
        // The active driver is updated from the copy held in UserRepository, and the updated copy
        // is written back there so later limit checks see the new totals.
        if (userID == UserRepository.userIDActivate) {
            val userUpdate = UserRepository.driverTankLogin
                .updateLimits(amount, unit, price, isNetwork)
            if (userUpdate != null) {
                database.userDao().update(userUpdate)
                UserRepository.driverTankLogin = userUpdate
                callBack.onSuccess(true)
            } else {
                callBack.onSuccess(false)
            }
        } else {
            // Any other user is read from the database. A missing row reports false, and only the
            // database copy is updated.
            database.userDao().getById(userID)?.let { userEntity ->
                val userUpdate =
                    userEntity.updateLimits(amount, unit, price, isNetwork)
                if (userUpdate != null) {
                    database.userDao().update(userUpdate)
                    callBack.onSuccess(true)
                } else {
                    callBack.onSuccess(false)
                }
            } ?: callBack.onSuccess(false)
        }
    }
}

/**
 * Runs on the main dispatcher. On success the vibration starts, the sound follows 200 ms later,
 * and then the sound plays. On failure the sound plays right after the vibration pattern starts.
 */
fun playSoundVibration(ctx: Context, isSuccess: Boolean) {
    GlobalScope.launch(Dispatchers.Main) {
        playVibration(ctx, isSuccess)
        if (isSuccess) {
            delay(200L)
        }
        playSound(ctx, isSuccess)
    }
}
/**
 * Vibrates only when the scanning vibration setting equals 1 and the device has a vibrator.
 * Success is a single 400 ms pulse.
 */
fun playVibration(ctx: Context, isSuccess: Boolean) {
    val v = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (AppSettings.settingData?.statusVibrationScanning == 1) {
        if (v.hasVibrator()) {
            if (isSuccess)
                v.vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE))
            else {
                // The waveform timings are off, on, off, on and so on: no initial wait, then three
                // 400 ms pulses separated by 200 ms pauses. A repeat index of -1 plays it once.
                val pattern = longArrayOf(0, 400, 200, 400, 200, 400)
                v.vibrate(VibrationEffect.createWaveform(pattern, -1))
            }
        }
    }
}

/**
 * Holds the most recent SoundPool so the next playSound can release it before creating another
 * one.
 */
private var lastSoundPool: SoundPool? = null

/**
 * Plays only when the scanning sound setting equals 1. A new SoundPool is built for each call, and
 * the sound starts from the load-complete callback because SoundPool loads samples asynchronously.
 */
fun playSound(ctx: Context, isSuccess: Boolean) {
    if (AppSettings.settingData?.statusSoundScanning == 1) {
        val soundPool = SoundPool.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .build()
            )
            .build()
        // Releasing the previous pool stops its sound and frees its resources before the reference
        // is replaced.
        lastSoundPool?.release()
        lastSoundPool = soundPool
        if (isSuccess)
            soundPool.load(ctx, R.raw.success, 1)
        else
            soundPool.load(ctx, R.raw.fail, 1)
        soundPool.setOnLoadCompleteListener { pool, sampleId, _ ->
            pool.play(sampleId, 1f, 1f, 999, 0, 1f)
        }
    }
}

/**
 * Open page to report bug Instabug
 */
fun openReportBug() {
    BugReporting.show(0)
}

/**
 * Create Json Object to pump start CB&Network
 */
fun createJsonStartPump(jsonStart: JSONObject, mMapFieldData: List<FieldEntity>, transID: String?): JSONObject {
    // Copies tank, driver and vehicle details from jsonStart into a new object. It then builds an
    // "array" of single-key objects whose contents depend on whether a transaction id is given.
    // volume_auto_send is always false.
    return JSONObject().apply {
        put("tank_offset", jsonStart.optString("tank_offset"))
        put("tank_id", jsonStart.optString("tank_id"))
        put("driver_id", jsonStart.optString("driver_id"))
        put("volume_auto_send", false)

        val volumeLimit = jsonStart.optDouble("volume_limit", 0.0)
        // volume_limit is sent only when it is positive and not 9999999.0. A missing or unparsable
        // value reads as 0.0 and is left out.
        if (volumeLimit > 0 && volumeLimit != 9999999.0) {
            put("volume_limit", volumeLimit)
        }

        val jsonArray = JSONArray()
        val destinationID = jsonStart.optString("destination_id")
        // A destination adds a destination_id entry and always sends vehicle_id "999999". Without
        // a destination the given vehicle_id is used, or "999999" when it is empty.
        if (destinationID?.isNotEmpty() == true) {
            val objDestinationID = JSONObject().apply {
                put("destination_id", destinationID)
            }
            jsonArray.put(objDestinationID)
            put("vehicle_id", "999999")
        } else {
            val vehicleID = jsonStart.optString("vehicle_id")
            if (vehicleID.isNullOrEmpty()) {
                put("vehicle_id", "999999")
            } else {
                put("vehicle_id", vehicleID)
            }
        }
        // With a transaction id, the array holds only a t_offline 0 entry, after any destination
        // entry, plus the trans_id. None of the location, field, device, preset, unit or timestamp
        // entries are sent.
        if (!transID.isNullOrEmpty()) {
            val objOffline = JSONObject().apply {
                put("t_offline", 0)
            }
            jsonArray.put(objOffline)
            put("array", jsonArray)
            put("trans_id", transID)
        } else {

            // latitude longitude
            val objLat = JSONObject().apply {
                put("lat", jsonStart.optString("latitude"))
            }
            jsonArray.put(objLat)
            val objLong = JSONObject().apply {
                put("long", jsonStart.optString("longitude"))
            }
            jsonArray.put(objLong)

            //Field Entity
            if (mMapFieldData.isNotEmpty()) {
                // Each answered custom field becomes its own object keyed by the field id. Fields
                // with an empty answer are skipped, and a null id yields an empty object in the
                // array.
                mMapFieldData.forEach {
                    val fieldEnName = it.answer
                    DebugLog.writeInstabugLog("FieldData:$fieldEnName ||ID:${it.id}")
                    if (!fieldEnName.isNullOrEmpty()) {
                        val objField = JSONObject().apply {
                            it.id?.let { id -> put(id, fieldEnName) }
                        }
                        jsonArray.put(objField)
                    }
                }
            }

            val objOfflineTrans = JSONObject().apply {//array offline
                put("t_offline", 1)
            }
            jsonArray.put(objOfflineTrans)

            // ID_Pump
            val idPump = jsonStart.optString("device_id")
            if (!idPump.isNullOrEmpty()) {
                val objIdPump = JSONObject().apply {
                    put("t_device_id", idPump)
                }
                jsonArray.put(objIdPump)
            }

            // Limit volume
            val limitVolume = jsonStart.optString("preset_value")
            if (!limitVolume.isNullOrEmpty()) {
                val objSendLimit = JSONObject().apply {
                    put("t_preset_value", limitVolume)
                }
                jsonArray.put(objSendLimit)
            }
            val unit = jsonStart.optString("tank_unit")
            if (!unit.isNullOrEmpty()) {
                val objUnit = JSONObject().apply {
                    put("t_unit", unit)
                }
                jsonArray.put(objUnit)
            }
            val objDate = JSONObject().apply {
                // The timestamp is the phone clock in epoch milliseconds at the time the payload
                // is built.
                put("t_timestamp", System.currentTimeMillis())
            }
            jsonArray.put(objDate)

            put("array", jsonArray)
        }
    }
}

/**
 * Print the bitmap with the system print dialog
 */
fun printDefault(bitmap: Bitmap, context: Context) {
    // Prints through the activity found from the context. On IllegalStateException it tries once
    // more with the application instance, and a second failure is only logged.
    try {
        val photoPrinter = PrintHelper(context.findActivity())
        photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
        photoPrinter.printBitmap("Print", bitmap)
    } catch (e: IllegalStateException) {
        e.printStackTrace()
        try {
            val photoPrinter = PrintHelper(FuelCloudApp.instance)
            photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
            photoPrinter.printBitmap("Print", bitmap)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}

/**
 * Check driver access by today's schedule
 * @param [schedules] DriverSchedule data
 */
fun checkAccessScheduleForDriver(schedules: List<ScheduleEntity>?): Boolean {
    // The list must hold at least seven entries ordered Monday to Sunday. Calendar numbers Sunday
    // as 1, so Sunday maps to index 6 and Monday to 0. A null or empty list denies access.
    if (!schedules.isNullOrEmpty()) {
        val calendar = Calendar.getInstance()
        val indexDay = calendar.get(Calendar.DAY_OF_WEEK)
        var mDate: ScheduleEntity? = null
        when (indexDay) {
            Calendar.SUNDAY -> mDate = schedules[6] //1
            Calendar.MONDAY -> mDate = schedules[0] //2
            Calendar.TUESDAY -> mDate = schedules[1] //3
            Calendar.WEDNESDAY -> mDate = schedules[2] //4
            Calendar.THURSDAY -> mDate = schedules[3] //5
            Calendar.FRIDAY -> mDate = schedules[4] //6
            Calendar.SATURDAY -> mDate = schedules[5] //7
        }
        if (mDate != null) {
            val dateFormat = SimpleDateFormat("HH:mm", Locale.US)
            try {
                val dateStart = dateFormat.parse(mDate.start)
                val dateEnd = dateFormat.parse(mDate.end)
                // Formatting the current time to "HH:mm" and parsing it back drops the date and
                // seconds, so all three values are compared on the same base day.
                val dateCurrent = dateFormat.parse(dateFormat.format(calendar.time))
                // Both ends are inclusive: with start 08:00 and end 17:00, both 08:00 and 17:00
                // allow access and 17:01 does not. A window whose end is before its start never
                // matches, and a parse failure returns false.
                return (dateCurrent.after(dateStart) && dateCurrent.before(dateEnd))
                        || dateCurrent == dateStart
                        || dateCurrent == dateEnd
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }
    return false
}

/**
 * An index at or beyond the array size gives an empty string instead of throwing.
 */
fun getDayName(item:Int, listDay: Array<String>): String {
    return if(item < listDay.size)  listDay[item] else ""
}

/**
 * Get Time from Driver Schedules
 * @param [scheduleEntity] Schedule
 * @return [String] Time
 */
fun getHour(scheduleEntity: ScheduleEntity, mContext: Context): String {
    // Turns a 24-hour window into a lowercase 12-hour range without spaces, so 08:00 to 17:00
    // becomes "08:00am-05:00pm". The whole-day window 00:00 to 23:59 returns
    // schedule_no_access_all_hours. Equal start and end times, or a parse error, return no_access.
    val sdf = SimpleDateFormat("HH:mm", Locale.US)
    val sdf1 = SimpleDateFormat("hh:mm aa", Locale.US)
    if ("00:00" == scheduleEntity.start && "23:59" == scheduleEntity.end) {
        return mContext.getString(R.string.schedule_no_access_all_hours)
    }
    try {
        val dateStart = sdf.parse(scheduleEntity.start)
        val dateEnd = sdf.parse(scheduleEntity.end)
        val start = sdf1.format(dateStart)
        val end = sdf1.format(dateEnd)
        return if (start != end) {
            start.lowercase(Locale.ROOT).replace(" ", "") + "-" + end.lowercase(Locale.ROOT)
                .replace(" ", "")
        } else mContext.getString(R.string.no_access)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return mContext.getString(R.string.no_access)
}

/**
 * A null tankUnit counts as "gal". The result is true only when two or more transactions span at
 * least two distinct units; empty and single-item lists give false.
 */
fun checkMultiUnit(listData: List<TransactionEntity>): Boolean {
    if (listData.isNullOrEmpty() || listData.size == 1) return false
    val listUnit = arrayListOf<String>()
    listData.forEach { transaction ->
        val unit = transaction.tankUnit ?: "gal"
        if (!listUnit.contains(unit)) listUnit.add(unit)
    }
    return listUnit.size > 1
}

/**
 * With isTotal the volume is first converted to gallons through convertVolumeTotal; otherwise it
 * is formatted as is. Both paths label the result "gal".
 */
fun convertVolumeLoad(isTotal: Boolean, volume: Double, unit: String?): String {
    return if (isTotal) {
        formatVolumeUnit(convertVolumeTotal(volume, unit), 100.0, "gal")
    } else {
        formatVolumeUnit(volume, 100.0, "gal")
    }
}

/**
 * Matching ignores case, so "l" and "L" multiply by 0.264172052 and "Quart" multiplies by 0.25.
 * Four quarts gives 1.0 gallon. Any other unit, including null, is returned unchanged as gallons.
 */
fun convertVolumeTotal(volume: Double, unit: String?): Double {
    return when (unit?.uppercase(Locale.ROOT)) {
        "L".uppercase(Locale.ROOT) -> {
            volume * 0.264172052
        }
        "quart".uppercase(Locale.ROOT) -> {
            volume * 0.25
        }
        else  -> {
            volume
        }
    }
}

/**
 * True only for two or more transactions with more than one distinct inventoryUnit. A null unit
 * counts as its own value, so "L" mixed with null returns true.
 */
fun ArrayList<HistoryTransactionModel>?.needConvertToGallon(): Boolean {
    if ((this?.size ?: 0) <= 1) return false
    val inventoryUnits = this?.map { it.inventoryUnit }?.toSet()
    return (inventoryUnits?.size ?: 0) > 1
}

/**
 * A null receiver yields a detail with every field null. deliveryTruck is filled from locationName
 * and site from deliveryLocationName.
 */
fun HistoryTransactionModel?.createDeliveryTransactonDetailModel(): DeliveryTransactonDetailModel {
    val model = this
    return DeliveryTransactonDetailModel().apply {
        deliveryCompany = model?.companyName
        deliveryTruck = model?.locationName
        deliveryDriver = model?.driverName
        customer = model?.refCompanyName
        site = model?.deliveryLocationName
    }
}

/**
 * A null volume is treated as 0.0, so the result is never null.
 */
fun getVolumeGallon(unitKey: String?, volume: Double?): Double {
    return convertVolumeTotal(volume ?: 0.0, unitKey)
}

/**
 * open App on google play
 */
fun openPlayStore(context: Context?, applicationID: String = "com.fuelcloud.fillrite") {
    // Opens the store page for applicationID in whatever app handles the web link. Any failure,
    // including a null context doing nothing, is only logged.
    try {
        context?.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$applicationID")
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The remaining count is transactionLimit minus countTransaction, so a limit of 3 with 1 stored
 * transaction shows 2. The "%ld" placeholder in the message is replaced by the limit itself.
 */
fun getCountTransactionLimit(context: Context, countTransaction: Int, transactionLimit:Int): DialogModel {
    val locations = context.getString(R.string.offline_tran_left).trim() + " ${transactionLimit - countTransaction}"
    val message = context.getString(R.string.offline_transaction_message).replace("%ld", transactionLimit.toString())
    return DialogModel(
        MODALS.MESSAGE,
        "24",
        "",
        DialogType.GENERIC,
        (message).textToFillRite(),
        locations,
        stringButtonOK = context.getString(R.string.Okay),
    )
}

/**
 * Answers the listener exactly once. HITLIMITS is sent when the driver limit is reached; otherwise
 * control passes to checkCompanyHitLimits, which sends COMPANY_HITLIMITS or SUCCESS. Network pumps
 * use the network limits and all other relays use the user limits.
 */
fun checkDriverHitLimits(mContext: Context, userLogin: UserEntity?, relayEntity: RelayEntity?, mUnit: String, listener: IResponseCommand<String>) {

    val limitModel = if (relayEntity?.isNetworkPump() == true) {
        userLogin?.limitNetwork
    } else {
        userLogin?.limitUser
    }
    val accumulatedModel = if (relayEntity?.isNetworkPump() == true) {
        userLogin?.accumulatedNetwork
    } else {
        userLogin?.accumulatedEntity
    }

    // A missing or empty driver limit is not an error; only the company limit is checked then.
    if (limitModel == null || limitModel.checkNullLimit() || accumulatedModel == null) {
        //No driver limits
        checkCompanyHitLimits(mContext, userLogin, relayEntity, mUnit, listener)
        return
    }

    val limitsInfo = getLimitsInfo(accumulatedModel, limitModel, mUnit)

    if (limitsInfo == null) {
        //No driver limits
        // Check company limit
        checkCompanyHitLimits(mContext, userLogin, relayEntity, mUnit, listener)
        return
    }

    DebugLog.e("checkDriverHitLimits")

    // The tank price with tax is passed so dollar limits can be compared, and 0.0 is used when no
    // tank price is known.
    if (limitsInfo.hitLimit(relayEntity?.tankEntity?.priceWithTax ?: 0.0)) {
        val period = limitsInfo.getPeriod()
        // This is the one-time message with an empty placeholder. It is used as is when the period
        // is not one of the four handled below.
        var message = mContext.getString(R.string.onetime_hit).replace("%@", "")

        when (period) {
            "onetime" -> {
                message = mContext.getString(R.string.onetime_hit)
                    .replace("%@", limitsInfo.showHitLimitsOneTime(mContext))
            }
            "weekly" -> {
                message = mContext.getString(R.string.weekly_hit)
            }
            "daily" -> {
                message = mContext.getString(R.string.daily_hit)
            }
            "monthly" -> {
                message = mContext.getString(R.string.monthly_hit)
            }
        }
        listener.response(ResponseError.HITLIMITS, message)
        return
    } else {
        checkCompanyHitLimits(mContext, userLogin, relayEntity, mUnit, listener)
    }
}

/**
 * Only network pumps carry company limits. Any other relay, a missing limit or accumulator, or an
 * empty limit sends SUCCESS straight away.
 */
fun checkCompanyHitLimits(mContext: Context, userLogin: UserEntity?, relayEntity: RelayEntity?,mUnit: String, listener: IResponseCommand<String>) {
    val infoModel = if (relayEntity != null && relayEntity.isNetworkPump()) {
        val limitModel = userLogin?.companyLimitNetwork
        val accumulatedModel = userLogin?.companyAccumulatedNetwork

        if (limitModel == null || accumulatedModel == null) {
            //No company limits
            null
        } else if (limitModel.checkNullLimit()) {
            //No company limits
            null
        } else {
            getLimitsInfo(accumulatedModel, limitModel, mUnit)
        }
    } else {
        //No company limits
        null
    }

    if (infoModel == null) {
        listener.response(ResponseError.SUCCESS, null)
        return
    }

    DebugLog.e("checkCompanyHitLimits")

    if (infoModel.hitLimit(relayEntity?.tankEntity?.priceWithTax ?: 0.0)) {
        val period = infoModel.getPeriod()
        // The generic company message is kept when the period matches none of the handled cases.
        var message = mContext.getString(R.string.code_11002_custom)


        when (period) {
            "onetime" -> {
                message = mContext.getString(R.string.network_onetime_hit)
                    .replace(
                        "%@",
                        infoModel.showHitLimitsOneTime(mContext)
                    )
            }
            "weekly" -> {
                message = mContext.getString(R.string.code_11002_weekly)
            }
            "daily" -> {
                message = mContext.getString(R.string.code_11002_daily)
            }
            "monthly" -> {
                message = mContext.getString(R.string.code_11002_monthly)
            }
        }
        listener.response(ResponseError.COMPANY_HITLIMITS, message)
        return
    } else {
        listener.response(ResponseError.SUCCESS, null)
    }
}

/**
 * Opens this app's system details page. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out
 * of the back stack and the recent-apps list, and a null context does nothing.
 */
fun openAppSettings(context: Context?) {
    context?.let {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        })
    }
}

/**
 * Asks the user to make the device Bluetooth-discoverable for 300 seconds. Any failure to start
 * the request is only logged.
 */
fun openScanBlueTouch(mContext: Context) {
    try {
        mContext.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE).apply {
            putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        })
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Keeps the stored pumps for which pumpNeedResume is true and deletes every other pump row by
 * relay id. Returns null when nothing needs resuming, so callers test for null rather than for an
 * empty list.
 */
fun getPumpNeedResume(appDatabase: AppDatabase): List<PumpActivateEntity>? {
    val listPump = appDatabase.pumpActivateDao().getAllPump()
    DebugLog.e("listResume: ${listPump.size}")
    if (listPump.isNotEmpty()) {
        val listResume = arrayListOf<PumpActivateEntity>()
        listPump.forEach { pump ->
            DebugLog.e("Pump Resume: $pump")
            if (pump.pumpNeedResume()) {
                listResume.add(pump)
            } else {
                appDatabase.pumpActivateDao().deleteByRelayID(pump.relayID)
            }
        }
        return if (listResume.isEmpty()) null else listResume
    }
    // With no stored pumps the table is cleared anyway, and null is returned.
    appDatabase.pumpActivateDao().deleteAll()
    return null
}

/**
 * Builds a timeout warning dialog that shows the code as text, the Okay button and the timeout
 * value. The activity line comes from getActivityTimeOut.
 */
fun getDialogTimeOut(code: Int, timeOut: String, context: Context): DialogModel {
    return DialogModel(
        MODALS.TIMEOUT_ACTIVATE,
        code.toString(),
        null,
        DialogType.WARNING,
        "",
        context.getString(R.string.timeout),
        null,
        context.getString(R.string.Okay),
        0f,
        getActivityTimeOut(code, context),
        timeOut
    )
}

/**
 * Code 6 selects the inactivity text and code 33 the no-flow text; every other code falls back to
 * the transaction text.
 */
fun getActivityTimeOut(code: Int, mContext: Context): String {
    return when (code) {
        6 -> mContext.getString(R.string.inactivity)
        33 -> mContext.getString(R.string.no_flow)
        else -> mContext.getString(R.string.transaction)
    }
}

/**
 * Returns false both when the package is not installed and when it is installed but disabled.
 */
fun isPackageInstalled(packageName: String, context: Context): Boolean {
    return try {
        context.packageManager.getApplicationInfo(packageName, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * open google map to check location
 */
fun openGoogleMap(src: LatLng, des: LatLng, context: Context?) {
    // Asks the Maps app for directions from src to des. If that app is missing,
    // ActivityNotFoundException is caught and nothing opens.
    context?.let {
        val uri =
            Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr=${src.latitude},${src.longitude}&daddr=${des.latitude},${des.longitude}")
        Intent(Intent.ACTION_VIEW, uri).let {
            it.setPackage("com.google.android.apps.maps")
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(it)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

}

/**
 * open app google map
 */
fun openGoogleMapApp(context: Context?) {
    // Tries the store app's page for Maps first and falls back to the web store page. A failure of
    // the fallback is not caught.
    context?.let {
        try {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.apps.maps")
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.let {
                context.startActivity(it)
            }
        } catch (e: ActivityNotFoundException) {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.let {
                context.startActivity(it)
            }
        }
    }
}

/**
 * Distance between 2 locations in miles
 * @param latA latitude A
 * @param longA longitude A
 * @param latB latitude B
 * @param longB longitude B
 */
fun distance(latA: Double, longA: Double, latB: Double, longB: Double): Double {
    // Uses the spherical law of cosines to get the central angle between the two points in
    // degrees.
    val theta = longA - longB
    var dist = sin(deg2rad(latA)) * sin(deg2rad(latB)) + (cos(deg2rad(latA))
            * cos(deg2rad(latB)) * cos(deg2rad(theta)))
    dist = acos(dist)
    dist = rad2deg(dist)
    // Each degree of arc is 60 nautical miles, and multiplying by 1.1515 gives statute miles,
    // about 69.09 miles per degree.
    dist *= 60 * 1.1515
    return dist
}

fun deg2rad(deg: Double): Double = (deg * Math.PI / 180.0)
fun rad2deg(rad: Double): Double = (rad * 180.0 / Math.PI)

/**
 * Reads a "yyyy-MM-dd HH:mm:ss" string as UTC and shows its month and day in the device time zone,
 * so a late-evening UTC time can show the next or previous day. A null or unparsable input gives
 * "00/00".
 */
fun getMonthDayFromDate(strDate: String?): String {
    return try {
        val dat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        dat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        val date = dat.parse(strDate)
        val datDest = SimpleDateFormat("MM/dd")
        datDest.timeZone = TimeZone.getDefault()
        datDest.format(date)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        "00/00"
    }
}

/**
 * Same UTC parsing as getMonthDayFromDate but returns the local "HH:mm". A failure gives "00:00".
 */
fun getTimeFromDate(strDate: String?): String {
    return try {
        val dat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        dat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        val date = dat.parse(strDate)
        val datDest = SimpleDateFormat("HH:mm")
        datDest.timeZone = TimeZone.getDefault()
        datDest.format(date)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        "00:00"
    }
}

/**
 * Check whether the offline transaction limit of the tank is hit
 */
fun checkTransactionLimitHit(mRelayEntity: RelayEntity?, appDatabase: AppDatabase): Boolean {
    // Counts the stored transactions for the relay's tank, taking the id from tankEntity first and
    // from the relay's tankID second. The limit is hit when that count reaches the tank's offline
    // limit.
    val transactionDao = appDatabase.transactionDao()
    val tankID = mRelayEntity?.tankEntity?.id ?: mRelayEntity?.tankID
    val listTransaction = transactionDao.getTankTransaction(tankID.orEmpty())
    val countTransaction = listTransaction?.size ?: 0

    if (countTransaction > 0) {
        listTransaction?.forEach {
            DebugLog.e("TranID:${it.id}||tankID:${it.tankId}||relayID:${it.relayID}||sendToServer:${it.sendToServer}" +
                        "||Offline:${it.isOfflineTrans}||driverId:${it.driverId}||vehicleID:${it.vehicleId}")
        }
    }

    // Without a tank limit the default is 3, so three stored transactions already count as hitting
    // the limit.
    val offlineTransactionLimit = mRelayEntity?.tankEntity?.offlineTransactionLimit ?: 3

    DebugLog.e("countTransaction:${countTransaction} ||offlineTransactionLimit:$offlineTransactionLimit")
    return countTransaction >= offlineTransactionLimit
}

/**
 * On Android 9 exactly, the method needs fine location permission to list configured networks. It
 * then disables and removes every network whose SSID contains PREFIX_WIFI or "FMS_". On all other
 * versions it restores the suggestion for the remembered network name and disconnects through
 * WifiUtils. A null context does nothing.
 */
fun disConnectWifi(context: Context?, listener: ResponseSelect<Boolean>? = null) {
    context?.let {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.P) {
            val wifiManager = it.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val list = wifiManager.configuredNetworks
                list?.forEach { item ->
                    DebugLog.e(item.SSID)
                    // The listener is called once for each matching network. It is never called
                    // when nothing matches or when the permission is missing.
                    if (item.SSID.contains(PREFIX_WIFI) || item.SSID.contains("FMS_")) {
                        wifiManager.disableNetwork(item.networkId)
                        wifiManager.removeNetwork(item.networkId)
                        wifiManager.saveConfiguration()
                        listener?.onSuccess(true)
                    }
                }
            }
        } else {
            // suggestionWifiConnect runs before the disconnect, using the SSID saved in
            // NetworkHelper.mCurrentWifiName.
            suggestionWifiConnect(it, currentSSID = NetworkHelper.mCurrentWifiName)
            WifiUtils.withContext(it).disconnect(object : DisconnectionSuccessListener {
                override fun success() {
                    DebugLog.e("onDestroy DisconnectionSuccessListener")
                    listener?.onSuccess(true)
                }
                override fun failed(errorCode: DisconnectionErrorCode) {
                    DebugLog.e("onDestroy DisconnectionErrorCode:$errorCode")
                    listener?.onSuccess(false)
                }
            })
        }
    }
}

/**
 * open to send mail
 */
fun sendMail(emailTo: String, mContext: Context) {
    // Sends only the recipient address. A missing mail app is caught and logged.
    try {
        mContext.startActivity(Intent(Intent.ACTION_SEND).apply {
            type = "vnd.android.cursor.item/email"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo))
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Strips parentheses, dashes and spaces before building the smsto link, so "(12) 34-56" becomes
 * "123456". The plus sign and other characters are kept.
 */
fun textPhone(context: Context?, phoneNumber: String) {
    if (context != null) {
        try {
            context.startActivity(Intent(Intent.ACTION_SENDTO).apply {
                val str = phoneNumber.replace("(", "").replace(")", "").replace("-", "").replace(" ", "")
                data = Uri.parse("smsto:$str")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

/**
 * For a non-demo relay, code 502 becomes 305 unless the phone is on the relay's own Wi-Fi, or the
 * relay's mDNS address is on the same network as the phone's local IP. In those cases 502 is kept.
 * All other codes, demo relays and a null relay return the code unchanged.
 */
fun isCBNotResponse(code:Int, mRelayEntity: RelayEntity?) : Int {
    var configCheck = code
    val isDemoConfig = mRelayEntity?.isDemoPump() == true
    if (!isDemoConfig && code == 502 && mRelayEntity != null) {
        configCheck = 305

        if (mRelayEntity.relayWifiName(PREFIX_WIFI) == NetworkHelper.mCurrentWifiName) {
            configCheck = 502
        } else if (checkSameNetwork(
                MDNSRepository.ipAddressForSSID(mRelayEntity.serial),
                getLocalIpAddress()
            )
        ) {
            configCheck = 502
        }
    }
    return configCheck
}

/**
 * Same rule as isCBNotResponse but for code 500. A non-demo relay becomes 305 unless it is
 * reachable on the relay's own Wi-Fi or on the same network as the phone.
 */
fun isSocketNotConnect(code:Int, mRelayEntity: RelayEntity?) : Int {
    var configCheck = code
    val isDemoConfig = mRelayEntity?.isDemoPump() == true
    if (!isDemoConfig && code == 500 && mRelayEntity != null) {
        configCheck = 305

        if (mRelayEntity.relayWifiName(PREFIX_WIFI) == NetworkHelper.mCurrentWifiName) {
            configCheck = 500
        } else if (checkSameNetwork(
                MDNSRepository.ipAddressForSSID(mRelayEntity.serial),
                getLocalIpAddress()
            )
        ) {
            configCheck = 500
        }
    }
    return configCheck
}

/**
 * Maps codes 405 and 701 to 407, passes any other code through, and turns null into 0.
 */
fun isServerNotResponse(code:Int?): Int {
    return if (code == 405 || code == 701) {
        407
    } else {
        code ?: 0
    }
}
