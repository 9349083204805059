/*
 * Decodes Base64 text into a string using the platform default charset, returns the part from
 * index start on, and exposes a shared Boolean LiveData.
 */
package app.config

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import java.nio.charset.Charset

abstract class Base64Util private constructor() {
    companion object {

    @JvmField
    val sharedObserver = MutableLiveData<Boolean>()

    @JvmStatic
    fun decodeBase64Substring(start: Int, encoded: String): String {
        // 8 selects the URL-safe alphabet
        val decoded: ByteArray = Base64.decode(encoded, 8)
        val charset: Charset = Charset.defaultCharset()
        var text = String(decoded, charset)
        // start must lie between 0 and the decoded text's length, or substring throws.
        text = text.substring(start)
        return text
    }
    }
}
