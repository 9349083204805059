/*
 * Exercises several roles of TaggedHolder. One is a size-limited bitmap memory cache that evicts
 * the least recently used entries into a weak cache; another holds a tag and notifies listeners on
 * change. Others build transition sets, style pager indicators, collect emoji spans and look up ad
 * adapters. Each test checks a role through its results and the objects it fills in.
 */
package app.holder

import model.SizeUnit
import android.graphics.Bitmap
import android.text.SpannableString
import android.view.Gravity
import coil.memory.MemoryCache
import divtransitions.FadeTransition
import divtransitions.SlideTransition
import emoji.EmojiMetadata
import emoji.EmojiSpan
import emoji.UnprecomputeSpannable
import expressions.ExpressionResolver
import expressions.Expression
import memory.WeakCache
import indicatorparams.IndicatorRoundedRect
import model.AnimationInterpolator
import model.CircleIndicatorShape
import model.FixedSize
import model.IndicatorAnimation
import model.PagerIndicator
import model.RoundedRectShape
import model.AppearanceSet
import model.FadeAppearance
import model.SlideAppearance
import model.SlideEdge
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pager.PagerIndicatorView
import tags.DataTag
import app.transition.TransitionSet

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private fun f(v: Any?) = Expression(v)

    @Test
    fun imageMemoryCacheEvictsIntoTheWeakCacheAndTrimsByLevel() {
        // Records each key and byte size that the memory cache pushes out to the weak cache.
        val weak = ArrayList<Pair<String, Int>>()
        val cache = object : WeakCache {
            override fun set(key: MemoryCache.Key, bitmap: Bitmap, map: Map<*, *>, size: Int) { weak += key.key to size }
        }
        fun bmp(side: Int) = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val small = bmp(10).allocationByteCount
        // Room for exactly two 10 by 10 bitmaps.
        val holder = TaggedHolder(2 * small, cache)
        val k = List(3) { MemoryCache.Key("k$it") }
        holder.set(k[0], bmp(10), mapOf("a" to "1"))
        holder.set(k[1], bmp(10), emptyMap<String, String>())
        // Reading k0 makes it the most recently used entry and keeps its extras.
        assertEquals(mapOf("a" to "1"), holder.get(k[0])!!.extras)
        // A third small bitmap overflows the limit by one, so one entry is evicted.
        holder.set(k[2], bmp(10), emptyMap<String, String>())
        assertEquals(listOf("k1" to small), weak) // k0 was read last, so k1 is the eldest
        val big = bmp(20)
        // A 20 by 20 bitmap is four times a small one and larger than the whole cache, so it goes
        // straight to the weak cache and is never stored; the earlier k0 entry is dropped without
        // reaching the weak cache.
        holder.set(k[0], big, emptyMap<String, String>())
        assertNull(holder.get(k[0]))
        assertEquals("k0" to big.allocationByteCount, weak.last())
        // Level 5 keeps the remaining entry, k2.
        holder.trimMemory(5)
        assertNotNull(holder.get(k[2]))
        // Level 15 evicts k2 into the weak cache, which leaves the memory cache empty.
        holder.trimMemory(15)
        assertEquals(listOf("k1", "k0", "k2"), weak.map { it.first })
        assertNull(holder.get(k[2]))
        holder.set(k[1], bmp(10), emptyMap<String, String>())
        // Level 40 evicts the newly stored k1 as well, the fourth weak entry.
        holder.trimMemory(40)
        assertNull(holder.get(k[1]))
        assertEquals(4, weak.size)
    }

    @Test
    fun tagUpdateNotifiesListenersOnlyOnChange() {
        val holder = TaggedHolder(3)
        val seen = ArrayList<DataTag>()
        // Listeners in secondary receive the holder's primary data after it has taken the new tag.
        @Suppress("UNCHECKED_CAST")
        (holder.secondary as ArrayList<(TaggedData) -> Any?>).add { d -> seen += d.tag; assertSame(d, holder.primary) }
        // Neither EMPTY nor a repeated a is heard, so only a changed tag notifies.
        holder.updateTag(DataTag.EMPTY, null)
        holder.updateTag(DataTag("a"), null)
        holder.updateTag(DataTag("a"), null)
        assertEquals(listOf(DataTag("a")), seen)
    }

    @Test
    fun transitionSetLastsAsLongAsItsLongestChildWithDelay() {
        val fade = FadeAppearance(FadeAppearance.Value(f(0.5), f(200L), f(100L), f(AnimationInterpolator.LINEAR)))
        val slide = SlideAppearance(SlideAppearance.Value(null, f(SlideEdge.RIGHT), f(250L), f(0L), f(AnimationInterpolator.EASE)))
        // The set lasts as long as its longest child including delay: fade 200 + 100 = 300 beats
        // slide 250 + 0.
        val set = TaggedHolder(0, null, null).buildTransition(AppearanceSet(AppearanceSet.Value(listOf(fade, slide))), 2, ExpressionResolver())
        set as TransitionSet
        assertEquals(300L, set.mDuration)
        val (a, b) = set.transitions
        assertEquals(0.5f, (a as FadeTransition).alpha)
        // The mode passed to buildTransition, 2, reaches the fade child.
        assertEquals(2, a.mode)
        assertEquals(100L, a.mStartDelay)
        b as SlideTransition
        // A null distance becomes -1, and SlideEdge.RIGHT maps to Gravity.RIGHT.
        assertEquals(-1 to Gravity.RIGHT, b.distance to b.slideEdge)
        assertEquals(250L, b.mDuration)
    }

    @Test
    fun pagerIndicatorWithOnlyAMinimumShapeGrowsItsNormalDotsFromIt() {
        fun px(v: Number) = FixedSize(f(v), f(SizeUnit.PIXEL))
        // Only the inactive minimum shape is given, a 4 px rounded rect; the circle shape is not
        // used for the dots' widths.
        val indicator = PagerIndicator(
            f(0xFF0000FF.toInt()), f(0xFF888888.toInt()), f(1.5), f(0.5), f(IndicatorAnimation.SCALE),
            CircleIndicatorShape(CircleIndicatorShape.Value(px(3))), px(10), inactiveMinimumShape = RoundedRectShape(px(4), px(4), px(1)),
        )
        val view = PagerIndicatorView(RuntimeEnvironment.getApplication())
        TaggedHolder.applyIndicatorStyle(view, ExpressionResolver(), indicator)
        val style = view.indicatorStyle!!
        assertEquals(4f, (style.minimumShape as IndicatorRoundedRect).size.width)
        // From the 4 px minimum the inactive dot grows to 8 and the active one to 12, which is 8
        // times the 1.5 scale.
        assertEquals(8f, (style.inactiveShape as IndicatorRoundedRect).size.width)
        assertEquals(12f, (style.activeShape as IndicatorRoundedRect).size.width)
    }

    @Test
    fun emojiSpansAreAddedFromTheFirstDrawnEmoji() {
        val holder = TaggedHolder(9, null, null)
        // A plain String gives true but produces no result.
        assertTrue(holder.handleEmoji("ab", 0, 1, EmojiMetadata(1, 4)))
        assertNull(holder.getResult())
        val text = SpannableString("abc")
        // With Spannable text, spans are kept from the first emoji on: ids 2 and 3, with 2
        // starting at offset 1.
        holder.handleEmoji(text, 1, 2, EmojiMetadata(2, 0))
        holder.handleEmoji(text, 2, 3, EmojiMetadata(3, 1))
        // The result wraps the same text object rather than a copy.
        val result = holder.getResult() as UnprecomputeSpannable
        assertSame(text, result.spannable)
        val spans = result.getSpans(0, 3, EmojiSpan::class.java)
        assertEquals(listOf(2, 3), spans.map { it.metadata.id }.sorted())
        assertEquals(1, result.getSpanStart(spans.first { it.metadata.id == 2 }))
    }

    @Test
    fun adapterLookupCachesFailedCreation() {
        val holder = TaggedHolder(21)
        // admob becomes .adapters.AdmobAdapter: the capitalised name plus Adapter, after an
        // adapters package prefix.
        assertEquals(".adapters.AdmobAdapter", TaggedHolder.adapterClassName("admob"))
        // An empty name has no adapter, while DSPExchange resolves.
        assertFalse(holder.hasAdapter(""))
        assertTrue(holder.hasAdapter("DSPExchange"))
        // The failed creation is kept under its name in primary, and the next hasAdapter for that
        // name answers false.
        assertNull(holder.getAdapter("missingNet"))
        @Suppress("UNCHECKED_CAST")
        assertTrue((holder.primary as Map<String, Any?>).containsKey("missingNet"))
        assertFalse(holder.hasAdapter("missingNet"))
    }
}
