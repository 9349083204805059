/*
 * Builds screen bindings and runs a few small tasks, chosen by a type code fixed at construction.
 * Most codes inflate a fragment's layout and check each required child in a fixed order, then wrap
 * the root and some children in a binding object. Before each lookup the branch stores that
 * lookup's id in id. When a lookup returns null, the nesting stops with id naming the first
 * missing child, and the exception reports that resource's name. Some children are only checked
 * for presence and are never passed to the binding. Codes 4, 5 and 7 do no inflation, and any
 * unlisted code falls to the HomeFragment branch.
 */
package app.ui.handlers

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import databinding.DetailsBinding
import databinding.FavBinding
import databinding.HelpBinding
import databinding.HomeBinding
import databinding.PremiumOfferBinding
import databinding.ProfileBinding
import databinding.RecommendBinding
import databinding.SplashBinding
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.fragments.fav.FavFragment
import com.apps.fluity.dolli.fragments.help.HelpFragment
import com.apps.fluity.dolli.fragments.home.HomeFragment
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment
import com.apps.fluity.dolli.fragments.profile.ProfileFragment
import com.apps.fluity.dolli.fragments.recommend.RecommendFragment
import com.apps.fluity.dolli.fragments.splash.SplashFragment
import com.chartboost.sdk.impl.i7_2
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref
import databinding.DownloadPanelBinding
import lookup.ViewLookup

/**
 * The class required of target depends on type; a mismatch fails with ClassCastException only when
 * invoke runs.
 */
class ViewBinderProvider(
    val target: Any,
    val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val fragment = target as PremiumOfferFragment
                // Inflating with no parent and attachToRoot false returns the layout's own root,
                // not attached anywhere, so the caller decides where it goes.
                val view = fragment.layoutInflater.inflate(2131558662, null, false)
                // Example: if 2131362385 is found but 2131362991 is not, id already holds
                // 2131362991 when the nesting ends, and that id's resource name is what the
                // exception reports.
                var id = 2131362385
                if (ViewLookup.findView<ImageView>(2131362385, view) != null) {
                    id = 2131362991
                    val offerText = ViewLookup.findView<TextView>(2131362991, view)
                    if (offerText != null) {
                        id = 2131362992
                        if (ViewLookup.findView<TextView>(2131362992, view) != null) {
                            id = 2131362993
                            if (ViewLookup.findView<TextView>(2131362993, view) != null) {
                                id = 2131362994
                                val trialButton = ViewLookup.findView<Button>(2131362994, view)
                                if (trialButton != null) {
                                    id = 2131362996
                                    if (ViewLookup.findView<TextView>(2131362996, view) != null) {
                                        id = 2131362999
                                        val footerText = ViewLookup.findView<TextView>(2131362999, view)
                                        if (footerText != null) {
                                            // Only three of the six checked children reach the
                                            // binding, alongside the root; the root cast to
                                            // ScrollView throws ClassCastException, not the
                                            // missing-view error, if the layout root has another
                                            // class.
                                            return PremiumOfferBinding(view as ScrollView, offerText, trialButton, footerText)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName throws Resources.NotFoundException for an id with no entry,
                // which would then surface instead of the NullPointerException below.
                val resourceName = view.resources.getResourceName(id)
                // A missing child is reported as NullPointerException, with the resource name
                // rather than the raw number in the message.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            1 -> {
                val fragment = target as ProfileFragment
                val view = fragment.layoutInflater.inflate(2131558663, null, false)
                var id = 2131362316
                // Six children are checked in order, but ProfileBinding keeps only firstText and
                // secondText besides the ConstraintLayout root.
                if (ViewLookup.findView<TextView>(2131362316, view) != null) {
                    id = 2131362990
                    val firstText = ViewLookup.findView<TextView>(2131362990, view)
                    if (firstText != null) {
                        id = 2131362997
                        if (ViewLookup.findView<TextView>(2131362997, view) != null) {
                            id = 2131362998
                            val secondText = ViewLookup.findView<TextView>(2131362998, view)
                            if (secondText != null) {
                                id = 2131363000
                                if (ViewLookup.findView<TextView>(2131363000, view) != null) {
                                    id = 2131363001
                                    if (ViewLookup.findView<TextView>(2131363001, view) != null) {
                                        return ProfileBinding(view as ConstraintLayout, firstText, secondText)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            2 -> {
                val fragment = target as RecommendFragment
                val view = fragment.layoutInflater.inflate(2131558664, null, false)
                var id = 2131362317
                // Two checks: a text view that must exist but is not kept, then the list that
                // RecommendBinding holds.
                if (ViewLookup.findView<TextView>(2131362317, view) != null) {
                    id = 2131363018
                    val list = ViewLookup.findView<RecyclerView>(2131363018, view)
                    if (list != null) {
                        return RecommendBinding(view as ConstraintLayout, list)
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            3 -> {
                val fragment = target as SplashFragment
                val view = fragment.layoutInflater.inflate(2131558665, null, false)
                var id = 2131362389
                // The image must exist, but only the progress bar and status text are stored with
                // the root.
                if (ViewLookup.findView<ImageView>(2131362389, view) != null) {
                    id = 2131363092
                    val progressBar = ViewLookup.findView<ProgressBar>(2131363092, view)
                    if (progressBar != null) {
                        id = 2131363162
                        val statusText = ViewLookup.findView<TextView>(2131363162, view)
                        if (statusText != null) {
                            return SplashBinding(view as ConstraintLayout, progressBar, statusText)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            4 -> {
                // No layout is involved; whatever b() returns on the target is handed back
                // unchanged.
                return (target as i7_2).b()
            }

            // Tells the activity it is fully drawn and returns null, unlike code 7, which returns
            // Unit.
            5 -> {
                (target as ComponentActivity).reportFullyDrawn()
                return null
            }

            6 -> {
                val fragment = target as DetailsFragment
                val view = fragment.layoutInflater.inflate(2131558658, null, false)
                var id = 2131361979
                // Unlike the other layouts, every checked child here reaches the binding; id
                // advances through seven ids and ends at 2131363165 for the included panel.
                val bannerView = ViewLookup.findView<CASBannerView>(2131361979, view)
                if (bannerView != null) {
                    id = 2131362274
                    val imageView = ViewLookup.findView<ImageView>(2131362274, view)
                    if (imageView != null) {
                        id = 2131362925
                        val firstText = ViewLookup.findView<TextView>(2131362925, view)
                        if (firstText != null) {
                            id = 2131363010
                            val radioGroup = ViewLookup.findView<RadioGroup>(2131363010, view)
                            if (radioGroup != null) {
                                id = 2131363011
                                val frame = ViewLookup.findView<FrameLayout>(2131363011, view)
                                if (frame != null) {
                                    id = 2131363141
                                    val secondText = ViewLookup.findView<TextView>(2131363141, view)
                                    if (secondText != null) {
                                        id = 2131363165
                                        val includedView = ViewLookup.findView<View>(2131363165, view)
                                        if (includedView != null) {
                                            // The included view is wrapped by
                                            // DownloadPanelBinding.bind before DetailsBinding is
                                            // built, so the details binding holds that wrapper,
                                            // not the raw view.
                                            val included = DownloadPanelBinding.bind(includedView)
                                            return DetailsBinding(
                                                view as ConstraintLayout, bannerView, imageView, firstText,
                                                radioGroup, frame, secondText, included
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Sets the shared flag to true and returns Unit; any holder of the same BooleanRef
            // sees the change.
            7 -> {
                (target as Ref.BooleanRef).element = true
                return Unit
            }

            8 -> {
                val fragment = target as FavFragment
                val view = fragment.layoutInflater.inflate(2131558659, null, false)
                var id = 2131361979
                // This id is also the first one checked in code 6, there as a CASBannerView; here
                // it is read as a FrameLayout from a different layout, so the type each lookup
                // asks for must match this layout.
                val frame = ViewLookup.findView<FrameLayout>(2131361979, view)
                if (frame != null) {
                    id = 2131362275
                    val firstText = ViewLookup.findView<TextView>(2131362275, view)
                    if (firstText != null) {
                        id = 2131362276
                        val list = ViewLookup.findView<RecyclerView>(2131362276, view)
                        if (list != null) {
                            id = 2131362314
                            // 2131362314 must exist but is not stored in FavBinding; the list and
                            // both text views are.
                            if (ViewLookup.findView<TextView>(2131362314, view) != null) {
                                id = 2131363005
                                val secondText = ViewLookup.findView<TextView>(2131363005, view)
                                if (secondText != null) {
                                    return FavBinding(view as ConstraintLayout, frame, firstText, list, secondText)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            9 -> {
                val fragment = target as HelpFragment
                val view = fragment.layoutInflater.inflate(2131558660, null, false)
                var id = 2131362315
                // Five checks; the first text view must exist, but it is the only checked child
                // not passed to HelpBinding.
                if (ViewLookup.findView<TextView>(2131362315, view) != null) {
                    id = 2131362322
                    val button = ViewLookup.findView<Button>(2131362322, view)
                    if (button != null) {
                        id = 2131362323
                        val tabs = ViewLookup.findView<TabLayout>(2131362323, view)
                        if (tabs != null) {
                            id = 2131362324
                            val pager = ViewLookup.findView<ViewPager2>(2131362324, view)
                            if (pager != null) {
                                id = 2131363078
                                val titleText = ViewLookup.findView<TextView>(2131363078, view)
                                if (titleText != null) {
                                    return HelpBinding(view as ConstraintLayout, button, tabs, pager, titleText)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                // Fallback for every unlisted code, negative ones included.
                val fragment = target as HomeFragment
                val view = fragment.layoutInflater.inflate(2131558661, null, false)
                var id = 2131362312
                // Nine checks run in order; the guideline, the three text views, the image and the
                // horizontal scroll view must exist, but only the button, container and list reach
                // HomeBinding with the NestedScrollView root.
                if (ViewLookup.findView<Guideline>(2131362312, view) != null) {
                    id = 2131362317
                    if (ViewLookup.findView<TextView>(2131362317, view) != null) {
                        id = 2131362319
                        if (ViewLookup.findView<TextView>(2131362319, view) != null) {
                            id = 2131363019
                            if (ViewLookup.findView<ImageView>(2131363019, view) != null) {
                                id = 2131363020
                                val button = ViewLookup.findView<Button>(2131363020, view)
                                if (button != null) {
                                    id = 2131363021
                                    val container = ViewLookup.findView<LinearLayout>(2131363021, view)
                                    if (container != null) {
                                        id = 2131363022
                                        if (ViewLookup.findView<HorizontalScrollView>(2131363022, view) != null) {
                                            id = 2131363023
                                            if (ViewLookup.findView<TextView>(2131363023, view) != null) {
                                                id = 2131363216
                                                val list = ViewLookup.findView<RecyclerView>(2131363216, view)
                                                if (list != null) {
                                                    return HomeBinding(view as NestedScrollView, button, container, list)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Same failure path as the other branches: the id assigned just before the failed
                // lookup is the one named.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
