package android.fuelcloud.com.features.offload.compartment.model

import android.fuelcloud.databases.TankEntity

/** State of the first offload step: the truck compartments to offload from. */
data class OffloadCompartmentModel(
    val listCompartment: List<TankEntity> = emptyList()
)
