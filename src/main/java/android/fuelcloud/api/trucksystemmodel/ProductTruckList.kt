package android.fuelcloud.api.trucksystemmodel

import android.fuelcloud.databases.ProductEntity
import com.google.gson.annotations.SerializedName

/** Reply of getTruckProductList: the products matching a scanned barcode. */
class ProductTruckList(
    @SerializedName("products") val products: List<ProductEntity>? = null,
)
