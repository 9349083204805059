package ads

import callbacks.ResultListener

/** One show request: the callback its events go to. */
class AdRequest(@JvmField val callback: ResultListener?)
