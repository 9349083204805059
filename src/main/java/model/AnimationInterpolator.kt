/*
 * Easing curves an animation can run with, from linear to spring.
 */
package model

enum class AnimationInterpolator { LINEAR, EASE, EASE_IN, EASE_OUT, EASE_IN_OUT, SPRING }
