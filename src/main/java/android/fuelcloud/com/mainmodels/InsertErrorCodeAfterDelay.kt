package android.fuelcloud.com.mainmodels

import android.fuelcloud.api.resmodel.ErrorCodeResponse
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.com.utils.ErrorCodeManagement
import android.fuelcloud.enums.LoadingType

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

 suspend fun MainViewModel.insertErrorCodeAfterDelay(delayTime: Long) {
    delay(delayTime)
    withContext(Dispatchers.IO) {
        // Errors are not shown, so a failed download silently keeps the stored codes.
        exec(
            loadingType = LoadingType.Background,
            request = { apiService.getAllErrorCode() },
            onSuccess = { res ->
                if (res.status == StatusApi.SUCCESS) {
                    // Replace the stored error codes with the downloaded list
                    viewModelScope.launch(Dispatchers.IO) {
                        // A null body or null code list returns before deleting, keeping the
                        // existing table.
                        val data = res.data as ErrorCodeResponse? ?: return@launch
                        val errorCode = data.codes ?: return@launch
                        // Everything is deleted before inserting so dropped codes do not linger;
                        // an empty list leaves the table empty.
                        appDatabase.errorCodeDao().deleteAllErrorCode()
                        ErrorCodeManagement.updateErrorCode20(errorCode)
                        for (item in errorCode) {
                            appDatabase.errorCodeDao().insert(item)
                        }
                    }
                }
            },
            isShowError = false)
    }
}
