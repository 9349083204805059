/*
 * Holds one log id string, set when the holder is made.
 */
package logging

class LogIdHolder(@JvmField val logId: String)
