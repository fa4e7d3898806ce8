// Stand-in for the app's HTTP server (Url.baseUrl), which can't be had here. It answers every
// endpoint of http.Api, plus the icon and download URLs, from stubs/server/data.json, on 127.0.0.1.
// OkHttp's MockWebServer carries the HTTP: it writes header names as given (Aria looks up
// "Content-Length" case-sensitively), and every answer is computed by handle().
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class StubServer(private val port: Int = 0, dataFile: File = File("stubs/server/data.json")) {
    val data: Data = Gson().fromJson(dataFile.readText(), Data::class.java)

    /** The device ids the app sent to app/sign, oldest first. */
    val signs = CopyOnWriteArrayList<String>()

    /** The last request body sent to each path. */
    val bodies = ConcurrentHashMap<String, String>()

    /** While set, every JSON answer is an error with this msg, as a server under maintenance gives. */
    @Volatile
    var maintenance: String? = null

    /** The HTTP status of every JSON answer: a failing server answers 500. */
    @Volatile
    var status = 200
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val server = MockWebServer().apply {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                handle(request)
            } catch (e: Exception) {
                e.printStackTrace()
                send(500, "text/plain", e.toString().toByteArray())
            }
        }
    }
    val baseUrl get() = "http://127.0.0.1:${server.port}/blog/"

    fun start(): StubServer {
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    fun stop() = server.shutdown()

    class Data(
        var app: App = App(),
        var categories: MutableList<Category> = mutableListOf(),
        var tags: MutableList<Tag> = mutableListOf(),
        var games: MutableList<Game> = mutableListOf(),
        var notices: MutableList<Notice> = mutableListOf(),
        var yj: MutableList<YangJi> = mutableListOf()
    )

    class App(var versionCode: Int = 0, var version: String = "", var appDescription: String = "")
    class Category(var typeId: Int = 0, var type: String = "")
    class Tag(var id: Int = 0, var tagName: String = "")
    class Notice(var noticeType: Int = 0, var noticeTitle: String = "")
    class Game(
        var id: Int = 0, var title: String = "", var categoryId: Int = 0, var type: Int = 0,
        var packageName: String = "", var daysAgo: Int = 0, var totalSize: String = "0.0",
        var recommend: Int = 0, var hot: Boolean = false, var star: Boolean = false,
        var tagIds: List<Int> = listOf(), var picList: String = "", var androidContent: String = "",
        var description: String = ""
    )
    class YangJi(
        var yjId: Int = 0, var yjTitle: String = "", var yjContent: String = "", var yjType: Boolean = true,
        var daysAgo: Int = 0, var message: Boolean = false
    )

    private fun handle(recorded: RecordedRequest): MockResponse {
        val path = recorded.requestUrl!!.encodedPath().removePrefix("/blog/")
        val body = recorded.body.readUtf8()
        bodies[path] = body
        val request = if (body.isBlank()) JsonObject() else JsonParser.parseString(body)
        val id = path.substringAfterLast('/')
        return when {
            path == "article/index" -> json(ok("data", data.categories.map { category ->
                val games = gamesOf(category.typeId)
                mapOf("type" to category.type, "typeId" to category.typeId, "total" to games.size,
                    "updateCount" to games.count { it.daysAgo == 0 },
                    "gameEntities" to games.take(request.int("pageSize") ?: 10).map(::entity))
            }))
            path == "notice/list" -> json(ok("message", page(data.notices, request)))
            path == "article/getTodayStarGames" -> json(ok("data", data.games.filter { it.star }.map(::entity)))
            path.startsWith("article/getAndroidContent/") -> game(id)?.let {
                json(ok("data", mapOf("androidContent" to it.androidContent, "gameId" to it.id, "hot" to it.hot)))
            } ?: json(fail("no game $id"))
            path == "article/list_android" -> json(ok("message", page(search(request).map(::entity), request)))
            path == "article/list" -> {
                val games = search(request)
                json(ok("data", page(games.map(::entity), request) + ("updateCount" to games.count { it.daysAgo == 0 })))
            }
            path == "app/checkVersion" -> json(ok("data", mapOf(
                "check" to ((request.int("versionCode") ?: 0) < data.app.versionCode),
                "version" to data.app.version, "appDescription" to data.app.appDescription,
                "fileId" to "app", "downLoadPath" to baseUrl + "file/download/app")))
            path == "app/sign" -> {
                signs.add(request.asJsonObject.get("appSN").asString)
                json(ok("data", null))
            }
            path == "yj/list" -> json(ok("data", page(data.yj.sortedByDescending { -it.daysAgo * 1000 + it.yjId }.map(::article), request)))
            path.startsWith("yj/info/") -> data.yj.firstOrNull { it.yjId.toString() == id }?.let {
                json(ok("data", article(it)))
            } ?: json(fail("no article $id"))
            path == "yj/message" -> data.yj.filter { it.message }.minByOrNull { it.daysAgo }?.let {
                json(ok("data", article(it)))
            } ?: json(fail("no message"))
            path.startsWith("file/icon/") -> send(200, "image/png", icon(id))
            path.startsWith("file/download/") && game(id)?.type == 2 ->
                send(200, "text/plain", (baseUrl + "file/apk/" + id).toByteArray()).setHeader("filemd5", md5(file(id)))
            path.startsWith("file/download/") || path.startsWith("file/apk/") ->
                if (id == "app" || game(id) != null) sendFile(recorded, file(id))
                else send(404, "text/plain", "no file $id".toByteArray())
            else -> send(404, "text/plain", "no such endpoint $path".toByteArray())
        }
    }

    private fun game(id: String) = data.games.firstOrNull { it.id.toString() == id }

    private fun gamesOf(categoryId: Int) = data.games.filter { it.categoryId == categoryId }

    /** article/list and article/list_android: title holds the text; categoryId -1 latest, -2 hot. */
    private fun search(request: JsonElement): List<Game> {
        val title = request.string("title") ?: ""
        val games = when (val category = request.int("categoryId")) {
            null -> data.games
            -1 -> data.games.sortedWith(compareBy({ it.daysAgo }, { -it.id }))
            -2 -> data.games.filter { it.hot }
            else -> gamesOf(category)
        }
        return games.filter { it.title.contains(title) }
    }

    private fun <T> page(items: List<T>, request: JsonElement): Map<String, Any?> {
        val pageNum = request.int("pageNum") ?: 1
        val pageSize = request.int("pageSize") ?: 10
        return mapOf("pageNum" to pageNum, "pageSize" to pageSize, "totalSize" to items.size,
            "totalPages" to (items.size + pageSize - 1) / pageSize,
            "result" to items.drop((pageNum - 1) * pageSize).take(pageSize))
    }

    private fun day(daysAgo: Int) = LocalDate.now().minusDays(daysAgo.toLong()).toString()

    private fun entity(game: Game): Map<String, Any?> {
        val time = day(game.daysAgo) + "T10:%02d:00".format(game.id % 60)
        return mapOf("id" to game.id, "title" to game.title, "categoryId" to game.categoryId,
            "categoryName" to data.categories.firstOrNull { it.typeId == game.categoryId }?.type,
            "imageUrl" to "game${game.id}.png", "createTime" to time, "updateTime" to time,
            "tagList" to data.tags.filter { it.id in game.tagIds }.map { mapOf("id" to it.id, "tagName" to it.tagName) },
            "type" to game.type, "packageName" to game.packageName, "fileMd5" to md5(file(game.id.toString())),
            "hot" to game.hot, "androidContent" to game.androidContent, "picList" to game.picList,
            "totalSize" to game.totalSize, "recommend" to game.recommend, "description" to game.description,
            "artStatus" to 1)
    }

    private fun article(yj: YangJi): Map<String, Any?> {
        val time = day(yj.daysAgo) + " 09:%02d:00".format(yj.yjId % 60)
        return mapOf("yjId" to yj.yjId, "yjTitle" to yj.yjTitle, "yjContent" to yj.yjContent,
            "yjType" to yj.yjType, "createTime" to time, "updateTime" to time, "createBy" to "admin")
    }

    private fun ok(key: String, value: Any?) = mapOf("code" to 200, "msg" to "success", key to value)

    private fun fail(msg: String) = mapOf("code" to 404, "msg" to msg, "data" to null)

    /** A placeholder icon: one solid colour, taken from the name. */
    private fun icon(name: String): ByteArray {
        val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run {
            color = Color(name.hashCode() or 0x404040)
            fillRect(0, 0, 96, 96)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Built packages by their text: every game list answer names each game's fileMd5. */
    private val files = ConcurrentHashMap<String, ByteArray>()

    /** The package behind a download: a zip naming the game (or the app version) and its package. */
    private fun file(id: String): ByteArray {
        val text = if (id == "app") "gamehub ${data.app.version}" else game(id)!!.let { "${it.title} ${it.packageName}" }
        return files.getOrPut(text) { zip(text) }
    }

    private fun zip(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.setLevel(0)
            zip.putNextEntry(ZipEntry("package.txt"))
            zip.write(text.toByteArray())
            zip.putNextEntry(ZipEntry("payload.bin"))
            zip.write(ByteArray(64 * 1024) { (it * 31 + text.length).toByte() })
        }
        return out.toByteArray()
    }

    /** The package, or the byte range the request asks for (Aria asks for one). */
    private fun sendFile(recorded: RecordedRequest, bytes: ByteArray): MockResponse {
        val range = Regex("bytes=(\\d+)-(\\d*)").find(recorded.getHeader("Range") ?: "")
            ?: return send(200, "application/vnd.android.package-archive", bytes)
        val start = range.groupValues[1].toInt()
        val end = range.groupValues[2].toIntOrNull()?.coerceAtMost(bytes.size - 1) ?: (bytes.size - 1)
        return send(206, "application/vnd.android.package-archive", bytes.copyOfRange(start, end + 1))
            .setHeader("Accept-Ranges", "bytes").setHeader("Content-Range", "bytes $start-$end/${bytes.size}")
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun json(value: Any) = send(status, "application/json; charset=utf-8",
        gson.toJson(maintenance?.let { mapOf("code" to 503, "msg" to it, "data" to null) } ?: value).toByteArray())

    private fun send(code: Int, type: String, bytes: ByteArray): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", type).setBody(Buffer().write(bytes))

    /** The first value of key anywhere in the request, whatever wraps it. */
    private fun JsonElement.find(key: String): JsonElement? = when {
        isJsonObject -> asJsonObject.get(key)?.takeIf { !it.isJsonNull } ?: asJsonObject.entrySet().firstNotNullOfOrNull { it.value.find(key) }
        else -> null
    }

    private fun JsonElement.int(key: String) = find(key)?.asInt

    private fun JsonElement.string(key: String) = find(key)?.asString

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.firstOrNull()?.toInt() ?: 9091).start()
            println("serving " + server.baseUrl)
        }
    }
}
