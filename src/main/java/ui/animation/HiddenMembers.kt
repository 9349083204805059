/*
 * Gives Kotlin extension access, through Java reflection, to non-public fields and methods of
 * ActionBarOverlayLayout, HideBottomViewOnScrollBehavior, BottomSheetBehavior and
 * SideSheetBehavior. Every access looks the member up by name again and makes it accessible. A
 * renamed or removed member throws NoSuchFieldException or NoSuchMethodException at that access.
 */
package ui.animation

import android.view.View
import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.ref.WeakReference

// The AppCompat and Material members that AnimatorCallback's kinds reset keep their own
// (package-private or private) access; these reach them under their own names.

private fun Any.hiddenField(owner: Class<*>, name: String) =
    owner.getDeclaredField(name).apply { isAccessible = true }

/**
 * The parameter type must be the primitive int class; a lookup with Integer would not find
 * setStateInternal(int).
 */
private fun Any.callHidden(owner: Class<*>, name: String, state: Int) {
    owner.getDeclaredMethod(name, Int::class.javaPrimitiveType).apply { isAccessible = true }.invoke(this, state)
}

/**
 * The owner is named explicitly because getDeclaredField searches only that class and never its
 * superclasses, so a subclass's javaClass would miss the field.
 */
internal var ActionBarOverlayLayout.mCurrentActionBarTopAnimator: ViewPropertyAnimator?
    get() = hiddenField(ActionBarOverlayLayout::class.java, "mCurrentActionBarTopAnimator").get(this) as ViewPropertyAnimator?
    set(value) = hiddenField(ActionBarOverlayLayout::class.java, "mCurrentActionBarTopAnimator").set(this, value)

/**
 * getBoolean and setBoolean read and write the primitive boolean field without boxing.
 */
internal var ActionBarOverlayLayout.mAnimatingForFling: Boolean
    get() = hiddenField(ActionBarOverlayLayout::class.java, "mAnimatingForFling").getBoolean(this)
    set(value) = hiddenField(ActionBarOverlayLayout::class.java, "mAnimatingForFling").setBoolean(this, value)

internal var HideBottomViewOnScrollBehavior<*>.currentAnimator: ViewPropertyAnimator?
    get() = hiddenField(HideBottomViewOnScrollBehavior::class.java, "currentAnimator").get(this) as ViewPropertyAnimator?
    set(value) = hiddenField(HideBottomViewOnScrollBehavior::class.java, "currentAnimator").set(this, value)

/**
 * Read-only; the cast is unchecked and yields null while the field holds null.
 */
internal val BottomSheetBehavior<*>.viewRef: WeakReference<out View>?
    get() = hiddenField(BottomSheetBehavior::class.java, "viewRef").get(this) as WeakReference<out View>?

internal fun BottomSheetBehavior<*>.setStateInternal(state: Int) = callHidden(BottomSheetBehavior::class.java, "setStateInternal", state)

internal val SideSheetBehavior<*>.viewRef: WeakReference<out View>?
    get() = hiddenField(SideSheetBehavior::class.java, "viewRef").get(this) as WeakReference<out View>?

internal fun SideSheetBehavior<*>.setStateInternal(state: Int) = callHidden(SideSheetBehavior::class.java, "setStateInternal", state)
