package com.apps.fluity.dolli.mods.data

/** A downloadable file of a mod: its label, the name it is saved under, and where it is fetched from. */
class ModFile(val title: String, val name: String, val url: String?)
