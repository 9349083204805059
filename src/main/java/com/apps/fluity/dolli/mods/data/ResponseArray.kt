package com.apps.fluity.dolli.mods.data

/** The mods list as the server sends it: a JSON array of mods. */
class ResponseArray : ArrayList<Mod>()
