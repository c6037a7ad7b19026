package android.fuelcloud.com.manualloadflow.model

import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.trucksystemmodel.ProductTruckList
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.manualloadflow.data.LoadProductData
import android.fuelcloud.databases.ProductEntity
import android.fuelcloud.utils.NetworkHelper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Product step of a manual load: the products the truck can load, filtered while typing and
 * searched on the server on submit. The compartment comes from the compartment step.
 */
class LoadProductCompartmentModel : BaseViewModel() {
    val mUIState = mutableStateOf(
        LoadProductData(compartmentSelect = UserRepository.mProductSelect)
    )

    init {
        getProducts(null)
    }

    /**
     * Without [barcode] the full list is loaded into listData; with one, the matches become
     * listDataSearch for that search text. Offline, code 600 is shown and nothing is sent.
     */
    private fun getProducts(barcode: String?) {
        if (NetworkHelper.netAvailable) {
            mUIState.value = mUIState.value.copy(
                errorCode = 1,
                message = FuelCloudApp.instance.currentContext.getString(R.string.search_products)
            )
            viewModelScope.launch(Dispatchers.IO) {
                val response = apiService.getTruckProductList(barcode)
                launch(Dispatchers.Main) {
                    if (response.status == StatusApi.SUCCESS) {
                        val products = (response.data as ProductTruckList?)?.products ?: arrayListOf()
                        mUIState.value = if (barcode == null) {
                            mUIState.value.copy(errorCode = 0, message = "", listData = products)
                        } else {
                            mUIState.value.copy(
                                errorCode = 0,
                                message = "",
                                filterData = barcode,
                                listDataSearch = products
                            )
                        }
                    } else {
                        mUIState.value = mUIState.value.copy(
                            errorCode = response.error?.code ?: 0,
                            message = response.error?.msg ?: ""
                        )
                    }
                }
            }
        } else {
            mUIState.value = mUIState.value.copy(errorCode = 600)
        }
    }

    /** Local filter while typing; earlier server results are dropped. */
    fun filterData(filter: String) {
        mUIState.value = mUIState.value.copy(filterData = filter, listDataSearch = null)
    }

    /** Server search on submit; an empty text goes back to the full list. */
    fun searchData(data: String) {
        if (data.isEmpty()) filterData("") else getProducts(data)
    }

    /** The product is kept on the compartment, where the volume step reads it. */
    fun selectProduct(product: ProductEntity) {
        UserRepository.mProductSelect?.let {
            it.product = product
            it.productID = product.id
            it.productName = product.name
        }
        appState?.navigateToScreen(ScreenSections.LoadVolume.route)
    }

    fun hideDialog(left: String?, right: String? = null) {
        mUIState.value = mUIState.value.copy(errorCode = 0, message = "")
    }
}
