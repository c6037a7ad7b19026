/*
 * Renders one tank row of a lazy list by index. The tank is drawn with ShowListTank, marked
 * internal when its company matches the source company, and given a select action and a
 * search-clearing handler that share the same view model, plus SelectTargetTankNoop for refresh.
 */
package android.fuelcloud.com.anonymusflow.selecttarget

import android.content.Context
import android.fuelcloud.com.anonymusflow.selecttarget.model.SelectTargetViewModel
import android.fuelcloud.databases.TankEntity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class SelectTargetTankItem constructor(
    private val items: List<TankEntity>, private val sourceCompanayID: String,
    private val textState: MutableState<String>, private val selectTarget: SelectTargetViewModel,
    private val mLocalContext: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, num: Int) {
        // num must be a valid index into items, or this lookup throws IndexOutOfBoundsException.
        val item = items[num]
        // This is plain string equality: a tank in the source company is drawn as internal, and a
        // tank in any other company is not.
        val isCheckSelect = item.companyID == sourceCompanayID
        ShowListTank(
            isInternal = isCheckSelect,
            tankEntity = item,
            onSelectTank = SelectTargetTankAction(
                selectTarget = selectTarget, mLocalContext = mLocalContext
            ),
            clearSearchValue = remember(textState, selectTarget) {
                // Remembered on textState and selectTarget, so this handler survives recomposition
                // and is rebuilt only when either key changes; the select action above is
                // recreated on every recomposition.
                SelectTargetTankSelect(textState, selectTarget)
            },
            onRefresh = SelectTargetTankNoop
        )
    }
}
