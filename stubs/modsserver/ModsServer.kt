// Stand-in for the mods server the app loads its list from (the splash_* strings name it): a small
// HTTP server on this machine's localhost that serves the mods list JSON, and the pictures and
// add-on files it lists, all made here.
package modsserver

import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

object ModsServer {
    const val PORT = 18089
    private val names = listOf("Furniture Pack", "Dragon Riders", "Modern City", "Zombie Night")
    private var server: HttpServer? = null

    /** Starts serving on localhost:port (once); the list is at /mods.json. */
    @JvmStatic
    @Synchronized
    fun start(port: Int = PORT): HttpServer = server ?: HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = when {
                path == "/mods.json" -> modsJson("http://localhost:$port").toByteArray()
                path.startsWith("/pictures/") -> picture(path.substringAfterLast('/').substringBefore('.').toIntOrNull() ?: 0)
                path.startsWith("/files/") -> addon(path.substringAfterLast('/'))
                else -> null
            }
            exchange.responseHeaders.add("Content-Type", if (path.endsWith(".json")) "application/json; charset=UTF-8" else "application/octet-stream")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (body != null) it.write(body) }
        }
        start()
        server = this
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Each mod has a picture, HTML text and one or two files (a release and, for every other mod, a beta). */
    fun modsJson(base: String): String = names.mapIndexed { i, name ->
        val id = i + 1
        val slug = name.lowercase().replace(' ', '_')
        val files = mutableListOf("""{"title":"$name","name":"$slug.mcaddon","url":"$base/files/$slug.mcaddon"}""")
        if (i % 2 == 0) files += """{"title":"$name (beta)","name":"${slug}_beta.zip","url":"$base/files/${slug}_beta.zip"}"""
        """{"id":$id,"title":{"rendered":"$name"},""" +
            """"content":{"rendered":"<p><b>$name</b> for Minecraft.</p><ul><li>Easy to install</li><li>Works offline</li></ul>"},""" +
            """"media":"$base/pictures/$id.png","metaBox":{"download_files":[${files.joinToString(",")}]}}"""
    }.joinToString(",", "[", "]")

    private fun picture(id: Int): ByteArray {
        val image = BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 4) for (y in 0 until 4) image.setRGB(x, y, 0x336699 + id * 0x221100)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun addon(name: String): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            zip.write("""{"format_version":2,"header":{"name":"$name","version":[1,0,0]}}""".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: PORT)
        println("Mods stub server on http://localhost:${server!!.address.port}/mods.json")
    }
}
