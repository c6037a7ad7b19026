/*
 * Draws one row for adding a BOL: a divider on top, a bold label 16dp below it, an icon to the
 * left of the label, and a second divider 16dp below the label. ConstraintLayout positions every
 * child by linking it to the parent or to a sibling, so moving the label moves the icon and the
 * lower divider with it.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.review

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.theme.BGButtonColorRight
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun BulkDeliveryDetailReviewItemAddBol(modifier: Modifier) {
  ConstraintLayout(
    modifier = modifier
  ) {
    val (textTitle, icon, lineTop, lineBottom) = createRefs()

    val lineTopModifier = Modifier
      .constrainAs(lineTop) {
        top.linkTo(parent.top)
      }
      .padding(horizontal = 1.dp)

    val lineBottomModifier = Modifier
      .constrainAs(lineBottom) {
        // Tied to the label's bottom rather than the parent, so a taller label pushes this divider
        // down.
        top.linkTo(textTitle.bottom, margin = 16.dp)
      }
      .padding(horizontal = 1.dp)

    val textAddBolModifier = Modifier
      .constrainAs(textTitle) {
        top.linkTo(lineTop.bottom, 16.dp)
        // With both start and end linked, the wrap-content label is centered in the space between
        // the 24dp inset and the parent's end.
        start.linkTo(parent.start, 24.dp)
        end.linkTo(parent.end)
      }

    val iconModifier = Modifier
      .constrainAs(icon) {
        // Linking both top and bottom to the label centers the icon vertically on it.
        top.linkTo(textTitle.top)
        bottom.linkTo(textTitle.bottom)
        // The icon ends 16dp before the label starts, so it follows the label's centered position
        // and may sit inside the 24dp inset.
        end.linkTo(textTitle.start, 16.dp)
      }
      .size(dimensionResource(R.dimen._20sdp))

    PostListDivider(modifier = lineTopModifier)
    Image(
      painter = painterResource(id = R.drawable.ic_add_preset),
      contentDescription = null,
      modifier = iconModifier
    )
    Text(
      text = stringResource(id = R.string.add_bol),
      style = TextStyle(
        color = BGButtonColorRight,
        fontSize = dimensionResource(R.dimen.s16sp).value.sp,
        fontWeight = FontWeight.Bold
      ),
      modifier = textAddBolModifier
    )
    PostListDivider(modifier = lineBottomModifier)
  }
}
