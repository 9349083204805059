/*
 * Wraps one Float so it can be passed as an object.
 */
package events

class FloatEvent(@JvmField val value: Float)
