/*
 * Shows a form for reporting a site problem to the company admin: the user picks a site in a
 * filter dialog, types a description, may attach a photo from the camera or the gallery, and sends
 * it. Shared data lives in MenuViewModel's viewModelState (sites, selected site, selected photo,
 * error code). The typed text and the open or closed state of the photo menu are kept locally with
 * remember. Both photo paths first request a permission, then run a system picker, then hand a
 * Bitmap to onSelectedPhoto. SelectSiteView is drawn over the form while isShowFilters is true and
 * returns its pick through onApply, and SiteRow draws one site in it.
 */
package android.fuelcloud.com.menu.menuview

import android.Manifest
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.ButtonOnboarding
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.menu.menuview.viewmodel.MenuViewModel
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.TextColorFill
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.databases.LocationEntity
import android.fuelcloud.utils.FileUtils
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun NotifyAdminScreen(menuViewModel: MenuViewModel) {
    // Opens and closes the photo-source dropdown. The "include photo" row toggles it, and picking
    // an item or dismissing the menu sets it back to false.
    val expanded  = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // The height of the problem text box is 20% of the screen height, as a Double. For example, an
    // 800dp tall screen gives 160.0, which becomes 160.dp further down.
    val spacerH = screenHeightDp * 0.20
    // Holds the problem text. Because it uses remember and not rememberSaveable, the text survives
    // recomposition but is lost when the activity is recreated.
    val sendTextPrompt = remember { mutableStateOf(TextFieldValue("")) }
    // This scope is used to hide the keyboard from a click handler, and it is also passed to
    // SelectSiteView.
    val scopeKeyBroad = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // TakePicture writes the full-size image into the URI given at launch and returns only a
    // success flag. So this callback reads the image back from getTmpFileUri, which must return
    // the same URI that was launched with.
    val takePictureLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.TakePicture(),
            onResult = { success ->
                if (success) {
                    // If no temp URI is available, the captured photo is dropped and nothing
                    // changes. Otherwise the file is decoded with ImageDecoder, which needs API
                    // level 28, and shrunk by resizeBitmapSendAdmin before it is stored.
                    menuViewModel.getTmpFileUri()?.let { uri ->
                        val bitmap = FileUtils.resizeBitmapSendAdmin(
                            ImageDecoder.decodeBitmap(
                                ImageDecoder.createSource(
                                    context.contentResolver,
                                    uri
                                )
                            )
                        )
                        menuViewModel.onSelectedPhoto(bitmap)
                    }
                }
            }
        )
    // GetContent returns null when the user backs out of the picker, and in that case nothing
    // changes. A picked image is decoded at its stored size, with no resize step, unlike the
    // camera path.
    val getContentLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
            onResult = { uri: Uri? ->
                if (uri != null) {
                    val bitmap: Bitmap =
                        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    menuViewModel.onSelectedPhoto(bitmap)
                }
            }
        )
    // If the camera permission is granted, the picture launcher is started with the temp URI. If
    // it is denied, error code 115 is put into the state so that the error dialog below shows it.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                menuViewModel.getTmpFileUri()?.let { uri ->
                    takePictureLauncher.launch(uri)
                }
            } else {
                // copy replaces the whole state value, so every composable that reads
                // viewModelState.value recomposes and sees the new errorCode.
                menuViewModel.viewModelState.value = menuViewModel.viewModelState.value.copy(
                    errorCode = 115
                )
            }
        }
    // GetContent is launched whatever isGranted says, so denying storage permission does not block
    // picking from the gallery.
    val galleryPermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            getContentLauncher.launch("image/*")
        }
    // Recomputed on every composition from the current text. Any non-empty text enables Send, even
    // text that is only spaces ("  " enables it). A site or a photo is not required.
    val sendEnabled =
        remember { mutableStateOf(false) }
    sendEnabled.value = sendTextPrompt.value.text != ""

    // The Box layers three things in order: the error dialog, the scrolling form, and the site
    // filter dialog on top.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // showErrorCode gives a dialog model, or null when there is no error to show. On dismiss
        // the result goes to handleLeftButtonModal, with null sent as "". A result of "200" also
        // navigates back out of this screen.
        menuViewModel.viewModelState.value.showErrorCode(context)?.let {
            ShowDialogByModals(
                dialogModel = it,
                dialogDismiss = { res ->
                    menuViewModel.handleLeftButtonModal(res ?: "")
                    when (res) {
                        "200" -> {
                            menuViewModel.tappedBackMenuView()
                        }

                        else -> {}
                    }
                }
            )
        }
        // Tapping any empty part of the form hides the soft keyboard. This lets the user close it
        // after typing in the multi-line field.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .clickable {
                    scopeKeyBroad.launch {
                        keyboardController?.hide()
                    }
                }
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Screen title.
            Text(
                text = stringResource(R.string.notify_your_company_admin),
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    ),
                color = FCDarkColor,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen._20sdp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp
                ),
                textAlign = TextAlign.Center
            )

            // Explanatory message under the title.
            Text(
                text = stringResource(R.string.site_problem_msg),
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    ),
                color = FCDarkColor,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen._14sdp).value.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontApp
                ),
                textAlign = TextAlign.Center
            )
            // Label row above the site picker. The weighted Spacer pushes the label to the start.
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 8.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.site),
                    modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),

                    color = FCDarkColor,
                    style = TextStyle(
                        fontSize = dimensionResource(R.dimen._14sdp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontApp
                    ),
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.weight(1f))
            }

            // Site picker field, 75% of the width and indented from the start.
            Row(
                modifier = Modifier
                    .height(dimensionResource(R.dimen._40sdp))
                    .fillMaxWidth()
                    .padding(start = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The order of the modifiers makes the border. The row is clipped to rounded
                // corners and filled light blue, then padded by 2dp, so the white inner row leaves
                // a 2dp blue edge showing.
                Row(
                    modifier = Modifier
                        .background(Color.White)
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(
                            Color(0xFFC9DEF5)
                        )
                        .height(dimensionResource(R.dimen._40sdp))
                        .fillMaxWidth(0.75f)
                        .padding(2.dp)
                        .shadow(
                            elevation = 2.dp,
                            shape = RoundedCornerShape(8.dp)
                        )

                    ,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Tapping the field calls showFilter. onApply calls the same method to close
                    // the dialog, so it is used both to open and to close it.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                menuViewModel.showFilter()
                            }
                            .background(Color.White)
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Shows an empty string when no site is selected or the site has no name.
                        val siteName = menuViewModel.viewModelState.value.selectedSite?.name ?: ""
                        Text(
                            text = siteName,
                            modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                            color = FCDarkColor,
                            style = TextStyle(
                                fontSize = dimensionResource(R.dimen._14sdp).value.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontApp
                            ),
                            textAlign = TextAlign.Start
                        )
                        // Pushes the chevron to the end of the field.
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(R.drawable.ic_chevron),
                            contentDescription = null,
                            modifier = Modifier
                                .width(dimensionResource(R.dimen._16sdp))
                                .height(dimensionResource(R.dimen._16sdp))
                        )
                    }
                }
            }
            // Label row above the problem text box.
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 8.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                text = stringResource(R.string.Problem),
                modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                color = FCDarkColor,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen._14sdp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp
                ),
                textAlign = TextAlign.Start
            )
                Spacer(modifier = Modifier.weight(1f))
            }
            // The box height comes from spacerH, so it grows with the screen's height.
            Row(
                modifier = Modifier
                    .height(spacerH.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Uses the same clip, background and padding layering as the site field to draw a
                // 2dp light blue border.
                Row(
                    modifier = Modifier
                        .background(Color.White)
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(
                            Color(0xFFC9DEF5)
                        )
                        .fillMaxSize()
                        .padding(2.dp)
                        .shadow(
                            elevation = 2.dp,
                            shape = RoundedCornerShape(8.dp)
                        )

                    ,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The field is not single-line, so the text wraps and adds lines inside
                        // the fixed-height box. Its indicator lines are transparent, so only the
                        // surrounding border shows.
                        TextField(
                            value = sendTextPrompt.value,
                            onValueChange = {
                                sendTextPrompt.value = it
                            },
                            modifier = Modifier
                                .fillMaxSize(),
                            textStyle = TextStyle(
                                color = FCMainColor,
                                fontSize = dimensionResource(R.dimen._14sdp).value.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontApp
                            ),
                            placeholder = {
                                Text(text = stringResource(R.string.Problem))
                            },
                            keyboardOptions = KeyboardOptions(
                                autoCorrect = false,
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.None
                            ),
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent
                            )
                        )
                    }
                }
            }
            // Photo attachment controls. The DropdownMenu is anchored to this Column.
            Column(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // Tapping the camera icon or the label toggles the source menu.
                Row(
                    modifier = Modifier.clickable {
                        expanded.value = !expanded.value
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_camera_small),
                        contentDescription = null,
                        modifier = Modifier
                            .width(dimensionResource(R.dimen._20sdp))
                            .height(dimensionResource(R.dimen._20sdp))
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.include_photo),
                        modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),

                        color = TextColorFill,
                        style = TextStyle(
                            fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontApp
                        ),
                        textAlign = TextAlign.Start
                    )
                    // Pushes the icon and label to the start.
                    Spacer(modifier = Modifier.weight(1f))
                }

                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                    modifier = Modifier
                        .width(200.dp)
                        .background(Color.White)
                ) {
                    // Requests the CAMERA permission first. If it is already granted, the system
                    // reports granted without prompting, and the picture is taken in the
                    // permission callback. The menu is closed straight away.
                    DropdownMenuItem(onClick = {
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        expanded.value = false
                    }) {
                        Text(text = "Camera",
                            color = FCDarkColor,
                            modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                            style = TextStyle(
                                fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontApp
                            ),
                            textAlign = TextAlign.Start
                        )
                    }
                    // The gallery request goes through the permission launcher, but its callback
                    // opens the picker whether or not access is granted.
                    DropdownMenuItem(onClick = {
                        galleryPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                        expanded.value = false
                    }) {
                        Text(text = "Gallery",
                            color = FCDarkColor,
                            modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                            style = TextStyle(
                                fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontApp
                            ),
                            textAlign = TextAlign.Start
                        )
                    }
                }

            }

            // Preview area for the attached photo. When there is no photo, this row is empty.
            Row(
                modifier = Modifier
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Drawn only while the state holds a photo. Tapping anywhere in the 100sdp box
                // removes the photo by passing null. The close icon is drawn on top but has no
                // click handler of its own.
                menuViewModel.viewModelState.value.selectedPhoto?.let { bitMap ->
                    Box(
                        modifier = Modifier
                            .size(dimensionResource(R.dimen._100sdp))
                            .clickable {
                                menuViewModel.onSelectedPhoto(null)
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // FillWidth scales the bitmap to the box width, so a tall photo can run
                        // past the bottom of the box.
                        Image(
                            bitmap = bitMap.asImageBitmap(),
                            contentDescription = null,
                            contentScale = ContentScale.FillWidth
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The close icon sits at the top end of the preview and is tinted with
                            // the dark theme color.
                            Image(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(dimensionResource(R.dimen._16sdp))
                                    .height(dimensionResource(R.dimen._16sdp)),
                                colorFilter = ColorFilter.tint(FCDarkColor)
                            )
                        }
                    }
                }
            }

            // Vertical gap before the Send button.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._10sdp)))

            // Only the typed text is passed as an argument here, not the site or the photo. The
            // text field is not cleared after sending.
            ButtonOnboarding(
                enabled = sendEnabled.value,
                text = stringResource(R.string.send_to_admin),
                onClick = {
                    menuViewModel.onSendToAdmin(sendTextPrompt.value.text)
                }
            )
            // Bottom gap after the Send button.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._10sdp)))
        }

        // The site dialog is composed only while isShowFilters is true.
        if (menuViewModel.isShowFilters.value) {
            SelectSiteView(
                scope = scopeKeyBroad,
                menuViewModel = menuViewModel,
                onApply = {
                    it?.let {
                        menuViewModel.onSelectSite(it)
                    }
                    menuViewModel.showFilter()
                },
            )
        }
    }
}

/**
 * Draws one tappable site row with a check icon and the site name. The row does not hold its own
 * checked state. isSelectedSite decides which icon is shown, and a tap only reports the site
 * through onSelectSite, so the caller must update the selection for the check to move.
 */
@Composable
fun SiteRow(site: LocationEntity, isSelectedSite: Boolean = false, onSelectSite: (LocationEntity) -> Unit) {
    // Despite its name, this holds the checked icon when the site is selected and the unchecked
    // icon otherwise.
    val icUncheckedCircle = if (isSelectedSite) {
        R.drawable.ic_checked_circle
    } else {
        R.drawable.ic_unchecked_circle
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable {
                // The whole padded row is the touch target, not only the icon.
                onSelectSite(site)
            }
            .padding(
                horizontal = dimensionResource(R.dimen._16sdp),
                vertical = dimensionResource(R.dimen._12sdp)
            )
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(icUncheckedCircle),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen._26sdp))
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        Column(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A site with a null name shows as an empty line.
            TextItemPump(
                text = site.name.orEmpty(),
                fontWeight = FontWeight.Normal,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp
            )
        }
    }
}

/**
 * Shows a full-screen dialog for choosing one site from the view model's sites list. The choice is
 * held locally until Apply sends it through onApply. Clear and the back action send null. The
 * caller decides what null means and is also responsible for hiding the dialog.
 */
@Composable
fun SelectSiteView(scope: CoroutineScope, menuViewModel: MenuViewModel, onApply:(LocationEntity?) -> Unit) {
    val sites = menuViewModel.viewModelState.value.sites
    // This is seeded once from the current selection when the dialog enters composition. Later
    // changes in the view model are not picked up while the dialog stays open, and taps change
    // only this local copy.
    val selectedSite = remember { mutableStateOf(menuViewModel.viewModelState.value.selectedSite) }
    // Dismissing with back sends null, the same result as Clear. dismissOnClickOutside is false,
    // so tapping outside does nothing.
    val onDismiss = { onApply(null) }
    // usePlatformDefaultWidth = false lets the content fill the whole screen instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header bar with Clear and Apply at the two ends and the title between them.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Clear sends null, so the caller gets the same result as a dismiss.
                        TextButton(
                            onClick = {
                                onApply(null)
                            },
                            modifier = Modifier
                        ) {
                            Text(
                                text = stringResource(R.string.clear),
                                style = TextStyle(
                                    fontSize = dimensionResource(R.dimen.s15sp).value.sp,
                                    fontWeight = FontWeight.Normal,
                                )
                            )
                        }

                        Text(
                            text = stringResource(R.string.Filters),
                            modifier = Modifier
                                .wrapContentWidth(Alignment.CenterHorizontally),
                            color = BGDarkColor,
                            style = TextStyle(
                                fontSize = dimensionResource(R.dimen._20sdp).value.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontApp
                            ),
                            textAlign = TextAlign.Start
                        )

                        // Apply sends the pending choice. This can still be null if nothing was
                        // selected when the dialog opened and no row was tapped.
                        TextButton(
                            onClick = {
                                onApply(selectedSite.value)
                            },
                            modifier = Modifier
                        ) {
                            Text(
                                text = stringResource(R.string.Apply),
                                style = TextStyle(
                                    fontSize = dimensionResource(R.dimen.s15sp).value.sp,
                                    fontWeight = FontWeight.Normal,
                                )
                            )
                        }
                    }
                }
            }
            // When sites is null, only the header is shown. An empty list shows an empty white
            // area.
            if (sites != null) {
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .background(Color.White)
                ) {
                    // A row is checked when its id equals the pending site's id. For example, with
                    // pending id 7, only rows whose id is 7 show the checked icon. Tapping a row
                    // replaces the pending site, which recomposes the list and moves the check.
                    items(items = sites) {  site ->
                        SiteRow(site, selectedSite.value?.id == site.id, onSelectSite = {
                            selectedSite.value = it
                        })
                    }
                }
            }

        }
    }
}
