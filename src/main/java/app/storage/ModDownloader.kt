package app.storage

import android.content.Context
import android.util.Log
import functions.Callback1
import kotlinx.coroutines.delay
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import kotlin.jvm.internal.Ref

/** The URLs being downloaded now; a URL leaves the set when its download ends, well or not. */
object ModDownloader {
    val activeUrls: MutableSet<String> = Collections.synchronizedSet(HashSet())
}

/** Fetches url into the app's files folder under fileName, reporting bytes done and total; a failure is handed to callback as null. */
suspend fun runDownload(
    url: String, context: Context, fileName: String, state: Ref.ObjectRef<File?>,
    callback: Callback1<Any?, Any?>, progress: suspend (Long, Long) -> Unit
) {
    try {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode}")
        val total = connection.contentLengthLong
        val file = File(context.filesDir, fileName)
        connection.inputStream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var done = 0L
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    output.write(buffer, 0, count)
                    done += count
                    progress(done, total)
                }
            }
        }
        state.element = file
    } catch (e: IOException) {
        Log.e("loggerfun", "download failed: $url", e)
        callback(null)
    } finally {
        ModDownloader.activeUrls.remove(url)
    }
}

/** Waits until the download of url ends, then hands its file (null if none) to callback. */
suspend fun watchDownload(url: String, state: Ref.ObjectRef<File?>, callback: Callback1<Any?, Any?>) {
    while (url in ModDownloader.activeUrls) delay(100)
    callback(state.element)
}
