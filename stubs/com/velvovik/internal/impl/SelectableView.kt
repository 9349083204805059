// Stand-in for the mediation SDK's selectable view.
package com.velvovik.internal.impl

interface SelectableView {
    fun setSelected(selected: Boolean)
}
