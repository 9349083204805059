/*
 * Builds Handlers on a given Looper whose messages are asynchronous where the platform allows it.
 * It picks a reflective API by API level and falls back to a plain Handler. The companion's
 * initializer wraps such a handler for the main looper when the class loads.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler private constructor() {
    companion object {
            @Volatile
            private var choreographer: Choreographer? = null

            init {
                // Wraps the main looper eagerly; any failure is swallowed.
                runCatching { HandlerWrapper(createMainHandler(Looper.getMainLooper())) }.getOrNull()
            }

            @JvmStatic
            fun createMainHandler(looper: Looper) : Handler {

                // From API 28, Handler.createAsync is used; asynchronous messages are not held
                // back by synchronization barriers in the message queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return Handler::class.java.getDeclaredMethod(
                        "createAsync",
                        Looper::class.java
                    ).invoke(null, looper) as Handler
                }

                // Older releases try the hidden (Looper, Callback, boolean async) constructor.
                // Only NoSuchMethodException falls back to a synchronous Handler; other reflection
                // errors reach the caller.
                try {
                    return Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    ).newInstance(
                        looper,
                        null,
                        true
                    )
                } catch (e: NoSuchMethodException) {
                    return Handler(looper)
                }

            }
    }
}
