/*
 * Handles clicks for two dialogs, and the constructor used decides the behaviour. The profile
 * variant dismisses its dialog and opens the store's subscription page for the given SKU. The
 * rating variant starts an in-app review request when the rating is above three. It then always
 * records in preferences that the app was rated, and dismisses the dialog.
 */
package ratedialog

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.RatingBar
import databinding.RateDialogBinding
import com.android.billingclient.api.SkuDetails
import com.apps.fluity.dolli.fragments.help.HelpFragment
import com.apps.fluity.dolli.fragments.profile.ProfileFragment
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.common.api.ApiException
import com.google.android.play.core.review.c_2
import com.google.android.play.core.review.e_2
import listeners.ReviewCompleteListener
import playcore.Logger
import playcore.ReviewRequestCallback
import playcore.ReviewRequestRunnable
import review.ReviewService
import reviewmodel.ReviewErrorCodes
import settings.AppPrefs
import java.util.Locale

class RatingDialogListener : View.OnClickListener {
    private val dialog: AlertDialog
    private val primary: Any
    private val secondary: Any
    /**
     * Set only by the constructors: 0 pairs a profile fragment with a SKU, and 1 pairs a rating
     * binding with a help fragment. It decides how primary and secondary are cast in onClick.
     */
    private val kind: Int
    constructor(dialog: AlertDialog, profs: ProfileFragment, sku: SkuDetails) {
        kind = 0
        this.dialog = dialog
        primary = profs
        secondary = sku
    }
    constructor(rt: RateDialogBinding, hlp: HelpFragment, dialog: AlertDialog) {
        kind = 1
        primary = rt
        secondary = hlp
        this.dialog = dialog
    }
    override fun onClick(view: View) {
        // The casts hold because each constructor sets kind together with matching types for
        // primary and secondary.
        when(kind) {
            0 -> OnClick0(view, primary as ProfileFragment, secondary as SkuDetails)
            1 -> OnClick1(view, primary as RateDialogBinding, secondary as HelpFragment)
        }
    }

    //profile
    private fun OnClick0(view: View, profs: ProfileFragment, sku: SkuDetails) {
        dialog.dismiss()
        val u = sku.sku
        // If no activity can handle the view intent, the exception is swallowed, so the click only
        // closes the dialog.
        try {
            profs.requireActivity().startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku="+u+"&package="+ profs.requireActivity().packageName)
                )
            )
        } catch (_: ActivityNotFoundException) { }
    }

    private fun OnClick1(view: View, rt: RateDialogBinding, hlp: HelpFragment) {
        val rb = rt.ratingBar
        // Ratings of 3.0 or less skip the review request but are still recorded as rated below.
        if (rb.rating > 3.0f) {
            val ctx: Context = hlp.requireActivity()
            Log.d("loggerfun", "rating: "+rb.rating)
            // Request the in-app review flow; the listener opens the store page when it completes.
            val appCtx = ctx.applicationContext ?: ctx
            val manager = c_2(e_2(appCtx))
            val client = manager.a
            val logger: Logger = e_2.c
            logger.info("requestInAppReview (%s)", client.b)
            val service: ReviewService? = client.a
            val tsk: Task<Any>
            // With no service, the task fails at once with an ApiException whose status code is -1
            // and whose message carries any text mapped for -1.
            if (service == null) {
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", Logger.format(logger.tag, "Play Store app is either not installed or not the official version"))
                }
                val errorNames = ReviewErrorCodes.messages
                val detail = if (!errorNames.containsKey(-1)) "" else
                    "${errorNames[-1]} (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#${ReviewErrorCodes.anchors[-1]})"
                val message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1, detail)
                tsk = Tasks.forException(ApiException(Status(-1, message)))
            } else {
                val source = TaskCompletionSource<Any>()
                val callback = ReviewRequestCallback(client, source, source)
                service.handler().post(ReviewRequestRunnable(service, source, source, callback))
                // tsk is the source's task, so it completes only when the posted runnable or its
                // callback sets the shared source.
                tsk = source.task
            }
            // The listener is attached on both branches, so it also runs after the immediate
            // failure.
            tsk.addOnCompleteListener(ReviewCompleteListener(2, manager, ctx, Uri.parse("market://details?id="+ctx.packageName)))
        }
        val activity = hlp.requireActivity()
        // This runs for every rating, high or low. The flag is copied to the activity's private
        // preferences under the key "rate".
        AppPrefs.isRated = true
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("rate", AppPrefs.isRated).apply()
        dialog.dismiss()
    }

}
