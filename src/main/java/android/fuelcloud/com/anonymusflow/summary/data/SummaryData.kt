/*
 * Builds the text and flags for a fuelling receipt screen from one pump activation, its relay and
 * tank, and the signed-in user. Most getters pick their source the same way. With no selected ID
 * and more than one transaction they aggregate over the pump's transaction list (summary mode).
 * With no selected ID otherwise they read the first transaction. With an ID they look that
 * transaction up through getTransactionById. Formatted volumes and LCR totalizers pass through
 * getKFactor, whose LCR branch depends on the first transaction's lcrDecimal. The var flags are
 * shared with callers, and autoPrintinting gates autoPrintEnable.
 */
package android.fuelcloud.com.anonymusflow.summary.data

import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.customs.stringAnswerToArrayString
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.models.RegisterSummaryModel
import android.fuelcloud.com.models.TargetSummaryModel
import android.fuelcloud.com.utils.convertTimeOut
import android.fuelcloud.com.utils.formatVolumeCB
import android.fuelcloud.com.utils.getDialogTimeOut
import android.fuelcloud.com.utils.getLimitsData
import android.fuelcloud.com.utils.getTimeFromTimeMilli
import android.fuelcloud.com.utils.getUnitNameByKey
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.FieldEntity
import android.fuelcloud.databases.PumpActivateEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.formatVolumeUnit
import java.util.Locale

/**
 * currentTime defaults to the moment the instance is built, so getDay and getTime show that fixed
 * moment, not the time of the call. An errorCode of 0 means no dialog.
 */
data class SummaryData(
    val errorCode: Int = 0,
    val currentTime: Long = System.currentTimeMillis(),
    val iDSelect: String = "",
    val pumpItem: PumpActivateEntity?,
    val timeRemain: Long = 0,
    val relayEntity: RelayEntity?,
    val userEntity: UserEntity?,
    val appDatabase: AppDatabase,
    var isTranLimit: Boolean = false,
    val messageLoading: String? = null,
    var isShowDetail: Boolean = true,
    var isShowRegister: Boolean = true,
    var autoPrint: Boolean = false,
    val errorForceCB1: Int = 0,
    var autoPrintinting: Boolean = false
){
    /**
     * Codes 9, 33 and 6 get a timeout dialog whose duration text comes from getTimeOutShow. Every
     * other non-zero code goes to createDialogModel with messageLoading as the fixed message and
     * errorForceCB1 as the category.
     */
    fun showErrorCode(context: Context) : DialogModel? {
        if (errorCode == 0) return null
        DebugLog.e("errorCode:$errorCode")
        return when (errorCode) {
            9 -> {
                val timeOut = getTimeOutShow(errorCode, context)
                getDialogTimeOut(errorCode, timeOut, context)
            }
            33 -> {
                val timeOut = getTimeOutShow(errorCode, context)
                getDialogTimeOut(errorCode, timeOut, context)
            }
            6 -> {
                val timeOut = getTimeOutShow(errorCode, context)
                getDialogTimeOut(errorCode, timeOut, context)
            }

            else -> createDialogModel(context, errorCode, fixedMessage = messageLoading, cbCategoryId = errorForceCB1)
        }
    }
    /**
     * Returns the raw unit key. getUnitFullName resolves the same key to a display name through
     * the application context.
     */
    fun getUnit() : String? {
        return relayEntity?.tankEntity?.getInventoryUnit
    }
    fun getUnitFullName() : String {
        return getUnitNameByKey(relayEntity?.tankEntity?.getInventoryUnit, context = FuelCloudApp.instance)
    }
    fun isAdmin() : Boolean {
        return userEntity?.driverType == 2
    }
    /**
     * For LCR relays the factor comes from getLcrDecimal: 0 gives 1000.0, 1 gives 10.0, 2 gives
     * 1.0, and anything else gives 10.0. An empty transaction list yields decimal 0 and therefore
     * 1000.0. Other relays use their own kfactor, or 0.0 when it is missing.
     */
    fun getKFactor() : Double {
        if (relayEntity?.isLCR() == true){
            return when (getLcrDecimal()){
                0 -> 1000.0
                1 -> 10.0
                2 -> 1.0
                else -> 10.0
            }
        }else{
            return relayEntity?.kfactor?: 0.0
        }
    }
    /**
     * Checks run in order. errorCodeShow 203 hides the button first. isAlive is true only when the
     * pump service reports checkAlive == false, so a null pumpService does not block. Admins then
     * always pass. Other users need driverType 1 and returnToPumpScreen 1, and while offline they
     * also need isTranLimit to be false.
     */
    fun showFillAnOther() : Boolean {
        if (pumpItem?.errorCodeShow == 203) return false
        val isAlive = relayEntity?.relayId?.let { relayID -> FuelCloudApp.instance.pumpService?.checkAlive(relayID) == false }?:false
        if (isAlive) return false
        if (isAdmin()) return true
        return userEntity?.driverType == 1 && userEntity.returnToPumpScreen == 1 && if (NetworkHelper.netAvailable) true else !isTranLimit
    }
    /**
     * Summary mode sums every volume, with a missing volume counted as 0, so 10.0 and null give
     * 10.0. Otherwise it reads the first or selected transaction, and 0.0 when none is found.
     */
    fun totalVolume() : Double {
        return if (showSummary()){
            pumpItem?.listTransaction?.sumOf { it.volume ?: 0.0 } ?: 0.0
        }else{
            if (iDSelect.isEmpty()){
                pumpItem
                    ?.listTransaction
                    ?.takeIf { it.isNotEmpty() }
                    ?.first()
                    ?.volume ?: 0.0
            }else
                getTransactionById(iDSelect)?.volume ?: 0.0
        }
    }
    /**
     * A single unselected transaction also lands in the else branch and simply yields its own
     * start. With starts 500, null and 400, the null resets start to 0 and 400 then replaces it,
     * giving 400.
     */
    fun totalizerStart() : Double {
        return if (!showSummary() && iDSelect.isNotEmpty()){
            val trans = getTransactionById(iDSelect)
            trans?.startTotalizer ?: 0.0
        }else{
            // Lowest start totalizer; 0 counts as not set yet and a missing value resets it to 0
            var start = 0.0
            pumpItem?.listTransaction?.forEach {
                if ((it.startTotalizer ?: 0.0) < start || start == 0.0){
                    start = it.startTotalizer ?: 0.0
                }
            }
            start
        }
    }
    /**
     * maxOf would throw on an empty list, but summary mode guarantees at least two transactions.
     * Without a selection a non-positive end reads as 0.0. A selected transaction's end is
     * returned unchanged.
     */
    fun totalizerEnd() : Double {
        return if (showSummary()){
            pumpItem?.listTransaction?.map {
                it.endTotalizer ?: 0.0
            }
                ?.maxOf { it }?.coerceAtLeast(0.0) ?: 0.0
        }else{
            if (iDSelect.isEmpty()){
                pumpItem
                    ?.listTransaction
                    ?.takeIf { it.isNotEmpty() }
                    ?.first()
                    ?.endTotalizer?.takeIf { it > 0 } ?: 0.0
            }else
                getTransactionById(iDSelect)?.endTotalizer ?: 0.0
        }
    }

    fun getDay() : String {
        return getTimeFromTimeMilli(currentTime, showTime = false)
    }

    fun getTime() : String {
        return getTimeFromTimeMilli(currentTime)
    }

    /**
     * Price lines appear only when both priceEnable and wmEnable are true.
     */
    fun showPrice() =
        relayEntity?.priceEnable() == true && relayEntity.wmEnable() == true

    /**
     * The linked location's name wins over the stored locationName, and the result is empty when
     * both are missing.
     */
    fun getSiteName() =
        relayEntity?.tankEntity?.location?.name
            ?:
            relayEntity?.tankEntity?.locationName
            ?: ""

    fun getTankName() =
        relayEntity?.tankEntity?.name ?: ""

    fun getPumpName() =
        relayEntity?.name ?: ""

    /**
     * The stored productName wins over the linked product's name.
     */
    fun getProductName() =
        relayEntity?.tankEntity?.productName
            ?:
            relayEntity?.tankEntity?.product?.name ?: ""

    fun getDriverName() =
        userEntity?.name ?: ""

    /**
     * Admins always get "Admin", whatever the transactions hold.
     */
    fun getTargetName() =
        if (isAdmin()) "Admin" else
            if (iDSelect.isEmpty()){
                pumpItem?.listTransaction?.takeIf { it.isNotEmpty() }?.first()?.targetName ?: ""
            }else getTransactionById(iDSelect)?.targetName ?: ""

    /**
     * Returns null for admins or when no printed field is labelled exactly "Odometer". Returns an
     * empty string when such a field exists but has no answer.
     */
    fun getOdometer() : String? {
        return if (isAdmin()) null else
            if (iDSelect.isEmpty()){
                val list = pumpItem?.listTransaction?.takeIf { it.isNotEmpty() }
                    ?.first()?.fields?.takeIf { it.isNotEmpty() }

                list?.firstOrNull { field ->
                    field.mPrinted == 1 && field.label == "Odometer"
                }?.let { field -> field.answer ?: "" }
            }else{
                getTransactionById(iDSelect)?.fields?.firstOrNull { field ->
                    field.mPrinted == 1 && field.label == "Odometer"
                }?.let { field -> field.answer ?: "" }
            }
    }

    /**
     * Returns true when the chosen transaction has a destinationID. Any exception reads as false.
     */
    fun tankTransfer() : Boolean {
        return try {
            if (iDSelect.isEmpty()){
                pumpItem?.listTransaction?.takeIf { it.isNotEmpty() }?.first()?.destinationID != null
            }else{
                getTransactionById(iDSelect)?.destinationID != null
            }
        }catch (ex : Exception){
            false
        }
    }

    /**
     * The volume follows the same summary or selection choice as totalVolume and is scaled by
     * getKFactor during formatting.
     */
    fun getTotalVolume() =
        formatVolumeUnit(
            volume = totalVolume(),
            kFactor = getKFactor(),
            unit = getUnitFullName().lowercase(Locale.ROOT)
        )

    /**
     * Each price line is a literal "$" followed by formatVolumeCB output, and is empty when
     * showPrice is false.
     */
    fun getPricePerUnit() =
        if (showPrice()) "$${formatVolumeCB(
            volumeValue = relayEntity?.tankEntity?.priceByUnit ?: 0.0,
            totalizerValue = 100.0
        )}" else ""

    /**
     * Multiplies taxByUnit by the raw totalVolume, without getKFactor.
     */
    fun getTotalTax() =
        if (showPrice()) "$${formatVolumeCB(
            volumeValue = (relayEntity?.tankEntity?.taxByUnit ?: 0.0) * totalVolume(),
            totalizerValue = 100.0
        )}" else ""

    /**
     * Multiplies priceWithTaxNoRound by the raw totalVolume: 3.5 and 10.0 pass 35.0 to the
     * formatter.
     */
    fun getTotalPrice() =
        if (showPrice()) "$${formatVolumeCB(
            volumeValue = (relayEntity?.tankEntity?.priceWithTaxNoRound ?: 0.0) * totalVolume(),
            totalizerValue = 100.0
        )}" else ""


    /**
     * Start and end totalizers are shown only for LCR relays and are empty otherwise.
     */
    fun getTotalStart() =
        if (relayEntity?.isLCR() == true) formatVolumeUnit(totalizerStart(), getKFactor(), "") else ""

    fun getTotalEnd() =
        if (relayEntity?.isLCR() == true) formatVolumeUnit(totalizerEnd(), getKFactor(), "") else ""

    /**
     * The local currentTime shadows the property, so missing starts fall back to the time of this
     * call. Summary mode takes the earliest startEpoc, capped at now.
     */
    fun getStartTime(is24: Boolean) : String{
        val currentTime = System.currentTimeMillis()
        return getTimeFromTimeMilli(if (showSummary()){
            pumpItem?.listTransaction?.map {
                it.startEpoc ?: currentTime
            }?.minOf { it }?.coerceAtMost(currentTime) ?: currentTime
        }else{
            if (iDSelect.isEmpty()){
                pumpItem
                    ?.listTransaction
                    ?.takeIf { it.isNotEmpty() }
                    ?.first()
                    ?.startEpoc ?: currentTime
            }else
                getTransactionById(iDSelect)?.startEpoc ?: currentTime
        },
            showDate = is24
        )
        
    }

    /**
     * Summary mode takes the latest endEpoc, with a missing one counted as 0. A found transaction
     * with no endEpoc shows the call time. 0L is used only when no transaction is found.
     */
    fun getEndTime(is24: Boolean) : String {
        return getTimeFromTimeMilli(if (showSummary()){
            pumpItem?.listTransaction?.map {
                it.endEpoc ?: 0L
            }?.maxOf { it }?.coerceAtLeast(0L) ?: 0L
        }else{
            if (iDSelect.isEmpty()){
                pumpItem?.listTransaction
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { it.first().endEpoc ?: System.currentTimeMillis() } ?: 0L
            }else
                getTransactionById(iDSelect)?.let { it.endEpoc ?: System.currentTimeMillis() } ?: 0L

        },
            showDate = is24
        )
    }

    /**
     * Returns false when no transaction is found, because null == 0 is false.
     */
    fun transactionOnline() : Boolean {
        return if (iDSelect.isEmpty()){
            pumpItem?.listTransaction?.takeIf { it.isNotEmpty() }?.first()?.offline == 0
        }else{
            getTransactionById(iDSelect)?.offline == 0
        }
    }
    /**
     * Always reads the first transaction, even when another one is selected.
     */
    fun getLcrDecimal() : Int {
        return pumpItem?.listTransaction?.takeIf { it.isNotEmpty() }?.first()?.lcrDecimal ?: 0
    }

    /**
     * Returns the selected ID, else the first transaction's ID, else an empty string.
     */
    fun getTransactionID() : String {
        return if (iDSelect.isEmpty()){
            pumpItem?.listTransaction?.takeIf { it.isNotEmpty() }?.first()?.id ?: ""
        }else{
            iDSelect
        }
    }

    /**
     * Returns null in summary mode. Entries are keyed by label, so fields sharing a label keep
     * only the last one, and an unlabelled field is keyed by "". Odometer is left out because
     * getOdometer prints it separately.
     */
    fun getFieldPrint() : HashMap<String, Pair<String, String>>?
    {
        if (showSummary()) return null
        val list = HashMap<String, Pair<String, String>>()
        if (iDSelect.isEmpty()){
            pumpItem?.listTransaction?.takeIf { it.isNotEmpty() }?.first()?.fields?.takeIf { it.isNotEmpty() }?.onEach { field ->
                if (field.mPrinted == 1 && field.label != "Odometer"){
                    list.put(field.label ?: "", Pair(getAnswerField(field), field.fieldType ?: ""))
                }
            }
        }else{
            getTransactionById(iDSelect)?.fields?.onEach { field ->
                if (field.mPrinted == 1 && field.label != "Odometer"){
                    list.put(field.label ?: "", Pair(getAnswerField(field), field.fieldType ?: ""))
                }
            }
        }

        return list
    }

    /**
     * Builds one entry per transaction in list order. A missing targetName falls back to "Admin"
     * for admins and to an empty string for everyone else.
     */
    fun getListTarget() : ArrayList<TargetSummaryModel> {
        val list = arrayListOf<TargetSummaryModel>()

        val targetName = if (isAdmin()) "Admin" else ""

        pumpItem?.listTransaction?.onEach {
            val tank = relayEntity?.tankEntity
            val model = TargetSummaryModel(
                isTransfer = it.destinationID != null,
                targetName = it.targetName ?: targetName,
                volume = formatVolumeUnit(volume = it.volume ?: 0.0, kFactor = getKFactor(), unit = getUnit()),
                transactionID = it.id,
                isDisabled = if (it.destinationID != null){
                    // A transfer is disabled when the tank's company differs from the destination
                    // company. Any other transaction is disabled when the tank's company differs
                    // from the user's company.
                    tank?.companyID != it.destinationCompanyID
                }else{
                    tank?.companyID != userEntity?.companyID
                }
            )

            list.add(model)
        }

        return list
    }


    /**
     * Groups transactions by productID and sums their volumes: A 5, B 3 and A 2 give A 7 and B 3.
     * A null productID is never stored, so those transactions are dropped. Each group keeps the
     * first transaction's ID, and the output order follows HashMap values, not list order.
     */
    fun getListTargetOffload() : ArrayList<TargetSummaryModel> {
        val list = HashMap<String?, TargetSummaryModel>()

        pumpItem?.listTransaction?.onEach {
            val productID : String? = it.productID
            if (list.isEmpty()){
                if (productID != null){
                    val mPair = convertTransToTarget(it, it.productName ?: "")
                    list.put(productID, mPair)
                }
            }else{
                val mPair = list.get(productID)
                if (mPair != null){
                    // A missing volume on either side counts as 0.
                    val volume = (mPair.volumeDouble ?: 0.0) + (it.volume ?: 0.0)
                    // Mutates the stored model in place, so both the number and its formatted text
                    // stay in step.
                    mPair.apply {
                        volumeDouble = volume
                        this.volume = formatVolumeUnit(volume, getKFactor(),getUnit())
                    }
                }else{
                    if (productID != null){
                        // Every group takes its name from its own transaction.
                        val mPair1 = convertTransToTarget(it, it.productName ?: "")
                        list.put(productID, mPair1)
                    }
                }
            }
        }

        return ArrayList(list.values)
    }

    /**
     * Groups transactions by relayID, keeping the lowest start and the highest end per relay.
     * Starts of 100 then 90 give 90. A null relayID is never stored, so those transactions are
     * dropped.
     */
    fun getListRegisterOffload() : ArrayList<RegisterSummaryModel> {
        val list = hashMapOf<String?, RegisterSummaryModel>()

        pumpItem?.listTransaction?.onEach {
            val relayID : String? = it.relayID
            if (list.isEmpty()){
                if (relayID != null) {
                    list.put(relayID, convertTransToRegister(it))
                }
            }else{
                val mPair = list.get(relayID)
                if (mPair != null){
                    // A missing totalizer value never replaces a known one.
                    if ((it.startTotalizer ?: Double.MAX_VALUE) < (mPair.start ?: Double.MAX_VALUE)){
                        mPair.start = it.startTotalizer
                        mPair.totalStart = ("${it.startTotalizer} ${getUnitFullName().lowercase(Locale.ROOT)}")
                    }
                    if ((it.endTotalizer ?: -Double.MAX_VALUE) > (mPair.end ?: -Double.MAX_VALUE)){
                        mPair.end = it.endTotalizer
                        mPair.totalEnd = ("${it.endTotalizer} ${getUnitFullName().lowercase(Locale.ROOT)}")
                    }
                }else{
                    if (relayID != null) {
                        list.put(relayID, convertTransToRegister(it))
                    }
                }
            }
        }

        return ArrayList(list.values)
    }

    /**
     * Text is the raw totalizer value plus the lowercased unit name, with no getKFactor scaling:
     * 1234.5 and "Liters" give "1234.5 liters".
     */
    fun convertTransToRegister(trans : TransactionEntity) : RegisterSummaryModel
    {
        val startTotalizer = "${trans.startTotalizer} ${getUnitFullName().lowercase(Locale.ROOT)}"
        val endTotalizer = "${trans.endTotalizer} ${getUnitFullName().lowercase(Locale.ROOT)}"

        return RegisterSummaryModel(trans.sRegisterName, startTotalizer, endTotalizer, trans.startTotalizer, trans.endTotalizer)
    }

    /**
     * The caller passes the product name in as targetName. The entry is disabled only for a
     * transfer to a known company that differs from the user's.
     */
    fun convertTransToTarget(trans : TransactionEntity, productName : String) : TargetSummaryModel {
        return TargetSummaryModel(
            isTransfer = trans.destinationID != null,
            targetName = productName,
            volume = formatVolumeUnit(volume = trans.volume ?: 0.0, kFactor = getKFactor(), unit = getUnit()),
            volumeDouble = trans.volume,
            transactionID = trans.id,
            isDisabled = trans.destinationID != null && trans.destinationCompanyID != null && trans.destinationCompanyID != userEntity?.companyID
        )
    }

    /**
     * A non-empty select_multiple answer is split by stringAnswerToArrayString and joined with one
     * choice per line. Other answers are returned as they are, and null becomes an empty string.
     */
    fun getAnswerField(field: FieldEntity) : String {
        return if (field.fieldType == "select_multiple" && !field.answer.isNullOrEmpty()) field.answer!!.stringAnswerToArrayString().joinToString(prefix = "", postfix = "", separator = "\n") else field.answer ?: ""
    }

    /**
     * Scans the list in order and returns the first match. Returns null when the pump or its list
     * is missing.
     */
    fun getTransactionById(id : String) : TransactionEntity? {
        for (it in pumpItem?.listTransaction ?: return null){
            if (it.id == id){
                return it
            }
        }
        return null
    }



    /**
     * Summary mode applies only with no selection and more than one transaction.
     */
    fun showSummary() : Boolean {
        return if (iDSelect.isEmpty()){
            (pumpItem?.listTransaction?.size ?: 0) > 1
        }else{
            false
        }
    }

    /**
     * Returns true only with a selection and more than one transaction, the complement case to
     * showSummary.
     */
    fun showReceiptDetails() : Boolean {
        return if (iDSelect.isNotEmpty()){
            (pumpItem?.listTransaction?.size ?: 0) > 1
        }else{
            false
        }
    }
    /**
     * In summary mode there is no limits line when the pump is, or contains, a tank transfer.
     * Otherwise the limits come from the user and UserRepository.mRelaySelect. The period label
     * gets its first letter title-cased in the default locale and a trailing colon.
     */
    fun getLimitsShow(mContext : Context) : String? {
        return if (showSummary()){
            return if (pumpItem?.tankTransfer() == true || pumpItem?.containsTankTransfer() == true) null else {
                return getLimitsData(userEntity, UserRepository.mRelaySelect, getUnit())?.let { mLimits ->
                    mContext.getString(
                        R.string.limit_format_show,
                        "${
                            mLimits.getLimitsPeriod(mContext = mContext).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                        }:", mLimits.showLimits(true, getKFactor()))
                }
            }

        }else{
            val transaction = getTransactionById(getTransactionID())
            // Returns null when the transaction is missing or carries both a destination company
            // name and ID.
            return if (transaction == null || (transaction.destinationCompanyName != null && transaction.destinationCompanyID != null)) null else {
                getLimitsData(userEntity, UserRepository.mRelaySelect, getUnit())?.let { mLimits ->
                    mContext.getString(
                        R.string.limit_format_show,
                        "${mLimits.getLimitsPeriod(mContext = mContext).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }}:", mLimits.showLimits(true, getKFactor()))
                }

            }
        }
    }

    /**
     * Returns -1 when no transaction is found or it has no closeReason.
     */
    fun getCloseReason() : Int {
        return getTransactionById(getTransactionID())?.closeReason ?: -1
    }
    /**
     * Auto printing needs the tank's mAutoPrinting set to 1, driverType 1, no print already
     * running and errorCode 0.
     */
    fun autoPrintEnable() =
        relayEntity?.tankEntity?.mAutoPrinting == 1 && userEntity?.driverType == 1 && !autoPrintinting && errorCode == 0

    /**
     * fuelTimer defaults to 1. Code 9 and unknown codes yield minute text, plural above 1, so 5
     * gives "5" plus the minutes string. Codes 33 and 6 format the device's noflowTimeout and
     * timeout. A missing device, or a null result from convertTimeOut, falls back to the minute
     * text.
     */
    fun getTimeOutShow(error : Int, context: Context) : String {
        val timer = pumpItem?.fuelTimer ?: 1L
        val timeOut = when(error){
            9 -> {
                "$timer ${context.getString(R.string.minute)}".let {
                    if (timer > 1L) "$timer ${context.getString(R.string.minutes)}" else it
                }
            }
            33 -> {
                relayEntity?.tankEntity?.device?.let { device -> convertTimeOut(context, device.noflowTimeout) }
            }
            6 -> {
                relayEntity?.tankEntity?.device?.let { device -> convertTimeOut(context, device.timeout) }

            }
            else -> {
                "$timer ${context.getString(R.string.minute)}".let {
                    if (timer > 1L) "$timer ${context.getString(R.string.minutes)}" else it
                }
            }
        }
            ?: "$timer ${context.getString(R.string.minute)}".let {
                if (timer > 1L) "$timer ${context.getString(R.string.minutes)}" else it
            }

        return timeOut
    }
}
