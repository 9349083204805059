package com.apps.fluity.dolli.mods

import com.google.gson.reflect.TypeToken

/** Gson's type for the saved favourites ("favs"): the set of favourite mod ids. */
class `Favs$loadFavs$1` : TypeToken<MutableSet<Int>>()
