package android.fuelcloud.com.deliveryloadflow.models

import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.deliveryloadflow.data.DeliveryProductData
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.features.offload.selecttank.viewmodel.startRegisterPump
import android.fuelcloud.com.utils.StartPumpRepository
import android.fuelcloud.databases.RelayEntity
import androidx.compose.runtime.mutableStateOf
import org.koin.core.component.inject

/**
 * Product step of a delivery: the product lines of the register chosen before (an LCR register
 * has one per product; any other register is its own single line).
 */
class DeliveryProductModel : BaseViewModel() {
    private val startPumpRepository: StartPumpRepository by inject()
    val modelData = mutableStateOf(DeliveryProductData())

    init {
        refreshRegister()
    }

    fun refreshRegister() {
        val relay = UserRepository.mRelaySelect
        modelData.value = modelData.value.copy(
            refreshing = false,
            listProduct = relay?.listProductLCR?.takeIf { it.isNotEmpty() }
                ?: listOfNotNull(relay)
        )
    }

    /** Starts the register on this product line and opens pumping. */
    fun selectRegister(product: RelayEntity) {
        UserRepository.mCurrentRelayLogin = product
        UserRepository.mProductSelect = product.tankEntity
        startRegisterPump(startPumpRepository, ScreenSections.Pumping.route, ScreenSections.DeliveryProduct.route)
    }

    /** The start's loading and errors are shown through this screen's state. */
    override fun showLoading(message: String?) {
        modelData.value = modelData.value.copy(errorCode = 1, message = message ?: "")
    }

    override fun showError(code: Int, message: String?) {
        modelData.value = modelData.value.copy(errorCode = code, message = message ?: "")
    }

    override fun hideLoading() {
        modelData.value = modelData.value.copy(errorCode = 0, message = "")
    }

    fun hideDialog(code: String? = null, rightAction: String? = null) {
        hideLoading()
    }
}
