/*
 * Builds the Compose menu area and its sub-screens around a single MenuViewModel. MenuScreen hands
 * the model to LoadMenuView, which reads the model's state, overlays loading and error dialogs,
 * and picks one sub-screen from menuState, so the visible screen changes only when that state
 * changes. The sub-screens are built from shared row, link and footer composables, and every tap
 * is forwarded back to a model method, usually with the current LocalContext. Links to outside
 * pages are opened with ACTION_VIEW intents, and a failed launch is caught and printed rather than
 * thrown.
 */
package android.fuelcloud.com.menu.menuview

import android.content.Context
import android.content.Intent
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.alert.ShowDialogChangeServer
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.customs.supportWideScreen
import android.fuelcloud.com.customs.textToFillRite
import android.fuelcloud.com.menu.demo.MenuDemoScreen
import android.fuelcloud.com.menu.menuview.models.ItemMenu
import android.fuelcloud.com.menu.menuview.viewmodel.MenuState
import android.fuelcloud.com.menu.menuview.viewmodel.MenuViewModel
import android.fuelcloud.com.menu.menuview.viewmodel.menuErrorAction
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.MenuItemTextColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.utils.BUILD_VERSION_CODE
import android.fuelcloud.utils.BUILD_VERSION_NAME
import android.fuelcloud.utils.currentYear
import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.koin.androidx.compose.koinViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The model defaults to the instance that Koin's koinViewModel resolves for the current
 * ViewModelStoreOwner, and callers can pass another instance instead.
 */
@Composable
fun MenuScreen(model: MenuViewModel = koinViewModel<MenuViewModel>()) {
    Surface(modifier = Modifier.supportWideScreen()) {
        LoadMenuView(model)
    }
}

@Composable
fun LoadMenuView(model: MenuViewModel) {
    // Reading viewModelState through the by delegate subscribes this composable, so each new state
    // value recomposes it and re-runs the when below.
    val viewModelState by model.viewModelState
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FCBGColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // Children of a Box are stacked, so the loading dialog, any error dialog and the chosen
        // sub-screen can all be drawn at once; none of them replaces the others.
        if (model.viewModelState.value.isLoading) DialogBoxLoading()
        // showErrorCode returns null when there is no error, and also runs only on a non-null
        // code. Both dialog callbacks send the received value to menuErrorAction in a new
        // main-thread scope that is not bound to the composition, so the launched action is not
        // cancelled when this screen leaves composition.
        model.viewModelState.value.showErrorCode(context)?.also { errorCode ->
            ShowDialogByModals(errorCode, {
                CoroutineScope(Dispatchers.Main).launch { model.menuErrorAction(it) }
            }) {
                CoroutineScope(Dispatchers.Main).launch { model.menuErrorAction(it) }
            }
        }
        // NONE shows the main list. DemoFlow shows nothing when menuDemoViewModel is null, and any
        // state not listed here leaves only the background and the dialogs.
        when (viewModelState.menuState) {
            MenuState.NotifyAdmin -> NotifyAdminScreen(model)
            MenuState.MoreSupport -> MoreSupportView(model)
            MenuState.ContactSupport -> ContactSupportView(model)
            MenuState.WeightsMeasures -> WeightsMeasuresScreen(model)
            MenuState.NONE -> ShowMenuView(model)
            MenuState.DemoFlow -> { model.menuDemoViewModel?.let { MenuDemoScreen(it) } }
            else -> { }
        }
    }
}

/**
 * Shows a title with text-us and call-us rows, and passes the current LocalContext to the matching
 * model handler.
 */
@Composable
fun ContactSupportView(model: MenuViewModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FCBGColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.contact_support),
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
            color = MenuItemTextColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._20sdp).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontApp,
            ),
        )
        ItemMenuButton(
            icon = R.drawable.ic_comment_new,
            text = stringResource(id = R.string.text_us),
            onClickButton = { model.tappedTextUs(context) }
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
        ItemMenuButton(
            icon = R.drawable.ic_call_us,
            text = stringResource(id = R.string.call_us),
            onClickButton = { model.tappedCallUs(context) }
        )
        // A weight(1f) child takes all the spare height, so Arrangement.Center has nothing left to
        // spread and the title and rows sit at the top, followed by empty space.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Shows a title with a help-center row, which opens a web page directly, and a notify-admin row,
 * which is handled by the model.
 */
@Composable
fun MoreSupportView(model: MenuViewModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FCBGColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.help_resources),
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
            color = MenuItemTextColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._20sdp).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontApp,
            ),
        )
        ItemMenuButton(
            icon = R.drawable.ic_help_center,
            text = stringResource(id = R.string.help_center),
            onClickButton = {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://help.company.example/hc/en-us"),
                )
                try {
                    // ActivityNotFoundException is a RuntimeException, so a device with no app to
                    // handle the link only logs the stack trace instead of crashing.
                    context.startActivity(browserIntent)
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
            },
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
        ItemMenuButton(
            icon = R.drawable.ic_notify_admin,
            text = stringResource(id = R.string.notify_admin),
            onClickButton = { model.tappedNotifyAdmin() },
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * The main menu: a scrollable middle column holds the title, the rows from listMenu, the legal
 * links and the footer, and the middle column takes whatever height the outer column leaves.
 */
@Composable
fun ShowMenuView(model: MenuViewModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FCBGColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.Menu),
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .padding(horizontal = dimensionResource(id = R.dimen._16sdp), vertical = dimensionResource(id = R.dimen._16sdp)),
                color = MenuItemTextColor,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen._20sdp).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontApp,
                ),
            )
            LazyColumn(modifier = Modifier.weight(1f)) {
                // When listMenu is null, no rows are drawn. Each entry becomes its own lazy item,
                // so a row and its spacer are composed together only while they are on screen.
                model.viewModelState.value.listMenu?.forEach { menu ->
                    item {
                        ItemMenuButton(
                            icon = menu.icon,
                            text = stringResource(id = menu.text).textToFillRite(),
                            textColor = menu.textColor,
                            background = menu.background,
                            imgArrow = menu.imgArrow,
                            onClickButton = { onMenuItemClick(model, menu, context) }
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
                    }
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment =  Alignment.CenterHorizontally
            ) {
                // Both legal links use TextLinkMenu with the composition's context, so a failed
                // launch is caught there.
                TextLinkMenu(
                    mContext = context,
                    resString = R.string.term_condition,
                    linkOpen = "https://company.example/terms-condition"
                )
                TextLinkMenu(
                    mContext = context,
                    resString = R.string.privacy_key,
                    linkOpen = "https://company.example/privacy-policy"
                )
                // A tap on the version text calls updateClick, because BottomInfoVersion gives
                // that click to its callback.
                BottomInfoVersion { model.updateClick() }
                // isShowChangeServer decides whether the dialog is shown. The first callback calls
                // changeSever with an empty name and true. The second removes every space from the
                // entered text, so "my server" becomes "myserver", and sends it with false.
                if (model.viewModelState.value.isShowChangeServer()) {
                    ShowDialogChangeServer({ model.changeSever("", true, context) }) { serverName ->
                        model.changeSever(serverName.text.replace(" ", ""), false, context)
                    }
                }
            }
        }
    }
}

/**
 * A fixed-height card row of _64sdp: a leading icon, text weighted to fill the free width, and a
 * trailing arrow. The defaults give FCMainColor text, a While background and the ic_arrow_red
 * arrow, and a main-menu row may override each of them.
 */
@Composable
fun ItemMenuButton(icon: Int, text: String, textColor: Color = FCMainColor, background: Color = While, imgArrow: Int = R.drawable.ic_arrow_red, onClickButton: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    Card(
        modifier = Modifier
            .clickable(onClick = onClickButton)
            .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
        shape = shape,
    ) {
        Row(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen._64sdp))
                .fillMaxWidth()
                .background(background),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen._32sdp)),
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                style = TextStyle(
                    color = textColor,
                    fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Start,
                ),
            )
            // The arrow has its own clickable with the same handler. The innermost clickable
            // consumes the tap, so a tap on the arrow calls onClickButton once, not twice.
            Image(
                painter = painterResource(id = imgArrow),
                contentDescription = null,
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen._10sdp))
                    .height(dimensionResource(id = R.dimen._16sdp))
                    .clickable(onClick = onClickButton),
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._24sdp)))
        }
    }
}

/**
 * An underlined, centered text that opens linkOpen in a viewer app. It uses the Context passed in,
 * not LocalContext.
 */
@Composable
fun TextLinkMenu(mContext: Context, resString: Int, linkOpen: String) {
    Text(
        text = stringResource(id = resString),
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen._12sdp))
            .wrapContentWidth(Alignment.CenterHorizontally)
            // click without ripple indication
            .composed {
                // composed gives the modifier its own composition scope, and remember needs that
                // scope to keep one MutableInteractionSource per element across recompositions.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    try {
                        mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkOpen)))
                    } catch (e: RuntimeException) {
                        // A missing handler for the link is only printed, and the tap has no other
                        // effect.
                        e.printStackTrace()
                    }
                }
            },
        color = MenuItemTextColor,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = dimensionResource(id = R.dimen.s12sp).value.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontApp,
            textDecoration = TextDecoration.Underline,
        ),
    )
}

@Composable
fun BottomInfoVersion(onClickButton: () -> Unit) {
    // The label, version name and version code joined with a space and parentheses; with name
    // 2.5.0 and code 120 this reads "<label> 2.5.0 (120)".
    val versionText = stringResource(id = R.string.version) + " " + BUILD_VERSION_NAME + " (" + BUILD_VERSION_CODE + ")"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(FCDarkColor)
            .padding(horizontal = dimensionResource(id = R.dimen._16sdp))
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen._44sdp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The year comes from currentYear when the footer is composed, so the text follows that
        // value and not a fixed year.
        Text(
            text = "\u00a9" + currentYear + " Example Co",
            modifier = Modifier.padding(horizontal = 0.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp,
                textAlign = TextAlign.Start,
            ),
        )
        Text(
            text = versionText,
            modifier = Modifier
                .padding(horizontal = 0.dp)
                // click without ripple indication
                .composed {
                    // The remembered interaction source and the null indication have the same
                    // purpose here as in TextLinkMenu.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { onClickButton() }
                },
            style = TextStyle(
                color = Color.White,
                fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * A tap on a main-menu row; the view model dispatches on the row's menu type.
 */
fun onMenuItemClick(model: MenuViewModel, menu: ItemMenu, context: Context) {
    // The row's own data is not sent; the model receives only menu.type and the context.
    model.handleClickItemMenu(menu.type, context)
}
