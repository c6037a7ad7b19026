/*
 * Builds the find-sites screen in Compose. FindSitesScreen reads the view model's state, shows
 * loading and error dialogs, and passes a non-empty site list to FindSitesHasData or shows an
 * empty view. FindSitesHasData draws a clustered Google map centred on the state's destination
 * and, when the list flag is set, a site list with a profile panel. One transition on the view
 * model's profile flag drives both panel offsets: vertical for the map-mode sheet and horizontal
 * for the list-mode panel. Picking a site records it in the view model first, then a coroutine
 * saves the user site and then the direct truck.
 */
package android.fuelcloud.com.findsites

import android.fuelcloud.api.trucksystemmodel.LocationModel
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.findsites.model.FindSiteViewModel
import android.fuelcloud.com.findsites.util.GoogleMapClustering
import android.fuelcloud.com.findsites.util.SiteEmptyView
import android.fuelcloud.com.findsites.util.SiteListView
import android.fuelcloud.com.findsites.util.SiteProfileView
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.isTablet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

@Composable
fun FindSitesScreen(
  model: FindSiteViewModel = koinViewModel()
) {
  // Delegated state read, so this composable recomposes whenever the view model publishes a new
  // state; later lines read viewModelState.value directly and see the same state.
  val uiState by model.viewModelState
  val ctx = LocalContext.current
  val configuration = LocalConfiguration.current
  val profileInView = model.isShowSiteProfileView
  // The transition targets the current profile flag, and both offsets below are animated from it,
  // so showing or hiding the profile moves the sheet and the panel together.
  val siteProfileTransition = updateTransition(profileInView.value, "")
  val coroutineScope = rememberCoroutineScope()
  // Profile sheet slides up from below the screen when shown
  val alertOffsetY by siteProfileTransition.animateDp(label = "") { state ->
    if (state) {
      0.dp
    } else {
      // The hidden offset equals the screen height, so the sheet rests just below the visible
      // area; on an 800dp-tall screen it animates between y = 800dp and y = 0dp.
      configuration.screenHeightDp.dp
    }
  }
  // Profile panel slides in from the right when shown
  val alertOffsetX by siteProfileTransition.animateDp(label = "") { state ->
    if (state) {
      0.dp
    } else {
      configuration.screenWidthDp.dp
    }
  }
  // With enlarged fonts the sheet uses the full screen height
  val sheetHeight = if (configuration.fontScale > 1f) configuration.screenHeightDp.dp
  else (configuration.screenHeightDp.dp.value * 0.6).dp
  // Height of the spacer above the sheet, in dp, as 40% of the sheet height: an 800dp screen at
  // font scale 1 gives a 480dp sheet and a 192dp spacer, and at a larger font scale an 800dp sheet
  // and a 320dp spacer.
  val hideTabHeight = sheetHeight.value * 0.4
  Box(
    modifier = Modifier.fillMaxSize().background(While),
    contentAlignment = Alignment.TopStart
  ) {
    // The loading and error checks are independent, so both can show in the same frame.
    if (uiState.isLoading) {
      DialogBoxLoading()
    }
    // showErrorCode yields a dialog model or null; on null no dialog is drawn, and dismissing
    // passes the dialog's code back to hideDialog.
    uiState.showErrorCode(ctx)?.also {
      ShowDialogByModals(
        dialogModel = it, dialogDismiss = { code -> model.hideDialog(code) }
      )
    }
    // A null list draws neither the map nor the empty view; only an empty, non-null list shows
    // SiteEmptyView.
    model.viewModelState.value.siteList?.also {
      if (it.isNotEmpty()) {
        FindSitesHasData(
          findSiteModel = model,
          alertOffsetX = alertOffsetX,
          onSelection = {
            coroutineScope.launch {
              // The site is already selected when this runs. The user site is saved before the
              // direct truck.
              model.saveUserSelectedSite()
              model.saveDirectTruck(model.viewModelState.value.selectedSite)
            }
          }
        )
      } else {
        SiteEmptyView()
      }
    }
    // The bottom sheet is composed only in map mode; list mode draws its own profile panel inside
    // FindSitesHasData.
    if (!model.viewModelState.value.isShowList) {
      AnimatedVisibilityMark2(
        content = {
          Column(
            modifier = Modifier
              .fillMaxSize()
              .clipToBounds()
              .offset(y = alertOffsetY),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End
          ) {
            Spacer(Modifier.height(hideTabHeight.dp))
            SiteProfileView(
              location = model.viewModelState.value.selectedSite,
              findSiteModel = model,
              detailHeight = sheetHeight,
              onClose = { _, _ ->
                coroutineScope.launch {
                  model.saveUserSelectedSite()
                  model.saveDirectTruck(model.viewModelState.value.selectedSite)
                }
              },
            )
          }
        },
        visible = !model.viewModelState.value.isShowList,
        durationMillis = 600,
      )
    }
  }
}

@Composable
fun FindSitesHasData(
  findSiteModel: FindSiteViewModel,
  alertOffsetX: Dp,
  onSelection: (siteModel: LocationModel) -> Unit
) {
  val uiState = findSiteModel.viewModelState.value
  // Zoom level is used only for the initial camera position.
  val zoom = if (isTablet(LocalContext.current)) 13f else 12f
  val configuration = LocalConfiguration.current
  // The list panel is the screen height minus the _60sdp dimension, or the full screen height at a
  // font scale above 1.
  val sheetHeight = if (configuration.fontScale > 1f) configuration.screenHeightDp.dp
  else (configuration.screenHeightDp.dp - dimensionResource(R.dimen._60sdp))
  // Remembered so the map keeps the same settings across recompositions; the built-in location
  // button is off and the image button below replaces it.
  val mProperties by remember { mutableStateOf(MapProperties(isMyLocationEnabled = true)) }
  val mUiSettings by remember {
    mutableStateOf(
      MapUiSettings(
        mapToolbarEnabled = false,
        myLocationButtonEnabled = false,
        zoomControlsEnabled = false
      )
    )
  }
  Box(
    modifier = Modifier.fillMaxSize().background(While),
    contentAlignment = Alignment.TopStart
  ) {
    // The camera state is created only once the state allows a map; its initializer runs once, so
    // a later destination change does not recentre the map until the location button is tapped.
    if (uiState.isCreateMap()) {
      val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(
          uiState.destinationLatLng(), zoom
        )
      }
      GoogleMapClustering(
        findSiteModel, cameraPositionState, mProperties, mUiSettings
      ) {
        // The site is selected before onSelection, which opens the sheet for the selected site
        // (its coroutine may run at once). Map taps call onSelectSite without the extra flag.
        // List taps at the SiteListView callback pass true.
        findSiteModel.onSelectSite(it.data)
        onSelection(it.data)
      }
      Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End,
      ) {
        Spacer(Modifier.weight(1f))
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
          horizontalArrangement = Arrangement.End,
          verticalAlignment = Alignment.Bottom
        ) {
          Spacer(Modifier.weight(1f))
          Image(
            painter = painterResource(R.drawable.ic_my_location),
            contentDescription = null,
            modifier = Modifier
              .size(dimensionResource(R.dimen._56sdp))
              .clickable {
                // newLatLng keeps the current zoom and move jumps without animation, so the button
                // only recentres on the destination.
                cameraPositionState.move(
                  CameraUpdateFactory.newLatLng(uiState.destinationLatLng())
                )
              }, contentScale = ContentScale.FillWidth
          )
        }
      }
    }
    if (findSiteModel.viewModelState.value.isShowList) {
      // List taps call onSelectSite with true before the shared onSelection save sequence runs.
      SiteListView(model = findSiteModel, onSelection = {
        findSiteModel.onSelectSite(it, true)
        onSelection(it)
      })
      // When the profile is hidden, alertOffsetX equals the screen width, which pushes the panel
      // off the right edge; clipToBounds keeps it from drawing outside the Box.
      Column(
        modifier = Modifier
          .fillMaxSize()
          .clipToBounds()
          .offset(x = alertOffsetX),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        PostListDivider()
        SiteProfileView(
          location = findSiteModel.viewModelState.value.selectedSite,
          findSiteModel = findSiteModel,
          detailHeight = sheetHeight
        )
      }
    }
  }
}

@Composable
fun AnimatedVisibilityMark2(
  content: @Composable () -> Unit,
  visible: Boolean,
  durationMillis: Int
) {
  // Enter and exit use the same keyframes duration, so the fade in and the fade out each take
  // durationMillis.
  AnimatedVisibility(
    visible = visible,
    enter = fadeIn(
      animationSpec = keyframes {
        this.durationMillis = durationMillis
      }
    ),
    exit = fadeOut(
      animationSpec = keyframes {
        this.durationMillis = durationMillis
      }
    )
  ) {
    content()
  }
}
