/*
 * Routes clicks from many unrelated screens and widgets through one View.OnClickListener. The type
 * code given at construction picks a branch, and that branch casts target to the class it expects
 * and acts on it. The cast is only checked when a click arrives, so pairing a code with the wrong
 * target fails then, with ClassCastException. Some branches change views directly, such as
 * dismissing a dialog, toggling visibility or toggling password masking. Others pass target and
 * the clicked view to that object's own handler. Code 0 and the fallback run AdUtils.showOnAction
 * with a callback. Any unlisted code, negative ones included, takes the HomeFragment branch.
 */
package app.ui.handlers

import actions.MenuActionHandler
import actions.MenuItemClickListener
import actions.MenuItemGroup
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import helpers.DivViewHelpers
import androidx.appcompat.widget.j1_2
import bridging.WebViewBridge
import callbacks.HomeCallback
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.fragments.fav.FavFragment
import com.apps.fluity.dolli.fragments.home.HomeFragment
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment
import com.chartboost.sdk.impl.o5_2
import com.velvovik.adapters.exchange.api.rendering.g_2
import com.google.android.material.datepicker.t_2
import com.google.android.material.textfield.r_2
import com.inmobi.media.O6_2
import com.inmobi.media.k2_2
import com.inmobi.media.o8_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import ad.helpers.AdUtils
import ad.helpers.MenuEntry
import androidx.navigation.fragment.NavHostFragment
import controls.ControllerState
import controls.ControllerHolder
import menus.MenuModel
import menus.MenuPopup
import picker.PickerFragment
import popups.PopupMenuWrapper
import render.BindingContext

/**
 * type never changes after construction, so an instance always takes the same branch and always
 * needs the same class of target.
 */
class ClickDispatcher(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as PremiumOfferFragment
                // PremiumOfferCallback with type 1 ignores its argument and calls navigateForward,
                // so whenever showOnAction invokes it the offer screen moves on; requireActivity
                // throws if the fragment is detached at click time.
                AdUtils.showOnAction(
                    fragment.requireActivity(),
                    PremiumOfferCallback(fragment, 1)
                )
            }

            1 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            2 -> {
                val pickerFragment = target as PickerFragment
                val tracker = pickerFragment.tracker
                // The keyboard is hidden only when the picker has a tracker; without one the popup
                // still opens.
                if (tracker != null) {
                    DivViewHelpers.hideKeyboardForPicker(pickerFragment, tracker)
                }
                val pickerPopup = pickerFragment.popup
                val listView = pickerPopup.listView
                // Selecting the first row after any header views makes the list open at its start
                // instead of where it was last scrolled; while listView is still null the reset is
                // skipped and the popup is shown anyway.
                if (listView != null) {
                    listView.setSelectionAfterHeaderView()
                }
                pickerPopup.show()
            }

            3 -> {
                val wrapper = target as PopupMenuWrapper
                // A fresh wrapper anchored to the clicked view is built on every click, so items
                // from an earlier click never carry over; target only supplies the payload.
                val popupMenu = PopupMenuWrapper(view.context, view)
                // With a null group the new menu stays empty, but the show logic below still runs.
                val group = wrapper.payload as MenuItemGroup?
                if (group != null) {
                    val bindingContext = group.source as BindingContext
                    val rootView = bindingContext.rootView

                    val menu = popupMenu.menu as MenuModel
                    val entries = group.entries as List<MenuEntry>
                    for (entry in entries) {
                        // itemIndex is the item count read before addItem, so entries A, B, C get
                        // 0, 1 and 2 as long as each addItem appends one item.
                        val itemIndex = menu.items.size
                        val title = entry.title
                        val resolver = bindingContext.resolver
                        // Every item is added with 0 for the first three arguments, so the
                        // itemIndex handed to the listener is the only per-item number; titles are
                        // evaluated with the binding context's resolver when the menu is built.
                        val item = menu.addItem(0, 0, 0, title.evaluate(resolver) as CharSequence)
                        item.clickListener = MenuItemClickListener(
                            rootView,
                            entry,
                            resolver,
                            group.actionHandler as MenuActionHandler,
                            itemIndex
                        )
                    }
                }
                val helper = popupMenu.payload as MenuPopup
                // A second click while the popup is already showing does nothing; an anchorless
                // helper throws instead of showing.
                if (!helper.isShowing()) {
                    if (helper.anchorView != null) {
                        helper.showPopup(0, 0, false, false)
                    } else {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                }
            }

            4 -> {
                // Forwards target and the clicked view to the target class's own handler; codes 5
                // and 14 to 17 follow the same pattern.
                o5_2.a(target as o5_2, view)
            }

            5 -> {
                MaxNativeAdView.b(target as MaxNativeAd, view)
            }

            6 -> {
                val adView = target as g_2
                adView.k = 2
                adView.d()
            }

            7 -> {
                val bridge = target as WebViewBridge
                val webView =
                    bridge.webView as com.velvovik.adapters.exchange.rendering.views.webview.h_2
                val context = webView.context
                val group = MenuItemGroup(
                    context,
                    bridge.controller as com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2,
                    webView
                )
                // A null context only logs an error; the listener call after this block runs in
                // both cases.
                if (context == null) {
                    AdUtils.logError("d", "Context is null")
                } else {
                    // onClick runs on the main thread, so this posted runnable runs only after
                    // onClick returns, which is after listener.b(webView) below.
                    Handler(Looper.getMainLooper()).post(
                        com.velvovik.adapters.exchange.rendering.mraid.methods.a_2(group, 0)
                    )
                }
                val listener = bridge.listener as j1_2
                listener.b(webView)
            }

            8 -> {
                val textView = target as TextView
                // Only GONE turns into VISIBLE; VISIBLE and INVISIBLE both become GONE, so an
                // INVISIBLE view drops out of layout on the first click.
                if (textView.visibility == View.GONE) {
                    textView.visibility = View.VISIBLE
                } else {
                    textView.visibility = View.GONE
                }
            }

            9 -> {
                val holder = target as com.velvovik.adapters.exchange.rendering.views.c_2
                // Only b equal to 1 leads to a(2); any other value, such as 0 or 2, leads to a(1).
                if (holder.b == 1) {
                    holder.a(2)
                } else {
                    holder.a(1)
                }
            }

            10 -> {
                val datePicker = target as t_2
                // The enabled flag is read from d() before the toggle and the calls below, so it
                // reflects the selection as it was when the click arrived.
                datePicker.C.isEnabled = datePicker.d().isSelectionComplete
                datePicker.A.toggle()
                // p alternates: 1 becomes 0 and any other value becomes 1, so a starting 0 or 2
                // gives 1; h and g then run with the toggled A and the new p.
                datePicker.p = if (datePicker.p == 1) 0 else 1
                datePicker.h(datePicker.A)
                datePicker.g()
            }

            11 -> {
                val textInputLayout = target as com.google.android.material.textfield.c_2
                val editText = textInputLayout.i
                // With no edit text nothing happens; if its text is null the clear is skipped, but
                // q() still runs.
                if (editText != null) {
                    val editable = editText.text
                    if (editable != null) {
                        editable.clear()
                    }
                    textInputLayout.q()
                }
            }

            12 -> {
                val textInputLayout = target as com.google.android.material.textfield.h_2
                textInputLayout.u()
            }

            13 -> {
                val textInputLayout = target as r_2
                val editText = textInputLayout.f
                if (editText != null) {
                    // selectionEnd is saved before the masking changes and set again after it, so
                    // the caret keeps its place; it is -1 when there is no selection, and then
                    // nothing is restored.
                    val cursorPosition = editText.selectionEnd
                    val currentTransformation = textInputLayout.f?.transformationMethod
                    // Any transformation that is not a PasswordTransformationMethod, including
                    // none, counts as visible text and is switched to masked.
                    if (currentTransformation is PasswordTransformationMethod) {
                        textInputLayout.f?.transformationMethod = null
                    } else {
                        textInputLayout.f?.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (cursorPosition >= 0) {
                        textInputLayout.f?.setSelection(cursorPosition)
                    }
                    textInputLayout.q()
                }
            }

            14 -> {
                O6_2.a(target as O6_2, view)
            }

            15 -> {
                k2_2.a(target as k2_2, view)
            }

            16 -> {
                o8_2.a(target as o8_2, view)
            }

            17 -> {
                IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view)
            }

            18 -> {
                val holder = target as ControllerHolder
                val bridge = holder.bridge
                // The bridge gets the state built by copy(true) from its current one; a current
                // state that is not a ControllerState throws at the cast.
                bridge.setState((bridge.state as ControllerState).copy(true))
            }

            19 -> {
                val fragment = target as DetailsFragment
                // Back handling goes through the hosting activity, so the activity decides whether
                // this pops a fragment or finishes.
                fragment.requireActivity().onBackPressed()
            }

            20 -> {
                val fragment = target as FavFragment
                val navController = NavHostFragment.findNavController(fragment)
                // findNavController throws if the fragment is not hosted by a navigation host; the
                // destination is opened with no arguments.
                navController.navigate(R.id.privacy_policy, null)
            }
            else -> {
                // Fallback for every unlisted code: the same ad step as code 0, but with
                // HomeCallback for the home screen.
                val fragment = target as HomeFragment
                AdUtils.showOnAction(
                    fragment.requireActivity(),
                    HomeCallback(fragment, 1)
                )
            }
        }
    }
}
