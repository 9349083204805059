package androidx.fragment.app

/** A type of the program's own under a fragment short name: what an ad manager's attach() is given. Nothing of it is called. */
class I_2
