/*
 * Turns the callback-based calls of Android's MeasurementManager into suspend functions. Each call
 * passes a continuation-backed OutcomeReceiver and suspends until the platform reports a result or
 * an error; an error is rethrown in the caller. Using Runnable::run as the executor runs the
 * callback directly on whichever thread the platform delivers it on.
 */
package app.measurement

import androidx.core.os.asOutcomeReceiver

import android.adservices.measurement.DeletionRequest

import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceRegistrationRequest
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.content.Context
import android.net.Uri
import android.view.InputEvent

import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {
  /**
   * The !! makes construction throw NullPointerException when getSystemService returns no
   * MeasurementManager for this context.
   */
  private val manager: MeasurementManager =
    context.getSystemService(MeasurementManager::class.java)!!

  suspend fun deleteRegistration(request: DeletionRequest) {
    // The result value is discarded; the call only waits for completion or throws.
    suspendCancellableCoroutine<Any> { continuation ->
      manager.deleteRegistrations(request, Runnable::run, continuation.asOutcomeReceiver())
    }
  }

  /**
   * Returns the status integer exactly as getMeasurementApiStatus reports it.
   */
  suspend fun getApiStatus(): Int = suspendCancellableCoroutine { continuation ->
    manager.getMeasurementApiStatus(Runnable::run, continuation.asOutcomeReceiver())
  }

  suspend fun registerSource(
    attributionSource: Uri,
    inputEvent: InputEvent,
  ) {
    suspendCancellableCoroutine<Any> { continuation ->
      manager.registerSource(
        attributionSource,
        inputEvent,
        Runnable::run,
        continuation.asOutcomeReceiver(),
      )
    }
  }

  suspend fun registerTrigger(
    triggerUri: Uri,
  ) {
    suspendCancellableCoroutine<Any> { continuation ->
      manager.registerTrigger(
        triggerUri,
        Runnable::run,
        continuation.asOutcomeReceiver(),
      )
    }
  }

  suspend fun registerWebSource(
    request: WebSourceRegistrationRequest,
  ) {
    suspendCancellableCoroutine<Any> { continuation ->
      manager.registerWebSource(request, Runnable::run, continuation.asOutcomeReceiver())
    }
  }

  suspend fun registerWebTrigger(
    request: WebTriggerRegistrationRequest,
  ) {
    suspendCancellableCoroutine<Any> { continuation ->
      manager.registerWebTrigger(request, Runnable::run, continuation.asOutcomeReceiver())
    }
  }
}
