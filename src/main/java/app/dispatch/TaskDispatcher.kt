/*
 * Implements many callback interfaces in one class, and the constructor's kind picks which branch
 * several callbacks take. Kind 14 of handleResponse publishes a mod list with premium locks and
 * random picks. Other kinds republish a CheckState. The billing listeners set the shared
 * PremiumState to premium and may acknowledge purchases on an IO coroutine. Other methods map a
 * kind to a listener event, rethrow or swallow parse errors, lazily create a shared
 * VersionRegistry, or reflectively look up an extractor constructor. Kind never changes after
 * construction, so each instance always answers the same way.
 */
package app.dispatch

import android.util.Log

import app.components.ComponentCreator
import app.components.ComponentKey
import app.config.AppConfig
import app.config.CheckStateHolder
import app.errors.ParsingException
import app.events.EventHandler
import app.extractor.MediaExtractor
import app.functions.Mapper
import app.id3.FrameFilter
import app.inject.InstanceProvider
import app.layout.LayoutDefaults
import app.layout.SizeProvider
import app.media.MediaEntry
import app.mods.ModsRepository
import app.parser.ParseErrorHandler
import app.parser.ListValidator
import app.parser.ParserDefaults
import app.parser.ValueValidator
import app.premium.PremiumState
import app.premium.PurchaseStatus
import app.purchases.AcknowledgeRequest
import app.render.RenderCallback
import app.render.ToggleListener
import app.storage.StorageContainer
import app.tasks.TaskOutcome
import app.transition.ListenerNotification
import app.transition.TransitionHandle
import app.transition.TransitionListener
import app.useragent.UserAgentSource
import app.useragent.VersionEntry
import app.useragent.VersionRegistry
import app.values.SharedValues

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.apps.fluity.dolli.mods.data.ResponseArray
import com.apps.fluity.dolli.utils.CheckState
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.lang.reflect.Constructor

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Methods that do not switch on kind behave the same for every instance.
 */
class TaskDispatcher(val kind: Int) :
    EventHandler, InstanceProvider, RenderCallback, ToggleListener, ValueValidator, ParseErrorHandler, ListValidator,
    ComponentCreator, SuccessContinuation<Any?, Any?>, PurchasesUpdatedListener, PurchasesResponseListener,
    ListenerNotification, Mapper, FrameFilter, SizeProvider {

    private fun ignoreError(ignored: ParsingException) {
    }

    /**
     * Results are posted with postValue, so the posting thread does not need to be the main
     * thread.
     */
    fun handleResponse(result: Any?) {
        when (kind) {
            14 -> {
                val response = result as ResponseArray?
                val modFlow = ModsRepository.mods
                if (response != null && !response.isEmpty()) {
                    // Every second mod is locked for non-premium users
                    for ((index, mod) in response.withIndex()) {
                        // The lock requires the user not to be premium and the index to be even.
                        // It also requires premiumEnabled unless premiumForced is set. So for a
                        // non-premium user with four mods, indexes 0 and 2 are locked.
                        mod.setForPremiumUser(
                            !PremiumState.isPremium && if (AppConfig.premiumForced) {
                        index % 2 == 0
                    } else {
                        AppConfig.premiumEnabled && index % 2 == 0
                    }
                        )
                    }
                    // New random positions, each below response.size, are added until the
                    // collection holds four entries. Entries already present are kept.
                    while (ModsRepository.randomIndexes.size < 4) {
                        ModsRepository.randomIndexes.add(Random.nextInt(response.size))
                    }
                    modFlow.postValue(response)
                } else {
                    modFlow.postValue(null)
                    Log.d("loggerfun", "response empty")
                }
                // This is posted after both the filled and the empty branch.
                app.config.Base64Util.sharedObserver.postValue(true)
            }

            else -> {
                // Any kind other than 14 expects a CheckState and posts a new CheckState built
                // from its status and url.
                val check = result as CheckState
                CheckStateHolder.state.postValue(
                    CheckState(
                        check.status,
                        check.url
                    )
                )
            }
        }

    }

    /**
     * Kinds 6 and 7 accept any result. Every other kind accepts only a non-empty string. A result
     * that is not a String throws at the cast, except for kind 6.
     */
    override fun validate(result: Any?): Boolean {
        return when (kind) {
            6 -> {
                ParserDefaults.alwaysValid
                true
            }
            7 -> (result as String).run {
                ParserDefaults.alwaysValid
                true
            }
            11 -> (result as String).isEmpty() == false
            12 -> (result as String).length > 0
            else -> (result as String).length > 0
        }

    }

    override fun create(container: StorageContainer): UserAgentSource {
        val versions: Set<VersionEntry> = container.setOf(ComponentKey.of(VersionEntry::class.java))
        // VersionRegistry.instance is read again inside the lock, so two threads racing here
        // create only one registry.
        var instance = VersionRegistry.instance
        if (instance == null) {
            synchronized(VersionRegistry::class.java) {
                instance = VersionRegistry.instance
                if (instance == null) {
                    instance = VersionRegistry(0)
                    VersionRegistry.instance = instance
                }
            }
        }
        return UserAgentSource(versions, instance as VersionRegistry)
    }

    // Accepts "COMM" and "MLLT" frames; the last id byte is ignored for major version 2
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))
    }

    /**
     * Only kind 9 propagates the error. Every other kind drops it.
     */
    override fun logError(e: ParsingException) {
        when (kind) {
            9 -> throw e
            else -> {}
        }

    }

    /**
     * Kinds 19 to 22 map to start, end, cancel and pause. Any other kind, including ones never
     * listed, resumes.
     */
    override fun notifyListener(listener: TransitionListener, t: TransitionHandle) {
        when (kind) {
            19 -> listener.onStart(t)
            20 -> listener.onEnd(t)
            21 -> listener.onCancel(t)
            22 -> listener.onPause(t)
            else -> listener.onResume(t)

        }

    }

    override fun onToggle(t: Boolean) {
    }

    override fun maxSize(): Int {
        LayoutDefaults.defaultSize
        return Int.MAX_VALUE
    }

    /**
     * Each branch only casts, so the sole effect is a ClassCastException when action is not a
     * DispatchTarget.
     */
    override fun invoke(action: Any?) {
        when (kind) {
            0 -> (action as DispatchTarget).javaClass
            1 -> (action as DispatchTarget).javaClass
            else -> (action as DispatchTarget).javaClass
        }

    }

    override fun apply(value: Any?): Any? {
        return value as MediaEntry
    }

    override fun get(): Any? {
        return SharedValues.defaultInstance
    }

    /**
     * The task is cast and then ignored. The continuation always yields an already completed task
     * with a null result.
     */
    override fun then(task_: Any?): Task<Any?> {
        val task = task_ as TaskOutcome
        return Tasks.forResult(null)
    }

    fun getExtractorConstructor(): Constructor<out MediaExtractor>? {
        var ctor: Constructor<out MediaExtractor>? = null
        return when (kind) {
            // Kind 25 returns FlacExtractor's Int constructor only when FlacLibrary.isAvailable
            // returns true, and null otherwise. Class.forName throws if either class is absent.
            // Every other kind returns MidiExtractor's no-argument constructor.
            25 -> if (java.lang.Boolean.TRUE == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null)
            ) Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                .asSubclass(MediaExtractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType) else ctor
            else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(MediaExtractor::class.java).getConstructor()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        billingResult.let {
            // Only response code 0 with a non-null list is handled. Anything else leaves
            // PremiumState untouched.
            if (billingResult.responseCode == 0) {
                if (list != null) {
                    for (purchase in list) {
                        for (sku in purchase.products) {
                            // An unacknowledged purchase of the premium product in state 1 is
                            // acknowledged on a fire-and-forget IO coroutine. The premium flag
                            // below does not wait for it to finish.
                            if (sku == AppConfig.premiumSku && purchase.purchaseState == 1) {
                                val acknowledged = purchase.isAcknowledged
                                if (!acknowledged) {
                                    val request = AcknowledgeRequest().apply {
                                        purchaseToken =
                                            purchase.purchaseToken
                                    }
                                    CoroutineScope(Dispatchers.IO).launch {
                                        PremiumState.acknowledge(request)
                                    }
                                }
                            }
                        }

                        // This runs once per purchase in the list, after its products are scanned,
                        // whatever the product or purchase state.
                        PremiumState.isPremium = true
                        PremiumState.status.value = PurchaseStatus.YES
                    }
                }
            }
        }

    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult, list: MutableList<Purchase>
    ) {
        // Here premium is granted only by a purchase in state 1 that is already acknowledged, for
        // any product.
        if (billingResult.responseCode == 0) {
            for (purchase in list) {
                if (purchase.purchaseState == 1) {
                    val acknowledged = purchase.isAcknowledged
                    if (acknowledged) {

                        PremiumState.isPremium = true
                        PremiumState.status.value = PurchaseStatus.YES
                    }
                }
            }
        }

    }

    override fun isValid(list: List<*>?): Boolean {
        ParserDefaults.alwaysValid
        return true
    }

}
