/*
 * Packs many small deferred operations into one zero-argument function object whose kind picks the
 * branch. Target and argument are cast to whatever the branch needs, so a mismatched pair fails
 * with a ClassCastException only when invoke runs. Branches variously fire callbacks, build a
 * cache file path, build serialization descriptors and name maps, read a JSON row, and walk shared
 * list and token positions. Kind 7 mutates the shared IntRef it is given, so callers see the
 * advanced position afterwards.
 */
package app.render

import android.content.Context
import android.view.View

import app.actions.ActionEvent
import app.conditions.ConditionalItem
import kotlinx.serialization.descriptors.SerialKind as DescriptorKinds
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import expressions.ExpressionResolver
import app.inject.InstanceProvider
import app.items.ItemEntry
import app.items.ItemList
import kotlinx.serialization.json.JsonNames as AlternativeNames
import kotlinx.serialization.json.Json as JsonFormat
import app.lexer.TokenReader
import app.naming.NameMapping
import kotlin.reflect.KClass
import app.serialization.CacheEntry
import app.serialization.CodecCache
import app.serialization.EnumDescriptor
import kotlinx.serialization.KSerializer
import app.serializers.EnumCodec
import app.storage.CursorData
import app.storage.StorageContainer
import app.transform.ErrorTransformer
import app.useragent.VersionRegistry
import app.work.WorkItem
import app.work.WorkQueue

import app.lexer.TokenParser

import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Arrays

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class DeferredAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    /**
     * Builds kind 10 with the queue as target and the item as argument, so invoke submits item to
     * queue.
     */
    constructor(queue: WorkQueue, item: WorkItem, flag: Boolean) : this(10, queue, item)

    override fun invoke(): Any? {

        when (kind) {

            0 -> {
                (this.target as RenderBinding).onEvent.invoke(this.argument as ActionEvent)
                return Unit
            }

            1 -> {
                // The argument fills the placeholder in the file name. For example, "abc" gives
                // divkit_optimized_viewpool_profile_abc.json inside filesDir.
                return File(
                    (this.target as Context).filesDir,
                    String.format(
                        "divkit_optimized_viewpool_profile_%s.json",
                        *Arrays.copyOf(arrayOf(this.argument as String), 1)
                    )
                )
            }

            2 -> {
                return CacheEntry((this.target as CodecCache).factory.invoke(this.argument as KClass<*>) as KSerializer<*>)
            }

            3 -> {
                val codec = this.target as EnumCodec
                var descriptor = codec.descriptor
                // When the codec has no descriptor, one is built here, named by the argument, with
                // one element per enum constant in declaration order.
                if (descriptor == null) {
                    val values = codec.values as Array<Enum<*>>
                    descriptor = EnumDescriptor(this.argument as String, values.size)
                    for (value in values) {
                        descriptor.addElement(value.name, false)
                    }
                }
                return descriptor
            }

            4 -> {
                val data = this.target as CursorData
                // A closed CursorData is rejected before the cursor is touched. Otherwise the
                // raw_json_data column is read as a UTF-8 blob and parsed into a JSONObject.
                if (data.isClosed) throw IllegalStateException("Data no longer valid!")
                val cursor = data.cursor
                val blob = cursor.getBlob((this.argument as StorageContainer).columnIndex(cursor, "raw_json_data"))
                return JSONObject(String(blob, StandardCharsets.UTF_8))
            }

            5 -> {
                val registry = this.argument as VersionRegistry
                val externalErrorTransformer = this.target as InstanceProvider?
                val transformer: ErrorTransformer
                // Without a provider the result is ErrorTransformer(17). With one, the result is
                // ErrorTransformer(22).
                if (externalErrorTransformer == null) {
                    registry.entries
                    transformer = ErrorTransformer(17)
                } else {
                    val transformers = arrayOfNulls<ErrorTransformer>(2)
                    transformers[0] = externalErrorTransformer.get() as ErrorTransformer
                    registry.entries
                    transformers[1] = ErrorTransformer(17)
                    transformer = ErrorTransformer(22)
                }
                return transformer
            }

            6 -> {
                val result = LinkedHashMap<String, Int>()
                val json = argument as JsonFormat
                val caseInsensitive = json.configuration.decodeEnumsCaseInsensitive
                val descriptor = target as TypeDescriptor
                // Enum names are matched in lower case when the format ignores case
                val lowercase = caseInsensitive && descriptor.kind == DescriptorKinds.ENUM
                NameMapping.namingStrategy(descriptor, json)
                // Names from a JsonNames annotation are added for each element. The element's own
                // name is added only in the lowercase case. For a case-insensitive enum with
                // constant Red annotated JsonNames("R"), the map gets r→0 and red→0.
                for (index in 0 until descriptor.elementsCount) {
                    descriptor.getElementAnnotations(index).filterIsInstance<AlternativeNames>()
                        .singleOrNull()?.names?.forEach {
                            NameMapping.putName(result, descriptor, if (lowercase) it.lowercase() else it, index)
                        }
                    val name = if (lowercase) descriptor.getElementName(index).lowercase() else null
                    name?.let {
                        NameMapping.putName(result, descriptor, it, index)
                    }
                }
                // An empty map is replaced by emptyMap.
                return if (result.isEmpty()) emptyMap<String, Int>() else result
            }

            7 -> {
                val position = this.target as Ref.IntRef
                val list = this.argument as ItemList
                // Skip forward to the next entry item
                while (position.element < list.items().size && list.items()[position.element] !is ItemEntry) {
                    position.element++
                }
                return (list.items().getOrNull(position.element) as? ItemEntry)?.value
            }

            8 -> {
                (this.target as View.OnClickListener).onClick(this.argument as View)
                return Unit
            }

            9 -> {
                // The condition's result must be a Boolean, or the cast throws.
                return (this.target as ConditionalItem).condition.evaluate(this.argument as ExpressionResolver) as Boolean
            }

            10 -> {
                val item = this.argument as WorkItem
                (this.target as WorkQueue).submit(item)
                return Unit
            }

            else -> {
                // Parses the reader's current token, then moves the reader to the position of the
                // token that is current after parsing, and returns the parse result.
                val reader = this.argument as TokenReader
                val token = reader.current
                val result = (this.target as TokenParser).parse(token)
                reader.moveTo(reader.current.position)
                return result
            }
        }

    }
}
