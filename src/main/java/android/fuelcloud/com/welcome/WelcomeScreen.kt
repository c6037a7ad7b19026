/*
 * Compose UI for the welcome flow: WelcomeScreen collects the view model's UI state and passes it
 * to LoadWelComeView, which picks a sub-screen from screenLoading and forwards each user action to
 * the view model with the current Context. Any dialog returned by the view model is drawn over the
 * screen, and its button codes go back to the view model. After a fixed delay the token fetch
 * starts.
 */
package android.fuelcloud.com.welcome

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.navigation.Screen
import android.fuelcloud.com.theme.WelComeColor
import android.fuelcloud.com.welcome.model.WelcomeUIState
import android.fuelcloud.com.welcome.viewmodel.WelcomeViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@Composable
fun WelcomeScreen(
    model: WelcomeViewModel = koinViewModel()
) {
    // collectAsState triggers recomposition on every uiState emission, so the sub-screen choice in
    // LoadWelComeView follows screenLoading as the view model changes it.
    val state by model.uiState.collectAsState()
    val context = LocalContext.current
    LoadWelComeView(state, model)
    // Keep the splash visible for a moment before fetching the token
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when WelcomeScreen enters composition; if the screen
        // leaves composition within these 4000 ms, the coroutine is cancelled and startGetFCToken
        // is never called.
        delay(4000)
        model.startGetFCToken(context)
    }
}

@Composable
fun LoadWelComeView(state:WelcomeUIState, model: WelcomeViewModel) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(WelComeColor),
        contentAlignment = Alignment.TopStart
    ){
        // Any Screen value other than the four listed falls back to the logo, the same as Welcome.
        when (state.screenLoading) {
            Screen.Welcome -> ShowLogo()
            Screen.AccessRequest -> RequestAccessScreen(
                checkPermission = { model.requestPermission(context) })
            Screen.OnBoarding -> OnboardingScreen() {
                model.startApp(context)
            }
            Screen.AllowNotifications -> AllowNotificationsScreen() {
                model.requestAllowNotifications(context)
            }
            else -> ShowLogo()
        }
    }
    // This runs on every recomposition, so the dialog stays on screen for as long as showErrorCode
    // returns non-null.
    val dialogModel: DialogModel? = model.showErrorCode(LocalContext.current)
    dialogModel?.let {
        ShowDialogByModals(
            dialogModel = it,
            dialogDismiss = { code -> model.handleLeftButtonModal(code.orEmpty()) },
            rightClick = { code -> model.handleRightButtonModal(code.orEmpty()) })
    }
}

@Composable
fun Branding(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.wrapContentHeight(Alignment.CenterVertically),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // align overrides the column's Start alignment, so the logo is centred horizontally at a
        // fixed size taken from dimension resources.
        Logo(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(
                    width = dimensionResource(id = R.dimen._148sdp),
                    height = dimensionResource(id = R.dimen._56sdp)
                )
        )
    }
}

@Composable
fun ShowLogo(){
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(WelComeColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Branding(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}

@Composable
fun Logo(
    modifier: Modifier = Modifier,
    lightTheme: Boolean = MaterialTheme.colors.isLight
) {
    // A null contentDescription marks the image as decorative for accessibility services.
    Image(
        painter = painterResource(id = R.drawable.welcome_logo),
        contentDescription = null,
        modifier = modifier
    )
}
