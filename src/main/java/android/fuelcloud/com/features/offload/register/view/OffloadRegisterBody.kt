/*
 * Lists offload registers in a lazy column, or shows a single empty-state item when the view model
 * reports no data. Each row shows the register's name and a truck name read from the view model's
 * state, cast to OffloadRegisterModel. Tapping a row hands that register back to the view model.
 */
package android.fuelcloud.com.features.offload.register.view

import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.deliveryloadflow.utils.DeliveryRegisterItem
import android.fuelcloud.com.deliveryloadflow.utils.NoRegisterFound
import android.fuelcloud.com.features.offload.register.model.OffloadRegisterModel
import android.fuelcloud.com.features.offload.register.viewmodel.OffloadRegisterViewModel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun OffloadRegisterBody(
    offloadRegisterViewModel: OffloadRegisterViewModel,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        if (offloadRegisterViewModel.showEmptyData()) {
            item {
                // The click handler is empty, so tapping the empty-state view has no effect.
                NoRegisterFound(false) {

                }
            }
        } else {
            // Each register gets its own item, and every row repeats the state cast, which throws
            // if the state is of another type.
            offloadRegisterViewModel.listRegister.forEach {
                item {
                    DeliveryRegisterItem(
                        registerName = it.name,
                        truckName = (offloadRegisterViewModel.viewModelState.value as OffloadRegisterModel).truckName,
                    ) {
                        offloadRegisterViewModel.itemRegisterSelected(it)
                    }

                    // The divider sits in the same item as the row, so one follows every register,
                    // the last included.
                    PostListDivider()
                }
            }
        }
    }
}
