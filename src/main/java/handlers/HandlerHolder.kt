/*
 * Holds one Handler, exposed to Java as the field handler.
 */
package handlers

import android.os.Handler

class HandlerHolder(@JvmField val handler: Handler)
