/*
 * Packs many unrelated one-argument callbacks into one function type. The kind picks a branch,
 * target is what that branch works on, and the invoke argument is the per-call input. The branches
 * cover view settings, variable observers, serial descriptor building, a raw SQL lookup, JSON
 * capture, file store cleanup, future completion and bitmap drawing. Each branch casts target and
 * argument to the types it expects, so a mismatched pair fails with ClassCastException only when
 * it is called. Some branches return Unit, and others return a Boolean, a String or a query
 * result.
 */
package ui.actions

import ad.helpers.Orientation
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.dispatch.DispatchContext
import app.holder.CompositeLogId
import app.render.CallbackListIterator
import builders.serialDescriptor
import cancellation.Cancellable
import charrange.FloatRange
import collectors.NodeCollector
import concurrent.JobFuture
import database.DatabaseSession
import descriptors.ClassSerialDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind as PolymorphicKinds
import descriptors.SerialBuilders
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as SerialDescriptorBuilder
import drawables.CroppedDrawable
import ellipsis.EllipsisProvider
import ellipsis.EllipsizingTextView
import events.FloatEvent
import filestore.ErrorResult
import filestore.FileStore
import input.FocusUtils
import handlers.HandlerHolder
import listeners.GlobalVariableListeners
import listeners.LocalVariableListeners
import logging.LogIdHolder
import paths.DivPath
import polymorphic.PolymorphicHolder
import serializers.SealedSerializer
import serializers.StringSerializer
import serializers.TripleSerializer
import streams.StreamState
import kotlinx.serialization.json.JsonElement as TreeNode
import updates.VariableUpdate
import variables.VariableTracker
import viewsupport.ViewKeys
import widget.ClippingLayout
import widget.ColumnsLayout
import widget.DivView
import widget.FocusableView
import widget.OrientedLayout
import widget.WrapLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

/** Function of one argument whose behavior is selected by [kind]; [target] is the object it acts on. */
@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
class ActionLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Makes the clipping branch (24) for the wrapper; the dispatch context is not kept.
     */
    constructor(context: DispatchContext, wrapper: ViewGroup) : this(wrapper, 24)
    /**
     * The dispatch context is dropped; only the provider and the kind are stored.
     */
    constructor(provider: EllipsisProvider, context: DispatchContext, kind: Int) : this(provider, kind)

    override fun invoke(p1: Any?): Any? = when (kind) {
        24 -> {
            // Turning clipping off on the wrapper also turns off child clipping on its parent, so
            // content outside the wrapper is not cut there. Turning it back on leaves the parent's
            // setting unchanged.
            val needClipping = p1 as Boolean
            val wrapper = target as ViewGroup
            (wrapper as ClippingLayout).setNeedClipping(needClipping)
            val parent = wrapper.parent
            if (!needClipping && parent is ViewGroup) parent.setClipChildren(false)
            Unit
        }
        25 -> {
            // Every value other than HORIZONTAL becomes VERTICAL.
            val dir = p1 as Orientation
            (target as OrientedLayout).setOrientation(if (dir == Orientation.HORIZONTAL) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL)
        }
        26 -> {
            // Wrap direction is 0 for horizontal and 1 for any other orientation.
            val dir = p1 as Orientation
            (target as WrapLayout).setWrapDirection(if (dir == Orientation.HORIZONTAL) 0 else 1)
        }
        27 -> {
            val count = (p1 as Number).toLong().let {
                // A long fits in an Int exactly when shifting it right by 31 leaves 0 or -1. For
                // example, -5 stays -5, while 3000000000 shifts to 1 and is clamped to
                // Int.MAX_VALUE. Fractions are truncated first by toLong, so 2.7 becomes 2.
                if (it shr 31 == 0L || it shr 31 == -1L) it.toInt()
                else if (it > 0L) Int.MAX_VALUE else Int.MIN_VALUE
            }
            (target as ColumnsLayout).setColumnCount(count)
        }
        28 -> {
            val enabled = p1 as Boolean
            val view = target as FocusableView
            // Focus is cleared only when a focused view is being disabled, and this happens before
            // the view is disabled.
            if (!enabled && view.isFocused()) FocusUtils.clearFocus(view)
            view.isEnabled = enabled
            Unit
        }
        0 -> {
            (p1 as MutableList<Any?>).add(target)
            Unit
        }
        1 -> {
            val tracker = target as VariableTracker
            // A null set means nothing depends on the updated variable, and nothing runs.
            val dependents = tracker.dependents[(p1 as VariableUpdate).variableName()] as Set<String>?
            if (dependents != null) {
                // The set is copied to a list, so changes a callback makes to the set do not
                // disturb this loop. Each dependent is dropped from pending before its callbacks
                // run.
                for (i in dependents.toList()) {
                    tracker.pending.remove(i)
                    val callbacks = tracker.callbacks[i]
                    if (callbacks != null) {
                        val iterator = CallbackListIterator(callbacks)
                        while (iterator.hasNext()) {
                            (iterator.next() as () -> Any?).invoke()
                        }
                    }
                }
            }
            Unit
        }
        2 -> (target as Continuation<Unit>).resume(Unit)
        // True when the event value lies outside the range, so this works as a rejection test.
        3 -> !(target as FloatRange).contains((p1 as FloatEvent).value)
        4 -> {
            val variableName = p1 as String
            // Every listener gets the same variable name, in the collection's order.
            for (listener in (target as GlobalVariableListeners).listeners) listener.invoke(variableName)
            Unit
        }
        5 -> {
            val variableName = p1 as String
            for (listener in (target as LocalVariableListeners).listeners) listener.invoke(variableName)
            Unit
        }
        6 -> {
            (target as Cancellable).cancel()
            Unit
        }
        7 -> {
            (p1 as SerialDescriptorBuilder).annotations = emptyList()
            Unit
        }
        8 -> with((p1 as SerialDescriptorBuilder)) {
            element("type", StringSerializer.descriptor)
            // The value element is an open polymorphic descriptor named after the base class. A
            // base class a.Shape gives "kotlinx.serialization.Polymorphic<a.Shape>".
            element("value", serialDescriptor("kotlinx.serialization.Polymorphic<" + (target as PolymorphicHolder).baseClass.name + '>', PolymorphicKinds.OPEN, emptyArray(), SerialBuilders.invoke))
            annotations = emptyList()
        }
        9 -> {
            val index = (p1 as Number).toInt()
            val classSerialDescriptor = target as ClassSerialDescriptor
            // Gives a debug label such as "id: kotlin.String" for the element at this index. An
            // index out of range throws.
            classSerialDescriptor._elementNames[index] + ": " + classSerialDescriptor._descriptors[index].serialName
        }
        10 -> {
            (p1 as SerialDescriptorBuilder).annotations = emptyList()
            Unit
        }
        11 -> {
            val index = (p1 as Number).toInt()
            val serializer = target as SealedSerializer
            // The same label as branch 9, built from the sealed serializer's element names and
            // descriptors.
            serializer.elementNames[index] + ": " + serializer.elementDescriptor(index).serialName
        }
        12 -> with((p1 as SerialDescriptorBuilder)) {
            val triple = target as TripleSerializer
            val first = triple.first
            val second = triple.second
            val third = triple.third
            // The elements are added in the order first, second, third, which sets their indices
            // 0, 1 and 2.
            element("first", first.descriptor)
            element("second", second.descriptor)
            element("third", third.descriptor)
        }
        13 -> {
            // Single quotes are doubled so each id stays one SQL string literal.
            val s = "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n " + (target as Set<String>).joinToString("', '", "('", "')") { it.replace("'", "''") }
            // The ids are written into the SQL text, so no bind arguments are passed. For the ids
            // a and b'c the list becomes ('a', 'b''c').
            val arr: Array<String> = arrayOf()
            (p1 as DatabaseSession).db.rawQuery(s, arr)
        }
        14 -> {
            val node = p1 as TreeNode
            val nodeCollector = target as NodeCollector
            // The node is attached under the last entry of names.
            nodeCollector.attach(node, nodeCollector.names.last())
            Unit
        }
        15 -> {
            val node = p1 as TreeNode
            (target as Ref.ObjectRef<TreeNode>).element = node
            Unit
        }
        16 -> {
            val th = p1 as Throwable?
            if (th != null) {
                (target as FileStore).subject.emit(null, ErrorResult(th))
            }
            // The store is removed from the shared registry whether or not an error occurred,
            // under the same lock that guards the registry.
            val fileStore = target as FileStore
            synchronized(FileStore.lock) { FileStore.instances.remove(fileStore.file().absolutePath); }
            Unit
        }
        17 -> {
            (p1 as CompositeLogId).logId == (target as LogIdHolder).logId
        }
        18 -> {
            (target as HandlerHolder).handler.removeCallbacksAndMessages(p1 as Map<*, *>)
        }
        19 -> {
            (target as StreamState).cancelled = true
            Unit
        }
        20 -> {
            p1 as Map.Entry<*, *>
            (target as Iterable<Any?>).contains(ViewKeys.keyOf(p1.value as View))
        }
        21 -> {
            val error = p1 as Throwable?
            val jobFuture = target as JobFuture
            if (error == null) {
                // With no error, the future must already be done, or require throws
                // IllegalArgumentException.
                require(jobFuture.future.isDone) { "Failed requirement." }
            } else if (error is CancellationException) {
                // Cancellation cancels the future and allows the running task to be interrupted.
                jobFuture.future.cancel(true)
            } else {
                val future = jobFuture.future
                var cause = error.cause
                // The wrapped cause is preferred. An ExecutionException wrapping an IOException
                // fails the future with the IOException.
                if (cause == null) { cause = error }
                future.setException(cause)
            }
            Unit
        }
        22 -> {
            val child = p1 as View
            // Returns true for views that are not DivView and false for DivView children. Only
            // DivViews with a path are recorded, and a later view with the same path replaces the
            // earlier one.
            if (child !is DivView) {
                true
            } else {
                val divPath = child.getPath()
                if (divPath != null) {
                    (target as LinkedHashMap<DivPath, View>)[divPath] = child
                }
                false
            }
        }
        23 -> {
            val bitmap = p1 as Bitmap
            with(target as CroppedDrawable) {
                this.bitmap = bitmap
                // The cached shader is cleared and the dirty flag set before invalidateSelf
                // requests a redraw with the new bitmap.
                this.shader = null
                this.dirty = true
                invalidateSelf()
            }
        }
        else -> (target as EllipsizingTextView).setEllipsis(p1 as CharSequence)
    }
}
