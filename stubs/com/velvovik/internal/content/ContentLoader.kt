// Stand-in for the mediation SDK's content loader: its background task.
package com.velvovik.internal.content

class ContentLoader(@JvmField val task: Runnable)
