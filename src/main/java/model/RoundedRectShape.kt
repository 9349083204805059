/*
 * A rounded rectangle's width, height and corner radius as FixedSize values, with an optional fill
 * color and stroke.
 */
package model

import expressions.Expression

class RoundedRectShape(
    @JvmField val itemWidth: FixedSize,
    @JvmField val itemHeight: FixedSize,
    @JvmField val cornerRadius: FixedSize,
    @JvmField val backgroundColor: Expression? = null,
    @JvmField val stroke: Stroke? = null,
) {
    /**
     * The stroke's color, width and unit; each may be absent.
     */
    class Stroke(
        @JvmField val color: Expression?,
        @JvmField val width: Expression?,
        @JvmField val unit: Expression? = null,
    )
}
