/*
 * The four font weights a text can be given.
 */
package model

enum class FontWeight { LIGHT, MEDIUM, REGULAR, BOLD }
