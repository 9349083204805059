package app.config

import com.apps.fluity.dolli.mods.data.Mod

/** Told when a mod row of a list is tapped. */
interface ModClickListener {
    fun onModClick(mod: Mod)
}
