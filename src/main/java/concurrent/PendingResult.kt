package concurrent

import java.util.concurrent.Future

/** A result that may still be pending, read by AdHelpers.getUninterruptibly once done. */
interface PendingResult : Future<Any?>
