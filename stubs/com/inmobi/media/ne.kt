// Stand-in for the InMobi SDK's obfuscated ne, which the app uses as the update dialog's button
// listener: it opens the update link.
package com.inmobi.media

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

class ne(private val url: String, private val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (url.isNotEmpty()) fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
