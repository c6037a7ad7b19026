package android.fuelcloud.com.menu.menuview.data

import android.content.Context
import android.fuelcloud.api.resmodel.LogValueEntity
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.menu.menuview.models.ItemMenu
import android.fuelcloud.com.menu.menuview.viewmodel.MenuState
import android.fuelcloud.databases.LocationEntity
import android.fuelcloud.databases.RelayEntity
import android.graphics.Bitmap

/**
 * Screen state of the menu. errorCode doubles as the dialog state: 0 is none, 1 is loading, 200
 * is the "sent to admin" notice, any other value an error dialog.
 */
data class MenuViewModelState(
    val menuState: MenuState = MenuState.NONE,
    val isShowDemo: Boolean = false,
    val listItem: List<ItemMenu>? = null,
    val countTap: Int = 0,
    val timeTap: Long = 0L,
    val errorCode: Int = 0,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val listLog: List<LogValueEntity>? = null,
    val listSite: List<LocationEntity> = emptyList(),
    val listWM: List<RelayEntity>? = null,
    val selectedPhoto: Bitmap? = null,
    val selectedSite: LocationEntity? = null,
    val selectedWM: RelayEntity? = null,
) {
    /** The rows of the main menu. */
    val listMenu: List<ItemMenu>?
        get() = listItem

    /** The audit rows of the selected relay (W&M). */
    val dataLog: List<LogValueEntity>?
        get() = listLog

    /** The sites offered in the notify-admin picker. */
    val sites: List<LocationEntity>
        get() = listSite

    /**
     * The hidden server switch opens after [TAPS_CHANGE_SERVER] taps on the version text, each
     * within 5 s of the one before (see MenuViewModel.updateClick).
     */
    fun isShowChangeServer(): Boolean = countTap >= TAPS_CHANGE_SERVER

    /**
     * The dialog for errorCode, or null when there is none. Loading (1) has its own spinner, so it
     * gives no dialog.
     */
    fun showErrorCode(context: Context): DialogModel? {
        return when (errorCode) {
            0, 1 -> null
            200 -> DialogModel(
                modals = MODALS.MESSAGESENT,
                errorCode = errorCode.toString(),
                stringTitle = context.getString(R.string.notif_admin_title),
                stringMessage = context.getString(R.string.notif_admin_msg),
                stringButtonOK = context.getString(R.string.Close)
            )
            else -> createDialogModel(context, errorCode, fixedMessage = errorMessage)
        }
    }

    companion object {
        const val TAPS_CHANGE_SERVER = 7
    }
}
