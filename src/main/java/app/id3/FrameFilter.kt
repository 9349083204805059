package app.id3

/** Decides from its four id bytes whether an ID3 frame of the given major version is kept. */
interface FrameFilter {
    fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}
