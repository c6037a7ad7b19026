package android.fuelcloud.com.features.offload.register.model

import android.fuelcloud.databases.RelayEntity

/** State of the offload register step: the registers of the chosen compartment. */
data class OffloadRegisterModel(
    val truckName: String = "",
    val listRegister: List<RelayEntity> = emptyList()
)
