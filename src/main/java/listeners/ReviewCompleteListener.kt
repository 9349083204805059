package listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.c_2

/**
 * Kind 2 ends the in-app review request of the rating dialog: when the review service could not take
 * it, the store page (uri) opens instead; when it did, the store shows its review sheet.
 */
class ReviewCompleteListener(
    private val kind: Int,
    private val manager: c_2,
    private val context: Context,
    private val uri: Uri
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            2 -> {
                if (task.isSuccessful) {
                    Log.d("loggerfun", "review flow for " + manager.a.b)
                    return
                }
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (_: ActivityNotFoundException) {
                }
            }
        }
    }
}
