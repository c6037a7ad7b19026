package android.fuelcloud.com.applogin.utils

import android.fuelcloud.com.features.base.viewmodel.BasePrintViewModel
import androidx.compose.runtime.mutableStateOf

/**
 * Base of the logged-in user's screens whose state carries BaseViewModel's dialog code (0 none, 1
 * loading, any other an error), so that the loader and the errors of exec land in
 * [viewModelState], which the screen draws. On BasePrintViewModel, so that a summary among them
 * prints and shares as the other summaries do.
 */
abstract class UserScreenViewModel<T>(initial: T) : BasePrintViewModel() {
    val viewModelState = mutableStateOf(initial)

    /** The state with the dialog code and its message set. */
    protected abstract fun T.withError(code: Int, message: String?): T

    override fun showLoading(message: String?) = showError(1, message)

    override fun hideLoading() = showError(0, null)

    override fun showError(code: Int, message: String?) {
        viewModelState.value = viewModelState.value.withError(code, message)
    }

    fun upPress() {
        appState?.upPress()
    }

    /** The dialog's buttons hand their code on to the base handlers (3008 logs out). */
    fun hideDialog(errorCode: String? = null, actionCode: String? = null) {
        hideLoading()
        errorCode?.let { handleLeftButtonModal(it) }
        actionCode?.let { handleRightButtonModal(it) }
    }
}
