package effect

/** How a scroll that runs past the content's edge is resolved. */
abstract class OverflowEffectBase
