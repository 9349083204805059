package animated

/** Something that runs an animation and tells its listeners when the animation starts and ends. */
open class AnimationOwner {
    interface Listener {
        fun onStart(owner: AnimationOwner)
        fun onEnd(owner: AnimationOwner)
    }

    @JvmField val listeners = ArrayList<Listener>()
}
