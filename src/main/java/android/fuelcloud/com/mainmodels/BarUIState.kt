package android.fuelcloud.com.mainmodels

import android.fuelcloud.com.R
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What the header row of a screen shows (ViewHeader in customs/TopLayout): a title, and on each
 * side an icon and/or a label. 0 means "nothing" for every side field; the title is always set.
 */
sealed class BarUIState(
    @StringRes val headerString: Int,
    @DrawableRes val iconLeft: Int = 0,
    @DrawableRes val iconRight: Int = 0,
    @StringRes val textLeft: Int = 0,
    @StringRes val textRight: Int = 0
) {
    /** The pumps list; [countFilter] is the badge of active filters on the left button. */
    class PumpList(val countFilter: Int = 0) :
        BarUIState(R.string.select_apump, iconLeft = R.drawable.ic_filter, textLeft = R.string.Filters)

    class ProductList : BarUIState(R.string.select_a_product)

    /**
     * PIN/phone/SMS entry: [textBtn] and [icRes] are the right button; [messageString] is the
     * text shown instead of the "resend" label (it carries the resends left).
     */
    class Authorize(
        @StringRes messageRes: Int,
        @StringRes textBtn: Int = 0,
        @DrawableRes icRes: Int = 0,
        messageString: String? = null
    ) : BarUIState(messageRes, iconRight = icRes, textRight = textBtn) {
        val resendSms: String = messageString ?: ""
    }

    class ActivatePump : BarUIState(R.string.active_pump)

    class PumpInUse : BarUIState(R.string.pump_in_use)

    class SelectTarget(
        @StringRes titleRes: Int = R.string.select_a_tank,
        @StringRes buttonRightTitleRes: Int = R.string.scan,
        @DrawableRes buttonRightIcon: Int = R.drawable.ic_scan
    ) : BarUIState(titleRes, iconRight = buttonRightIcon, textRight = buttonRightTitleRes)

    class SelectTank(
        @StringRes header: Int = R.string.select_target_tank,
        @StringRes textRight: Int = R.string.scan,
        @DrawableRes iconRight: Int = R.drawable.ic_scan
    ) : BarUIState(header, iconRight = iconRight, textRight = textRight)

    class SelectTruck : BarUIState(R.string.Select_your_delivery_truck)

    /** A receipt: Share on the left and Print on the right, as its screens' header buttons do. */
    class Receipt(@StringRes title: Int = R.string.receipt) : BarUIState(
        title, iconLeft = R.drawable.ic_share, iconRight = R.drawable.ic_print, textLeft = R.string.share, textRight = R.string.print
    )

    class Overview(@StringRes res: Int = R.string.Overview) : BarUIState(res)

    class CustomizeTitle(@StringRes res: Int) : BarUIState(res)

    class Intro : BarUIState(R.string.Intro)

    class CompartmentProduct(@StringRes res: Int = R.string.load_compartment) : BarUIState(res)

    class OffloadRegister : BarUIState(R.string.title_select_a_register)

    class DeliverySite : BarUIState(R.string.title_delivery_site)

    class DeliveryRegister : BarUIState(R.string.title_select_a_register)

    class DeliveryProduct : BarUIState(R.string.title_select_a_product)

    class DeliveryTankDetail : BarUIState(R.string.deliver)

    class ReviewDeliveryTankDetail : BarUIState(R.string.review_details)

    class BulkDeliverySummary : BarUIState(R.string.summary)

    class AdminDashboard : BarUIState(R.string.admin_dashboard)
}
