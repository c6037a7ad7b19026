/*
 * Keeps the app's settings and session state in the injected InternalStorage key-value store, with
 * in-memory copies in the companion. The companion's setters are private, so only instance methods
 * change those copies, and each update method writes both the copy and its storage key.
 * getInstance creates the one instance on first use, and its init calls recheckLogin to load the
 * stored values into the companion, so those fields hold their defaults until then. Other
 * properties go to storage on every access. The class also decides when re-authentication is due
 * after time in the background, and keeps a per-user list of bulk-delivery tanks as JSON.
 */
package android.fuelcloud.com.utils

import android.fuelcloud.api.resmodel.AppSettingResponse
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.api.resmodel.VersionModel
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.anonymusflow.pumpslist.data.FilterData
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.interfaces.InternalStorage
import android.fuelcloud.utils.AES256Util
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.PREFS_RELAY_LOCK_COUNT
import android.fuelcloud.utils.PREFS_SELECT_TARGET_SCREEN
import android.fuelcloud.utils.UtilsSharePreference

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppSettings: KoinComponent {

    /**
     * Koin resolves this lazily on first access, but init reaches it at once through recheckLogin,
     * so Koin must be started before the first getInstance call.
     */
    val internalStorage: InternalStorage by inject()

    /**
     * These four flags live only in memory and are not persisted.
     */
    var isVPNDetected = false
    var isShowedVPNWarning = false
    var isShowSystemSetting = false
    var isShowSystemDialog = false

    companion object {
        /**
         * These two flags have public setters and are never written to storage.
         */
        var isResumePump = false
        var isFetchAppSetting = false
        var onePumpModeID: String? = null
            private set
        var isShowList = true
            private set
        var autoReturn = false
            private set
        var inputPin = ""
            private set
        var userLogin: SmsAuthenticateResponse? = null
            private set
        var settingData: AppSettingResponse? = null
            private set
        var filterData: FilterData? = null
            private set
        // -1: Chưa xét , 0: disable, 1: enable
        var biometricEnable = -1
            private set

        var isUserAppLoggedIn: Boolean = false
            private set
        private var settingInstance: AppSettings? = null
        /**
         * The first call constructs the instance, and its init loads every cached companion field
         * from storage; later calls return the same object.
         */
        fun getInstance(): AppSettings {
            settingInstance = settingInstance ?: AppSettings()
            return settingInstance!!
        }
        /**
         * Both conditions must hold, so a stored login response with key_is_Logged false (as after
         * updateLogged(false)) counts as logged out.
         */
        fun isCheckLogeed() = userLogin != null && isUserAppLoggedIn

        /**
         * Forgets the firmware/OS upload progress kept for a relay (the file counters an
         * interrupted update resumes from), so the next check starts from the first file.
         */
        fun deleteCheckUpdateFwOs(relayID: String?) {
            DebugLog.e("deleteCheckUpdateFwOs:$relayID")
            // The counter keys hold no relay id, so one pair of counters is shared by every relay.
            getInstance().currentSentFileFW = 0
            getInstance().currentSentFileOS = 0
        }
    }

    var pushToken: String
        get() = internalStorage.getString("push_token")
        set(it) {internalStorage.setString("push_token", it)}

    var appUUID: String
        get() = internalStorage.getString("get_app_id")
        set(it) {internalStorage.setString("get_app_id", it)}

    /**
     * The key carries the active user's id, so each user has a separate flag; for user id "42" the
     * key is "Odometer42".
     */
    var odometerDriver: Boolean
        get() = internalStorage.getBoolean("Odometer"+ UserRepository.userIDActivate)
        set(it) {internalStorage.setBoolean("Odometer"+UserRepository.userIDActivate, it)}

    var showBoardingScreen: Boolean
        get() = internalStorage.getBoolean("key_show_onboarding_screen")
        set(it) {internalStorage.setBoolean("key_show_onboarding_screen", it)}

    var sleepOneMode: Boolean
        get() = internalStorage.getBoolean("is_sleep_one_mode")
        set(it) {internalStorage.setBoolean("is_sleep_one_mode", it)}

    var latestPackage: VersionModel?
        get() {
            // The stored object is deserialized on every read, and the result is cast to a
            // nullable type so a missing entry yields null.
            return internalStorage.getObject("packages_version_os", VersionModel::class.java) as VersionModel?
        }
        set(value) {
            try {
                internalStorage.setObject("packages_version_os", value)
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }

    var osBetaLatestPackage: VersionModel?
        get() {
            return internalStorage.getObject("os_beta_packages_version_os", VersionModel::class.java) as VersionModel?
        }
        set(value) {
            try {
                internalStorage.setObject("os_beta_packages_version_os", value)
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }

    var currentSentFileFW: Int
        get() {
            return internalStorage.getInt("current_sent_file_fw")
        }
        set(value) {
            try {
                internalStorage.setInt("current_sent_file_fw", value)
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }

    var currentSentFileOS: Int
        get() {
            return internalStorage.getInt("current_sent_file_os")
        }
        set(value) {
            try {
                internalStorage.setInt("current_sent_file_os", value)
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }

    fun getCurrentBetaServer(): String{
        // The given default applies when the key is absent, and trim strips surrounding whitespace
        // from the stored value.
        return internalStorage.getString("key_server_debug", "fmafr").trim()
    }
    fun setCurrentBetaServer(value: String?){
        DebugLog.e("setCurrentBetaServer:$value")
        // A null argument is written as an empty string.
        internalStorage.setString("key_server_debug", value.orEmpty())
    }

    init {
        // Every construction reloads the persisted state into the companion fields.
        recheckLogin()
    }

    /**
     * Each step reads its own keys, so the order does not matter; calling this again refreshes the
     * caches after storage has changed.
     */
    fun recheckLogin(){
        parseFilter()
        checkUseLogin()
        checkOnePumpMode()
        checkisMapView()
        getAutoReturnValue()
    }

    /**
     * The "is_map_view" key holds the isShowList value; checkisMapView reads it back into
     * isShowList, which stays at its default (the list) until a view is chosen.
     */
    fun updateIsShowListView(isShow: Boolean){
        isShowList = isShow
        internalStorage.setBoolean("is_map_view", isShowList)
    }

    fun getTargetType(user: UserEntity?): Int{
        // A null user falls back to the active user id, and the key is built per user through
        // PREFS_SELECT_TARGET_SCREEN.
        val idUser = user?.id ?: UserRepository.userIDActivate
        return internalStorage.getInt(PREFS_SELECT_TARGET_SCREEN(idUser))
    }

    fun setTargetType(idUser: String, numb: Int) {
        return internalStorage.setInt(PREFS_SELECT_TARGET_SCREEN(idUser), numb)
    }

    fun checkisMapView(){
        // The current isShowList is passed as the default, so it is kept when the key has never
        // been written.
        isShowList = internalStorage.getBoolean("is_map_view", isShowList)
    }

    fun checkOnePumpMode(){
        onePumpModeID = internalStorage.getString("id_relay_one_pump_mode")
    }

    fun updateOnePumpModeID(value: String?){
        onePumpModeID = value
        // The in-memory value keeps a null, but storage holds an empty string, and that is what
        // checkOnePumpMode reads back.
        internalStorage.setString("id_relay_one_pump_mode", value.orEmpty())
    }

    fun getReplayOnePumpMode(): String{
        // This reads storage directly rather than the cached onePumpModeID.
        return internalStorage.getString("id_relay_one_pump_mode")
    }

    fun setReplayLockCount(relayEntityId: String, count: Int) {
        internalStorage.setInt(PREFS_RELAY_LOCK_COUNT(relayEntityId), count)
    }

    fun getReplayLockCount(relayEntityId: String): Int {
        val count = internalStorage.getInt(PREFS_RELAY_LOCK_COUNT(relayEntityId))
        // A stored -1 is reported as zero
        return if (count == -1) 0 else count
    }

    fun parseFilter(){
        DebugLog.e("parseFilter")
        // Yields null when no filter has been stored.
        filterData = internalStorage.getObject("key_show_filter_pump", FilterData::class.java) as FilterData?
    }

    fun checkUseLogin(){
        userLogin = getAuthenticateResponse()
        isUserAppLoggedIn = internalStorage.getBoolean("key_is_Logged")
        settingData = getAppSettingResponse()
        // The stored PIN is encrypted; a null decryption result becomes an empty PIN.
        inputPin = AES256Util.decrypt(internalStorage.getString("key_user_pin")) ?: ""
        biometricEnable = internalStorage.getInt("is_Biometric_Enable")
        // When the device cannot authenticate, the flag is forced to 0 and persisted, which
        // overrides a stored 1 or -1.
        if (!ManagerBiometrics.shared().canAuthenticate()){
            setBiometricEnable(false)
        }
    }

    fun updateAuthenticateResponse(user: SmsAuthenticateResponse?) {
        try {
            // The token and user id are mirrored into UtilsSharePreference first; a null user
            // writes empty strings for both.
            UtilsSharePreference.updateUserToken(FuelCloudApp.instance, user?.token?.token.orEmpty(), user?.user?.id.orEmpty())
            // updated_at is stamped before serialization, so the stored JSON carries the new time.
            user?.user?.updated_at = System.currentTimeMillis()
            DebugLog.e("o00o: updated_at = ${user?.user?.updated_at}")
            userLogin = user
            val jsonCurrency = Gson().toJson(user)
            internalStorage.setString("key_user_login", jsonCurrency)
        }catch (error: Exception){
            error.printStackTrace()
        }
    }

    fun getAuthenticateResponse(): SmsAuthenticateResponse? {
        try {
            val data = internalStorage.getString("key_user_login")
            // Gson returns null for an empty string, and malformed JSON throws, which is caught
            // below so null is returned.
            return Gson().fromJson(data, SmsAuthenticateResponse::class.java)
        }catch (error: Exception){
            error.printStackTrace()
        }
        return null
    }

    fun getAppSettingResponse(): AppSettingResponse? {
        try {
            val data = internalStorage.getString("key_user_setting")
            return Gson().fromJson(data, AppSettingResponse::class.java)
        }catch (error: Exception){
            error.printStackTrace()
        }
        return null
    }

    fun updateAppSettingResponse(setting: AppSettingResponse?) {
        // The cache is set before serialization, so it changes even when storing fails.
        settingData = setting
        try {
            val jsonCurrency = Gson().toJson(setting)
            internalStorage.setString("key_user_setting", jsonCurrency)
        }catch (error: Exception){
            error.printStackTrace()
        }
    }

    fun updateLogged(isLogged: Boolean){
        isUserAppLoggedIn = isLogged
        internalStorage.setBoolean("key_is_Logged", isLogged)
    }

    fun getAutoReturnValue(): Boolean {
        // Each call refreshes the cached autoReturn from storage.
        autoReturn = internalStorage.getBoolean("is_auto_return_to_pump_list")
        return autoReturn
    }

    fun updateAutoReturn(value: Boolean){
        autoReturn = value
        internalStorage.setBoolean("is_auto_return_to_pump_list", autoReturn)
    }

    fun updateFilterTank(dataUpdate: FilterData) {
        filterData = dataUpdate
        internalStorage.setObject("key_show_filter_pump", filterData)
    }

    fun setBiometricEnable(it: Boolean) {
        try {
            // The in-memory value is set before the write, so it changes even if persisting
            // throws.
            biometricEnable = if (it) 1 else 0
            internalStorage.setInt("is_Biometric_Enable", biometricEnable)
        }catch (err: Exception){
            err.printStackTrace()
        }
    }

    fun updateUserPin(pin: String){
        try {
            inputPin = pin
            // The PIN stays plain in memory and is encrypted only in storage.
            internalStorage.setString("key_user_pin", AES256Util.encrypts(pin))
        }catch (erro: Exception){
            erro.printStackTrace()
        }
    }

    fun updateTimeToBackground(){
        timeToBackground = System.currentTimeMillis()
        internalStorage.setLong("key_app_enter_background", timeToBackground)
    }

    fun clearTimeToBackground(){
        internalStorage.clearTimeEnterBackGround()
    }

    fun getTimeEnterBackground(): Long{
        timeToBackground = internalStorage.getLong("key_app_enter_background")
        // Zero means no time was recorded (never set or cleared), so the current time is used and
        // the elapsed time is about zero.
        if(timeToBackground == 0L) timeToBackground = System.currentTimeMillis()
        return timeToBackground
    }

    private var timeToBackground: Long = System.currentTimeMillis()
    fun needShowCheckLogged(): Boolean{
        var isNeedLogin = false
        // The limit is in minutes, and a missing value or -1 disables the check. With a limit of
        // 5, the threshold is 300000 ms, so an app backgrounded 6 minutes ago (360000 ms) needs
        // login. Otherwise the stored time is cleared; when login is needed it is kept.
        val timeSetting = settingData?.appAuthenticationTimeLimit ?: -1
        if (timeSetting > -1 && System.currentTimeMillis() - getTimeEnterBackground() > timeSetting*60000){
            isNeedLogin = true
        }else{
            clearTimeToBackground()
        }
        return isNeedLogin
    }

    fun updateTankBulkDelivery(tankInsert: TankEntity, userID: String){
        // The TypeToken keeps the generic list type so that Gson builds an ArrayList of
        // TankEntity.
        val type = object : TypeToken<ArrayList<TankEntity?>?>() {}.type

        // userID is set before matching, so both the lookup and the stored copy use the given
        // user.
        tankInsert.userID = userID
        val listSent = internalStorage.getObject("key_bulk_delivery_tank", type)
            ?: arrayListOf<TankEntity>()
        val mList = listSent as ArrayList<TankEntity>
        // Only an entry with the same tank id and user is replaced, and the new entry goes to the
        // end; the same tank stored for another user stays.
        val mTank = mList.firstOrNull { it.id == tankInsert.id && it.userID == userID }
        if (mTank != null){
            mList.remove(mTank)
        }
        mList.add(tankInsert)
        internalStorage.setObject("key_bulk_delivery_tank", mList)
    }

    /**
     * Queues a delivery made without network: it is stored as a finished transaction, which
     * MainViewModel.submitTransaction sends once the network is back. A given [profileName] is the
     * delivering company and [customerName] the receiving one; null keeps what the entity holds.
     */
    fun additionalOfflineTransactionData(transaction: TransactionEntity, profileName: String?, customerName: String?) {
        profileName?.let { transaction.deliveryCompany = it }
        customerName?.let { transaction.refCompanyName = it }
        transaction.tranFinish = true
        // The insert runs on the calling thread.
        FuelCloudApp.instance.appDatabase.transactionDao().insert(transaction)
    }

    fun getTankBulkDeliveryOffline(userID: String): List<TankEntity>{
        val type = object : TypeToken<ArrayList<TankEntity?>?>() {}.type
        val listSent = internalStorage.getObject("key_bulk_delivery_tank", type) ?: arrayListOf<TankEntity>()
        // Tanks stored for other users are left out.
        val tanks = (listSent as ArrayList<TankEntity>).filter { it.userID == userID }
        return tanks
    }

    fun clearTankBulkDeliveryOffline(){
        // This empties the list for every user, not just one.
        internalStorage.setObject("key_bulk_delivery_tank", arrayListOf<TankEntity>())
    }

    fun clearIncorrectPIN(){
        internalStorage.clearLockRelay()
    }

}
