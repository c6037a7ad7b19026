/*
 * All destinations share one MenuDemoViewModel, so whatever one screen stores is visible to the
 * next. The six quote steps use three shared views: options, text input and phone. Each view is
 * configured by parameters and given the view model's handler as a function reference.
 */
package android.fuelcloud.com.menu.demo

import android.fuelcloud.com.R
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.menu.demo.utils.GetQuoteMainView
import android.fuelcloud.com.menu.demo.utils.MenuActivate
import android.fuelcloud.com.menu.demo.utils.MenuInputPhone
import android.fuelcloud.com.menu.demo.utils.MenuInputPin
import android.fuelcloud.com.menu.demo.utils.MenuInputSMS
import android.fuelcloud.com.menu.demo.utils.MenuPumpInUse
import android.fuelcloud.com.menu.demo.utils.MenuPumpNetwork
import android.fuelcloud.com.menu.demo.utils.MenuPumping
import android.fuelcloud.com.menu.demo.utils.MenuQuoteInputView
import android.fuelcloud.com.menu.demo.utils.MenuQuoteOptionsView
import android.fuelcloud.com.menu.demo.utils.MenuQuotePhoneNumberView
import android.fuelcloud.com.menu.demo.utils.MenuSectionIntroScreen
import android.fuelcloud.com.menu.demo.utils.MenuSelectPump
import android.fuelcloud.com.menu.demo.utils.MenuSelectVehicle
import android.fuelcloud.com.menu.demo.utils.MenuWebProtalScreen
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * The demo's inner navigation: one destination per MenuSections route. The quote steps keep their
 * answers in the view model, which moves on to the next route (quoteSiteSelect … quotePhone) and,
 * once the quote is sent, to the thank-you page.
 */
fun menuDemoGraph(model: MenuDemoViewModel): NavGraphBuilder.() -> Unit = {
    composable(MenuSections.Intro.route) { MenuSectionIntroScreen(model) }
    composable(MenuSections.WebPortal.route) { MenuWebProtalScreen(model) }
    composable(MenuSections.SelectPump.route) { MenuSelectPump(model) }
    composable(MenuSections.InputPhone.route) { MenuInputPhone(model) }
    composable(MenuSections.InputPin.route) { MenuInputPin(model) }
    composable(MenuSections.InputSMS.route) { MenuInputSMS(model) }
    composable(MenuSections.SelectVehicle.route) { MenuSelectVehicle(model) }
    composable(MenuSections.ActivatePump.route) { MenuActivate(model) }
    composable(MenuSections.PumpNetwork.route) { MenuPumpNetwork(model) }
    composable(MenuSections.Pumping.route) { MenuPumping(model) }
    composable(MenuSections.PumpInUse.route) { MenuPumpInUse(model) }
    composable(MenuSections.QuoteSites.route) {
        // The labels are two literal ranges and one localized string. stringResource is
        // composable, so that string is read during composition.
        MenuQuoteOptionsView(
            menuDemoViewModel = model,
            icon = R.drawable.ic_site_demo,
            title = R.string.how_many_sites,
            options = listOf("1", "2 - 6", stringResource(R.string.more_than_6)),
            nextState = model::quoteSiteSelect
        )
    }
    composable(MenuSections.QuoteTanks.route) {
        // The same options view as the site step, with tank ranges and quoteTankSelect as the
        // handler.
        MenuQuoteOptionsView(
            menuDemoViewModel = model,
            icon = R.drawable.ic_menu_tank,
            title = R.string.how_tanks,
            options = listOf("1 - 5", "6 - 25", stringResource(R.string.more_than_25)),
            nextState = model::quoteTankSelect
        )
    }
    composable(MenuSections.QuoteFullName.route) {
        // valueInput takes the name already stored in the view model, so the screen gets the
        // earlier answer rather than an empty value.
        MenuQuoteInputView(
            menuDemoViewModel = model,
            valueInput = model.fullName,
            title = stringResource(R.string.your_fname),
            hint = stringResource(R.string.enter_fname),
            nextState = model::quoteFullName
        )
    }
    composable(MenuSections.QuoteSCompany.route) {
        // The same input view as the name step, with the company stored in the view model and
        // quoteCompanyName as the handler.
        MenuQuoteInputView(
            menuDemoViewModel = model,
            valueInput = model.company,
            title = stringResource(R.string.com_name),
            hint = stringResource(R.string.enter_company),
            nextState = model::quoteCompanyName
        )
    }
    composable(MenuSections.QuoteEmail.route) {
        // isEmail = true is set only on this input screen. The other input steps leave it at its
        // default.
        MenuQuoteInputView(
            menuDemoViewModel = model,
            isEmail = true,
            valueInput = model.email,
            title = stringResource(R.string.email_add),
            hint = stringResource(R.string.enter_email),
            nextState = model::quoteEmail
        )
    }
    composable(MenuSections.QuotePhone.route) {
        // The phone step has its own view, which takes the stored sPhoneNumber instead of
        // valueInput, title and hint.
        MenuQuotePhoneNumberView(
            menuDemoViewModel = model,
            sPhoneNumber = model.sPhoneNumber,
            nextState = model::quotePhone
        )
    }
    composable(MenuSections.GetQuote.route) { GetQuoteMainView(model) }
}
