/*
 * These classes only hold views and look nothing up themselves. Whoever builds them must pass
 * views from the matching layout. In the classes that have one, root is the layout's top view;
 * ModItemBinding and ModCardBinding use itemLinear for the row's top view instead.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

/** The views of each screen's layout that the code uses, one class per layout (built by ViewBinderProvider). */
class ActivityMainBinding(val root: ConstraintLayout, val bottomNavigation: BottomNavigationView)

/**
 * Here the root is a NestedScrollView and not a ConstraintLayout, so code taking root must not
 * assume ConstraintLayout.
 */
class HomeBinding(val root: NestedScrollView, val button: Button, val container: android.widget.LinearLayout, val list: RecyclerView)

class RecommendBinding(val root: ConstraintLayout, val rvRecommendation: RecyclerView)

/**
 * banner here is a plain FrameLayout, while DetailsBinding's banner is a CASBannerView, so the two
 * fields have different types.
 */
class FavBinding(
    val root: ConstraintLayout, val banner: FrameLayout, val noMods: TextView,
    val modRecycler: RecyclerView, val premiumButton: TextView
)

/**
 * downloadPanel is a nested binding, so the panel's views are reached through it, for example as
 * downloadPanel.title, and not directly here.
 */
class DetailsBinding(
    val root: ConstraintLayout, val banner: CASBannerView, val favoriteIcon: ImageView, val content: TextView,
    val fileOptions: RadioGroup, val backButton: FrameLayout, val title: TextView, val downloadPanel: DownloadPanelBinding
)

class HelpBinding(
    val root: ConstraintLayout, val nextButton: Button, val tabLayout: TabLayout,
    val viewPager: ViewPager2, val skipButton: TextView
)

class ProfileBinding(val root: ConstraintLayout, val periodText: TextView, val subscribeButton: TextView)

/**
 * The root is a ScrollView.
 */
class PremiumOfferBinding(val root: ScrollView, val offerText: TextView, val trialButton: Button, val footerText: TextView)

class SplashBinding(val root: ConstraintLayout, val progressBar: ProgressBar, val loadingText: TextView)

/** The compact mod row (mod_item_small): the picture and the premium badge; the whole row takes the click. */
class ModItemBinding(val itemLinear: FrameLayout, val itemImageView: ImageView, val premiumBadge: FrameLayout)

/** The rating dialog's views. */
class RateDialogBinding(val root: View, val ratingBar: RatingBar)
