package app.holder

import expressions.ExpressionResolver

/** The state of a rendering session: the scope its expressions are evaluated in. */
class SessionState(@JvmField val scope: ExpressionResolver)
