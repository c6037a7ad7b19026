/*
 * Builds the Compose detail sheet for one fuel site. It shows a header with the site's name,
 * distance and address, a row of action buttons, and a grid of the fuel products sold there.
 * SiteProfileView stacks SiteInfoView, SiteDirectiionView and FuelTypesView in one column of
 * height detailHeight. The site's details come from the LocationModel, and the product names come
 * from the FindSiteViewModel's state. Tapping the action buttons calls onGetFuel or onDirections
 * on the view model, and tapping the close icon calls the caller's onClose with (true, null).
 */
package android.fuelcloud.com.findsites.util

import android.fuelcloud.api.trucksystemmodel.LocationModel
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.findsites.model.FindSiteViewModel
import android.fuelcloud.com.theme.ColorBorderFuelType
import android.fuelcloud.com.theme.ColorGray
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.Green
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.TextColorFill
import android.fuelcloud.com.theme.WhiteColorBG
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

@Composable
fun FuelTypesView(findSiteModel: FindSiteViewModel?) {
  val context = LocalContext.current
  val configuration = LocalConfiguration.current
  val screenWidth = configuration.screenWidthDp.dp
  // The cell width is the screen width minus five 16sdp spacings, halved, less 4dp. Used as the
  // Adaptive minimum, this fits two columns. For example, if 16sdp resolved to 16dp on a 360dp
  // screen, the cell is (360 - 80) / 2 - 4 = 136dp. The grid itself gets 360 - 64 = 296dp, which
  // holds two 136dp cells but not three.
  val gridCellWidth =
    (screenWidth - dimensionResource(R.dimen._16sdp) * 5) / 2 - 4.dp
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(dimensionResource(R.dimen._16sdp))
      .background(WhiteColorBG, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
      .border(
        1.dp,
        ColorBorderFuelType,
        RoundedCornerShape(dimensionResource(R.dimen._16sdp)),
      )
      .padding(dimensionResource(R.dimen._16sdp)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The heading is always drawn, even when there are no product names to list.
    TextItemPump(
      text = stringResource(R.string.fuel_at_site),
      fontWeight = FontWeight.SemiBold,
      fontSize = dimensionResource(R.dimen.s16sp).value.sp,
      color = DarkColor,
    )
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
    LazyVerticalGrid(
      columns = GridCells.Adaptive(minSize = gridCellWidth),
    ) {
      // The chain of safe calls means the grid stays empty when any link is null: the view model,
      // its state value or the product list. One row is emitted per name in list order, so a name
      // that appears twice is shown twice.
      findSiteModel?.viewModelState?.value?.productNames?.let { productNames ->
        items(productNames) { item ->
          Row(
            modifier = Modifier.padding(
              vertical = dimensionResource(R.dimen._2sdp),
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
          ) {
            Image(
              painter = painterResource(id = R.drawable.ic_map_solid),
              contentDescription = null,
              modifier = Modifier.size(dimensionResource(R.dimen._16sdp)),
            )
            Spacer(Modifier.width(dimensionResource(R.dimen._8sdp)))
            // Long product names wrap to at most three lines and end in an ellipsis, which keeps
            // each grid cell's height bounded.
            Text(
              text = item,
              style = TextStyle(
                color = DarkColor,
                fontSize = dimensionResource(R.dimen.s12sp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp,
                lineHeight = 1.2.em,
                textAlign = TextAlign.Start,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
              ),
              overflow = TextOverflow.Ellipsis,
              maxLines = 3,
            )
          }
        }
      }
    }
  }
}

@Composable
fun SiteProfileView(
  location: LocationModel?,
  findSiteModel: FindSiteViewModel?,
  detailHeight: Dp,
  onClose: ((Boolean, LocationModel?) -> Unit)? = null,
) {
  // The close icon in the header is shown only when the caller supplies a callback.
  val isShowClose = onClose != null
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .verticalScroll(rememberScrollState(0))
      .height(detailHeight)
      .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp))),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The header's close tap always reports (true, null) to the caller, so the location is never
    // passed back through this path.
    SiteInfoView(
      location = location,
      isShowClose = isShowClose
    ) {
      onClose?.invoke(true, null)
    }
    // This lambda ignores both arguments it receives and forwards the same fixed (true, null)
    // pair.
    SiteDirectiionView(
      findSiteModel = findSiteModel,
      location = location
    ) { b, _ ->
      onClose?.invoke(true, null)
    }
    // The fuel grid is placed last, below the header and the buttons, and reads its product names
    // from the same view model.
    FuelTypesView(findSiteModel = findSiteModel)
  }
}



@Composable
fun SiteDirectiionView(
  findSiteModel: FindSiteViewModel?,
  location: LocationModel?,
  onClose: (Boolean, LocationModel?) -> Unit,
) {
  // SpaceEvenly spreads the buttons across the row. When the Get Fuel button is left out, the
  // directions button sits alone in the centre.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .defaultMinSize(minHeight = dimensionResource(R.dimen._60sdp))
      .background(Color.White)
      .padding(horizontal = dimensionResource(R.dimen._8sdp)),
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The Get Fuel button is drawn only when isCanFuel is exactly true. A null location or a null
    // flag hides it.
    if (location?.isCanFuel == true) {
      Column(
        modifier = Modifier
          .width(dimensionResource(R.dimen._120sdp))
          .run {
            // The whole 120sdp-wide column is the tap target. With a null view model, the safe
            // call makes the tap do nothing.
            clickable(
              onClick = {
                findSiteModel?.onGetFuel()
              }
            )
          },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Column(
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Image(
            painter = painterResource(id = R.drawable.ic_map_getfuel),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._32sdp)),
          )
          Spacer(Modifier.width(dimensionResource(R.dimen._8sdp)))
          TextItemPump(
            text = stringResource(R.string.get_fuel),
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(R.dimen.s14sp).value.sp,
            textAlign = TextAlign.Center,
            maxLines = 2,
            TextColorFill
          )
        }
      }
    }
    // The directions button is drawn whatever isCanFuel is, so the row always has at least one
    // button.
    Column(
      modifier = Modifier
        .width(dimensionResource(R.dimen._120sdp))
        .run {
          // Like Get Fuel, this tap does nothing when findSiteModel is null.
          clickable(
            onClick = {
              findSiteModel?.onDirections()
            },
          )
        },
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Image(
          painter = painterResource(id = R.drawable.ic_map_directions),
          contentDescription = null,
          modifier = Modifier.size(dimensionResource(R.dimen._32sdp)),
        )
        Spacer(Modifier.width(dimensionResource(R.dimen._8sdp)))
        TextItemPump(
          text = stringResource(R.string.get_direction),
          fontWeight = FontWeight.SemiBold,
          fontSize = dimensionResource(R.dimen.s14sp).value.sp,
          textAlign = TextAlign.Center,
          maxLines = 2,
          TextColorFill
        )
      }
    }
  }
}

@Composable
fun SiteInfoView(
  location: LocationModel?,
  isShowClose: Boolean = true,
  onClose: (() -> Unit)? = null,
) {
  // A site counts as a network site only when isNetworkSite is true. A null location or flag falls
  // back to the internal-site title and icon.
  val typeSite = location?.isNetworkSite ?: false
  // Network sites are titled with the network's name, and other sites with company_name. Either
  // can be null, which shows as an empty string below.
  val textSite = if (typeSite)
    location?.network?.name
  else location?.company_name

  // The icon follows the same network or internal choice as the title, so the two always match.
  val typeSiteIcon = if (typeSite)
    R.drawable.ic_site_list_network
  else R.drawable.ic_site_list_internal
  val icMapClose = R.drawable.ic_map_close

  // Distance is in meters; shown in miles with one decimal
  val distanceForText = String.format(
    stringResource(R.string.miles_away).replace("[]", "%.1f"),
    (location?.distance ?: 0.0) * 0.000621371192,
  ).replace(",", ".")

  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(Color.White)
      .padding(dimensionResource(R.dimen._16sdp)),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top,
  ) {
    Image(
      painter = painterResource(id = typeSiteIcon),
      contentDescription = null,
      modifier = Modifier.size(dimensionResource(R.dimen._32sdp)),
    )
    Spacer(Modifier.width(dimensionResource(R.dimen._16sdp)))
    // weight(1f) gives this text column all the width left over after the site icon, the spacers
    // and the optional close icon.
    Column(
      modifier = Modifier
        .wrapContentHeight(Alignment.CenterVertically)
        .weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      TextItemPump(
        text = textSite ?: "",
        fontWeight = FontWeight.SemiBold,
        fontSize = dimensionResource(R.dimen.s16sp).value.sp,
        color = FCMainColor,
      )
      TextItemPump(
        text = location?.name ?: "",
        fontWeight = FontWeight.Bold,
        fontSize = dimensionResource(R.dimen.s20sp).value.sp,
        color = FCMainColor,
      )

      // The distance pill is green and semibold when the site can fuel. Otherwise it is gray with
      // normal weight. Both cases use the While colour for the text.
      Column(
        modifier = Modifier
          .background(
            color = if (location?.isCanFuel == true) Green else ColorGray,
            shape = RoundedCornerShape(dimensionResource(R.dimen._8sdp)),
          )
          .defaultMinSize(minHeight = dimensionResource(R.dimen._20sdp))
          .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // distanceForText swaps the [] in the miles_away string for %.1f and fills it in with the
        // default locale. For example, 1609.344 m × 0.000621371192 ≈ 1.0, so the pill reads "1.0".
        // A null location or distance shows 0.0. Every comma in the result, including any in the
        // translated text, becomes a dot.
        TextItemPump(
          text = distanceForText,
          fontWeight = if (location?.isCanFuel == true) FontWeight.SemiBold else FontWeight.Normal,
          fontSize = dimensionResource(R.dimen.s14sp).value.sp,
          color = While,
        )
      }

      // The address wraps to at most three lines, and a null location or address shows an empty
      // string.
      TextItemPump(
        text = location?.address ?: "",
        fontWeight = FontWeight.Normal,
        fontSize = dimensionResource(R.dimen.s14sp).value.sp,
        maxLines = 3,
        color = FCMainColor,
      )
    }
    Spacer(Modifier.width(dimensionResource(R.dimen._16sdp)))
    // isShowClose defaults to true. A caller that passes neither argument therefore gets an icon
    // whose tap does nothing, because onClose is then null.
    if (isShowClose) {
      Image(
        painter = painterResource(id = icMapClose),
        contentDescription = null,
        modifier = Modifier
          .size(dimensionResource(R.dimen._24sdp))
          .clickable(onClick = {
            onClose?.invoke()
          }),
      )
    }
  }
}
