// Stands in for the data side of the app's REST API server (the host behind GithubAPI.apiBaseUrl):
// users and tokens, uploaded images, confide posts (news) with comments and reports, banners,
// constants, blog and video items, crush likes and settings, and notifications, all kept in
// memory. ApiStubServer turns HTTP requests into calls on this class.
package vn.bridelor.truyencuoi.stubs

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.imageio.ImageIO
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/** A request the server refuses: sent back as `code` with `message`, never as code 200. */
class ApiRefusal(val code: Int, message: String) : RuntimeException(message)

/** One page of a list, with the numbers PaginationModel reads. */
class Page<T>(val items: List<T>, val currentPage: Int, val lastPage: Int, val perPage: Int, val total: Int)

class ApiStubStore {
    /** Base URL of the running server, ending in "/"; full image URLs are built on it. */
    @Volatile
    var baseUrl: String = "http://127.0.0.1/"

    class StoredImage(val id: Int, val path: String, val contentType: String, val bytes: ByteArray, val ownerId: Int)

    class User(val id: Int) {
        var phone = ""
        var password = ""
        var fullName = ""
        var email = ""
        var googleId = ""
        var facebookId = ""
        var about = ""
        var address = ""
        var gender = 0
        var birthDay = "" // yyyy-MM-dd
        var job = 0
        var level = 0
        var relationship = 0
        var interests = ""
        var avatarFileId = 0
        var featuredImageIds = mutableListOf<Int>()
        var latitude: Double? = null
        var longitude: Double? = null
        var xu24h = 0
        var fcmToken = ""
        var deviceCode = ""
        var deviceOs = ""
        var createdAt = ""
        var updatedAt = ""
        var crushGender: Int? = null
        var crushAgeP = 18
        var crushAgeL = 40
        var crushDistance = 50
        val liked = linkedSetOf<Int>()
        val disliked = linkedSetOf<Int>()
    }

    class Post(val id: Int, var userId: Int) {
        var aName = ""
        var title = ""
        var content = ""
        var imageId = 0
        var status = 1
        var views = 0
        var deviceCode = ""
        var deviceOs = ""
        var fcmToken = ""
        var createdAt = ""
        var updatedAt = ""
    }

    class Comment(val id: Int, val newsId: Int, val userId: Int, val deviceId: Int, val aName: String, val content: String, val createdAt: String)

    class Report(val id: Int, val newsId: Int, val userId: Int, val deviceId: Int, val contentReport: String, val description: String, val createdAt: String)

    class Notification(val id: Int, val toUserId: Int, val fromUserId: Int, val type: Int, val title: String, val content: String, val postId: Int, val relateId: Int, val createdAt: String) {
        var isRead = false
    }

    class Banner(val id: Int, val title: String, val imageId: Int, val url: String, val createdAt: String)

    class Blog(val id: Int, val title: String, val content: String, val imageId: Int, val linkYtb: String, val createdAt: String)

    class Constant(val key: Int, val value: String)

    class BannerNews(val key: Int, val value: String, val imageId: Int)

    private val lock = Any()
    private val random = SecureRandom()
    private val users = linkedMapOf<Int, User>()
    private val tokens = hashMapOf<String, Int>()
    private val images = linkedMapOf<Int, StoredImage>()
    private val imagesByPath = hashMapOf<String, StoredImage>()
    private val posts = linkedMapOf<Int, Post>()
    private val comments = mutableListOf<Comment>()
    private val reports = mutableListOf<Report>()
    private val notifications = mutableListOf<Notification>()
    private val devices = linkedMapOf<String, Int>()
    private val banners = mutableListOf<Banner>()
    private val blogs = mutableListOf<Blog>()
    private var nextUserId = 1
    private var nextImageId = 1
    private var nextPostId = 1
    private var nextCommentId = 1
    private var nextReportId = 1
    private var nextNotificationId = 1

    val genders = listOf(Constant(0, "Khác"), Constant(1, "Nam"), Constant(2, "Nữ"))
    val jobs = listOf(Constant(1, "Học sinh"), Constant(2, "Sinh viên"), Constant(3, "Nhân viên văn phòng"), Constant(4, "Kinh doanh"), Constant(5, "Lập trình viên"), Constant(6, "Giáo viên"), Constant(7, "Khác"))
    val levels = listOf(Constant(1, "Trung học"), Constant(2, "Cao đẳng"), Constant(3, "Đại học"), Constant(4, "Sau đại học"))
    val relationships = listOf(Constant(1, "Độc thân"), Constant(2, "Đang hẹn hò"), Constant(3, "Đã kết hôn"), Constant(4, "Đã ly hôn"))
    val interests = listOf(Constant(1, "Âm nhạc"), Constant(2, "Du lịch"), Constant(3, "Đọc sách"), Constant(4, "Thể thao"), Constant(5, "Nấu ăn"), Constant(6, "Phim ảnh"))
    val contentReports = listOf(Constant(1, "Nội dung khiêu dâm"), Constant(2, "Bạo lực"), Constant(3, "Spam / quảng cáo"), Constant(4, "Ngôn từ thù địch"), Constant(5, "Khác"))
    val bannerNews = mutableListOf<BannerNews>()

    init {
        seed()
    }

    // ---------------------------------------------------------------- helpers

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun newToken(userId: Int): String {
        val bytes = ByteArray(20)
        random.nextBytes(bytes)
        val token = bytes.joinToString("") { "%02x".format(it) }
        tokens[token] = userId
        return token
    }

    private fun deviceId(code: String): Int {
        if (code.isEmpty()) return 0
        return devices.getOrPut(code) { devices.size + 1 }
    }

    /** The user the token belongs to, or a 401 refusal. */
    private fun auth(token: String?): User {
        val id = tokens[token.orEmpty()] ?: throw ApiRefusal(401, "Unauthenticated: the token is missing or not valid")
        return users[id] ?: throw ApiRefusal(401, "Unauthenticated: the user no longer exists")
    }

    /** Empty token: no user (0); any other token must be valid. */
    private fun optionalUser(token: String?): Int = if (token.isNullOrEmpty()) 0 else auth(token).id

    fun <T> page(all: List<T>, limit: String?, page: String?): Page<T> {
        val perPage = limit?.trim()?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        val current = page?.trim()?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val lastPage = max(1, (all.size + perPage - 1) / perPage)
        val from = min(all.size, (current - 1) * perPage)
        val to = min(all.size, from + perPage)
        return Page(all.subList(from, to).toList(), current, lastPage, perPage, all.size)
    }

    fun imageUrl(image: StoredImage): String = baseUrl + "storage/" + image.path

    fun imageByPath(path: String): StoredImage? = synchronized(lock) { imagesByPath[path] }

    fun ageOf(birthDay: String): Int {
        val date = parseBirthDay(birthDay) ?: return 0
        val birth = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--
        return max(0, age)
    }

    private fun parseBirthDay(text: String): Date? {
        for (pattern in listOf("yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy")) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
            try {
                val date = format.parse(text.trim()) ?: continue
                return date
            } catch (e: Exception) {
            }
        }
        return null
    }

    /** Western zodiac sign of a yyyy-MM-dd birthday: key and Vietnamese name, or empty strings. */
    fun zodiacOf(birthDay: String): Pair<String, String> {
        val date = parseBirthDay(birthDay) ?: return "" to ""
        val c = Calendar.getInstance().apply { time = date }
        val md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH)
        val signs = listOf(
            Triple(120, "capricorn", "Ma Kết"), Triple(219, "aquarius", "Bảo Bình"), Triple(320, "pisces", "Song Ngư"),
            Triple(420, "aries", "Bạch Dương"), Triple(521, "taurus", "Kim Ngưu"), Triple(621, "gemini", "Song Tử"),
            Triple(722, "cancer", "Cự Giải"), Triple(823, "leo", "Sư Tử"), Triple(923, "virgo", "Xử Nữ"),
            Triple(1023, "libra", "Thiên Bình"), Triple(1122, "scorpio", "Bọ Cạp"), Triple(1222, "sagittarius", "Nhân Mã"),
            Triple(1232, "capricorn", "Ma Kết")
        )
        val sign = signs.first { md < it.first }
        return sign.second to sign.third
    }

    /** Great-circle distance in km. */
    fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = 6371.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * r * asin(sqrt(a))
    }

    private fun storeImage(name: String, contentType: String, bytes: ByteArray, ownerId: Int): StoredImage {
        val id = nextImageId++
        val safeName = name.substringAfterLast('/').replace(Regex("[^A-Za-z0-9._-]"), "_").ifEmpty { "image" }
        val month = SimpleDateFormat("yyyy/MM", Locale.US).format(Date())
        val image = StoredImage(id, "uploads/$month/${id}_$safeName", contentType, bytes, ownerId)
        images[id] = image
        imagesByPath[image.path] = image
        return image
    }

    private fun generatedPng(color: Color, label: Int): ByteArray {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = color
        g.fillRect(0, 0, 64, 64)
        g.color = Color.WHITE
        g.fillRect(8 + (label % 6) * 8, 8 + (label / 6 % 6) * 8, 8, 8)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return out.toByteArray()
    }

    // ---------------------------------------------------------------- seed

    private fun seed() {
        val created = now()
        val palette = listOf(Color(0xE5, 0x73, 0x73), Color(0x64, 0xB5, 0xF6), Color(0x81, 0xC7, 0x84), Color(0xFF, 0xB7, 0x4D), Color(0xBA, 0x68, 0xC8), Color(0x4D, 0xB6, 0xAC))
        fun seedImage(name: String, n: Int) = storeImage(name, "image/png", generatedPng(palette[n % palette.size], n), 0)

        listOf("Hồng", "Biển", "Lá", "Hoàng hôn", "Tím", "Ngọc").forEachIndexed { i, name ->
            bannerNews.add(BannerNews(i + 1, name, seedImage("background_${i + 1}.png", i).id))
        }
        listOf("Chào mừng đến với Tâm sự" to "https://example.org/welcome", "Tìm crush quanh bạn" to "https://example.org/crush", "Chia sẻ câu chuyện của bạn" to "https://example.org/share").forEachIndexed { i, (title, url) ->
            banners.add(Banner(i + 1, title, seedImage("banner_${i + 1}.png", i + 2).id, url, created))
        }
        for (i in 1..12) {
            blogs.add(Blog(blogs.size + 1, "Bài viết số $i", "Nội dung bài viết số $i về tình yêu và cuộc sống.", seedImage("blog_$i.png", i).id, "", created))
        }
        val videoIds = listOf("dQw4w9WgXcQ", "9bZkp7q19f0", "kJQP7kiw5Fk", "OPf0YbXqDm0", "JGwWNGJdvx8", "RgKAFK5djSk")
        videoIds.forEachIndexed { i, v ->
            blogs.add(Blog(blogs.size + 1, "Video số ${i + 1}", "Video chia sẻ số ${i + 1}.", seedImage("video_${i + 1}.png", i + 3).id, "https://www.youtube.com/watch?v=$v", created))
        }

        // People to find as crushes, around Hanoi (21.0285, 105.8542), with phone "09000000NN" and
        // password "123456".
        val people = listOf(
            listOf("Lan", 2, "2000-03-12", 21.0300, 105.8500),
            listOf("Mai", 2, "1997-08-25", 21.0450, 105.8000),
            listOf("Hoa", 2, "1993-11-02", 21.2000, 105.9000),
            listOf("Thu", 2, "1980-01-20", 21.0290, 105.8540),
            listOf("Nam", 1, "1998-05-05", 21.0100, 105.8300),
            listOf("Minh", 1, "1995-12-30", 20.9800, 105.7900),
            listOf("Quân", 1, "2001-07-07", 10.7769, 106.7009),
            listOf("Linh", 2, "1999-09-09", 10.7800, 106.6900)
        )
        people.forEachIndexed { i, p ->
            val user = User(nextUserId++)
            user.phone = "09000000%02d".format(i + 1)
            user.password = "123456"
            user.fullName = p[0] as String
            user.gender = p[1] as Int
            user.birthDay = p[2] as String
            user.latitude = p[3] as Double
            user.longitude = p[4] as Double
            user.about = "Xin chào, mình là ${p[0]}."
            user.job = 1 + i % jobs.size
            user.level = 1 + i % levels.size
            user.relationship = 1
            user.interests = interests[i % interests.size].value
            user.avatarFileId = seedImage("avatar_${user.id}.png", i).id
            user.featuredImageIds.add(seedImage("feature_${user.id}_1.png", i + 1).id)
            user.featuredImageIds.add(seedImage("feature_${user.id}_2.png", i + 2).id)
            user.xu24h = 10
            user.createdAt = created
            user.updatedAt = created
            users[user.id] = user
        }
        listOf(
            Triple(1, "Chuyện tình năm ấy", "Mình đã từng thích một người suốt ba năm mà không dám nói."),
            Triple(2, "Áp lực công việc", "Dạo này mình thấy rất mệt vì công việc, mọi người có lời khuyên nào không?"),
            Triple(5, "Lần đầu hẹn hò", "Hôm nay mình đi hẹn hò lần đầu, hồi hộp quá."),
            Triple(0, "Nhớ nhà", "Xa nhà đi học, những tối như thế này mình nhớ mẹ lắm.")
        ).forEachIndexed { i, (owner, title, content) ->
            val post = Post(nextPostId++, owner)
            post.aName = if (owner == 0) "Ẩn danh" else users[owner]!!.fullName
            post.title = title
            post.content = content
            post.imageId = bannerNews[i % bannerNews.size].key
            post.views = (4 - i) * 3
            post.createdAt = created
            post.updatedAt = created
            posts[post.id] = post
        }
    }

    // ---------------------------------------------------------------- JSON shapes

    fun userJson(u: User, withToken: String? = null, viewer: User? = null): MutableMap<String, Any?> {
        val avatar = images[u.avatarFileId]
        val (zodiac, zodiacName) = zodiacOf(u.birthDay)
        val m = linkedMapOf<String, Any?>(
            "id" to u.id,
            "full_name" to u.fullName,
            "phone" to u.phone,
            "email" to u.email,
            "google_id" to u.googleId,
            "facebook_id" to u.facebookId,
            "about" to u.about,
            "address" to u.address,
            "gender" to u.gender,
            "birth_day" to u.birthDay,
            "age" to ageOf(u.birthDay),
            "zodiac" to zodiac,
            "zodiac_name" to zodiacName,
            "job" to u.job,
            "level" to u.level,
            "relationship" to u.relationship,
            "interests" to u.interests,
            "avatar_file_id" to u.avatarFileId,
            "avatar_file_path" to (avatar?.path ?: ""),
            "full_path" to (avatar?.let { imageUrl(it) } ?: ""),
            "feature_images" to u.featuredImageIds.mapNotNull { images[it] }.map { featureImageJson(it) },
            "latitude" to (u.latitude ?: 0.0),
            "longitude" to (u.longitude ?: 0.0),
            "remember_token" to "",
            "status" to if (u.avatarFileId != 0) 1 else 0,
            "xu24h" to u.xu24h,
            "created_at" to u.createdAt,
            "updated_at" to u.updatedAt
        )
        if (withToken != null) {
            m["token"] = withToken
            m["token_type"] = "bearer"
            m["token_expires_in"] = 30 * 24 * 3600
        }
        if (viewer != null) {
            val vLat = viewer.latitude
            val vLng = viewer.longitude
            val uLat = u.latitude
            val uLng = u.longitude
            m["distance"] = if (vLat != null && vLng != null && uLat != null && uLng != null)
                Math.round(distanceKm(vLat, vLng, uLat, uLng) * 10) / 10.0 else 0.0
        }
        return m
    }

    fun featureImageJson(image: StoredImage): Map<String, Any?> = linkedMapOf(
        "id" to image.id, "path" to image.path, "file_path" to image.path, "full_path" to imageUrl(image)
    )

    fun uploadJson(image: StoredImage): Map<String, Any?> = linkedMapOf(
        "id" to image.id, "path" to image.path, "url" to imageUrl(image), "full_path" to imageUrl(image)
    )

    private fun postImageUrl(imageId: Int): String {
        val background = bannerNews.firstOrNull { it.key == imageId }
        val image = images[background?.imageId ?: imageId] ?: return ""
        return imageUrl(image)
    }

    fun postJson(p: Post): Map<String, Any?> {
        val count = comments.count { it.newsId == p.id }
        return linkedMapOf(
            "id" to p.id,
            "user_id" to p.userId,
            "a_name" to p.aName,
            "title" to p.title,
            "content" to p.content,
            "image_id" to p.imageId,
            "full_path" to postImageUrl(p.imageId),
            "status" to p.status,
            "views" to p.views,
            "comments" to count,
            "created_at" to p.createdAt,
            "updated_at" to p.updatedAt
        )
    }

    fun commentJson(c: Comment): Map<String, Any?> = linkedMapOf(
        "id" to c.id, "news_id" to c.newsId, "user_id" to c.userId, "device_id" to c.deviceId,
        "a_name" to c.aName, "content" to c.content, "created_at" to c.createdAt, "updated_at" to c.createdAt
    )

    fun notificationJson(n: Notification): Map<String, Any?> = linkedMapOf(
        "id" to n.id, "type" to n.type, "chanel" to 1, "title" to n.title, "content" to n.content,
        "from_user_id" to n.fromUserId, "to_user_id" to n.toUserId, "user_id_created" to n.fromUserId,
        "post_id" to n.postId, "relate_id" to n.relateId, "extra" to emptyList<Any>(),
        "is_read" to n.isRead, "created_at" to n.createdAt
    )

    fun bannerJson(b: Banner): Map<String, Any?> {
        val image = images[b.imageId]
        return linkedMapOf(
            "id" to b.id, "title" to b.title, "url" to b.url, "image_id" to b.imageId,
            "image_path" to (image?.path ?: ""), "full_path" to (image?.let { imageUrl(it) } ?: ""),
            "created_at" to b.createdAt, "updated_at" to b.createdAt
        )
    }

    fun blogJson(b: Blog): Map<String, Any?> {
        val image = images[b.imageId]
        return linkedMapOf(
            "id" to b.id, "title" to b.title, "slug" to slug(b.title) + "-" + b.id,
            "content" to b.content, "image_id" to b.imageId, "file_path" to (image?.path ?: ""),
            "full_path" to (image?.let { imageUrl(it) } ?: ""), "link_ytb" to b.linkYtb, "status" to 1,
            "created_at" to b.createdAt, "updated_at" to b.createdAt
        )
    }

    private fun slug(title: String): String =
        java.text.Normalizer.normalize(title.lowercase(Locale.ROOT).replace('đ', 'd'), java.text.Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "").replace(Regex("[^a-z0-9]+"), "-").trim('-')

    fun constantJson(c: Constant): Map<String, Any?> = linkedMapOf("key" to c.key, "value" to c.value)

    fun crushConfigJson(u: User): Map<String, Any?> = linkedMapOf(
        "gender" to crushGenderOf(u), "age_p" to u.crushAgeP, "age_l" to u.crushAgeL, "distance" to u.crushDistance
    )

    private fun crushGenderOf(u: User): Int = u.crushGender ?: when (u.gender) {
        1 -> 2
        2 -> 1
        else -> 0
    }

    // ---------------------------------------------------------------- users

    private fun applyDevice(u: User, fcm: String?, device: String?, os: String?, lat: String?, lng: String?) {
        if (!fcm.isNullOrEmpty()) u.fcmToken = fcm
        if (!device.isNullOrEmpty()) u.deviceCode = device
        if (!os.isNullOrEmpty()) u.deviceOs = os
        val la = lat?.trim()?.toDoubleOrNull()
        val ln = lng?.trim()?.toDoubleOrNull()
        if (la != null && ln != null) {
            u.latitude = la
            u.longitude = ln
        }
    }

    fun register(phone: String?, password: String?, confirmation: String?, fullName: String?, fcm: String?, device: String?, os: String?): Map<String, Any?> = synchronized(lock) {
        val p = phone.orEmpty().trim()
        if (p.isEmpty()) throw ApiRefusal(422, "The phone field is required.")
        if (password.isNullOrEmpty()) throw ApiRefusal(422, "The password field is required.")
        if (password.length < 6) throw ApiRefusal(422, "The password must be at least 6 characters.")
        if (confirmation != null && confirmation != password) throw ApiRefusal(422, "The password confirmation does not match.")
        if (users.values.any { it.phone == p }) throw ApiRefusal(422, "The phone has already been taken.")
        val u = User(nextUserId++)
        u.phone = p
        u.password = password
        u.fullName = fullName.orEmpty().trim().ifEmpty { p }
        u.createdAt = now()
        u.updatedAt = u.createdAt
        applyDevice(u, fcm, device, os, null, null)
        users[u.id] = u
        userJson(u, newToken(u.id))
    }

    fun loginPhone(phone: String?, password: String?, fcm: String?, device: String?, os: String?, lat: String?, lng: String?): Map<String, Any?> = synchronized(lock) {
        val u = users.values.firstOrNull { it.phone == phone.orEmpty().trim() && it.phone.isNotEmpty() }
        if (u == null || u.password != password) throw ApiRefusal(401, "The phone number or password is incorrect.")
        applyDevice(u, fcm, device, os, lat, lng)
        userJson(u, newToken(u.id))
    }

    /**
     * Google sign-in: the auth code names one Google account (see GoogleAuthCode); the first
     * sign-in of an account makes its user, later ones log the same user in.
     */
    fun loginGoogle(code: String?, fcm: String?, device: String?, os: String?, lat: String?, lng: String?): Map<String, Any?> = synchronized(lock) {
        val account = GoogleAuthCode.parse(code.orEmpty()) ?: throw ApiRefusal(401, "The Google auth code is missing or not valid.")
        val u = users.values.firstOrNull { it.googleId == account.id } ?: User(nextUserId++).also {
            it.googleId = account.id
            it.email = account.email
            it.fullName = account.name.ifEmpty { account.email.substringBefore('@').ifEmpty { "Google user" } }
            it.createdAt = now()
            it.updatedAt = it.createdAt
            users[it.id] = it
        }
        applyDevice(u, fcm, device, os, lat, lng)
        userJson(u, newToken(u.id))
    }

    fun loginFacebook(fbToken: String?, fcm: String?, device: String?, os: String?, lat: String?, lng: String?): Map<String, Any?> = synchronized(lock) {
        val t = fbToken.orEmpty().trim()
        if (t.isEmpty()) throw ApiRefusal(401, "The Facebook access token is missing.")
        val u = users.values.firstOrNull { it.facebookId == t } ?: User(nextUserId++).also {
            it.facebookId = t
            it.fullName = "Facebook user"
            it.createdAt = now()
            it.updatedAt = it.createdAt
            users[it.id] = it
        }
        applyDevice(u, fcm, device, os, lat, lng)
        userJson(u, newToken(u.id))
    }

    fun me(token: String?): Map<String, Any?> = synchronized(lock) { userJson(auth(token), token) }

    fun detail(id: String?): Map<String, Any?> = synchronized(lock) {
        val u = id?.trim()?.toIntOrNull()?.let { users[it] } ?: throw ApiRefusal(404, "User not found.")
        userJson(u)
    }

    private fun imageRef(ref: String): StoredImage? {
        val t = ref.trim()
        if (t.isEmpty()) return null
        t.toIntOrNull()?.let { return images[it] }
        return images.values.firstOrNull { t == it.path || t == imageUrl(it) || t.endsWith("/" + it.path) }
    }

    fun update(token: String?, q: Map<String, String>): Map<String, Any?> = synchronized(lock) {
        val u = auth(token)
        q["full_name"]?.trim()?.takeIf { it.isNotEmpty() }?.let { u.fullName = it }
        q["phone"]?.trim()?.takeIf { it.isNotEmpty() }?.let { phone ->
            if (users.values.any { it.id != u.id && it.phone == phone }) throw ApiRefusal(422, "The phone has already been taken.")
            u.phone = phone
        }
        q["about"]?.let { u.about = it }
        q["address"]?.let { u.address = it }
        q["interests"]?.let { u.interests = it }
        q["gender"]?.trim()?.toIntOrNull()?.let { u.gender = it }
        q["job"]?.trim()?.toIntOrNull()?.let { u.job = it }
        q["level"]?.trim()?.toIntOrNull()?.let { u.level = it }
        q["relationship"]?.trim()?.toIntOrNull()?.let { u.relationship = it }
        q["birth_day"]?.trim()?.takeIf { it.isNotEmpty() }?.let { text ->
            val date = parseBirthDay(text) ?: throw ApiRefusal(422, "The birth day is not a valid date.")
            u.birthDay = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        }
        q["avatar_file_id"]?.takeIf { it.isNotBlank() }?.let { ref ->
            val image = imageRef(ref) ?: throw ApiRefusal(422, "The avatar file does not exist.")
            u.avatarFileId = image.id
        }
        q["featured_image_ids"]?.let { list ->
            u.featuredImageIds = list.split(',').mapNotNull { imageRef(it)?.id }.distinct().toMutableList()
        }
        u.updatedAt = now()
        userJson(u, token)
    }

    fun addXu(idUser: String?, xu: String?): Map<String, Any?> = synchronized(lock) {
        val u = idUser?.trim()?.toIntOrNull()?.let { users[it] } ?: throw ApiRefusal(404, "User not found.")
        val amount = xu?.trim()?.toIntOrNull() ?: throw ApiRefusal(422, "The xu24h field must be a number.")
        u.xu24h += amount
        u.updatedAt = now()
        userJson(u)
    }

    fun usersByGender(gender: String?, limit: String?, page: String?): Page<Map<String, Any?>> = synchronized(lock) {
        val g = gender?.trim()?.toIntOrNull()
        val list = users.values.filter { g == null || it.gender == g }.map { userJson(it) }
        page(list, limit, page)
    }

    // ---------------------------------------------------------------- uploads

    fun upload(token: String?, files: List<Triple<String, String, ByteArray>>): List<Map<String, Any?>> = synchronized(lock) {
        val u = auth(token)
        if (files.isEmpty()) throw ApiRefusal(422, "No file was uploaded.")
        files.map { (name, type, bytes) -> uploadJson(storeImage(name, type, bytes, u.id)) }
    }

    // ---------------------------------------------------------------- confide posts

    private fun newestFirst(list: Collection<Post>) = list.sortedWith(compareByDescending<Post> { it.createdAt }.thenByDescending { it.id })

    fun posts(status: String?, limit: String?, page: String?): Page<Map<String, Any?>> = synchronized(lock) {
        val s = status?.trim()?.toIntOrNull()
        page(newestFirst(posts.values.filter { s == null || it.status == s }).map { postJson(it) }, limit, page)
    }

    fun hotPosts(limit: String?, page: String?): Page<Map<String, Any?>> = synchronized(lock) {
        val list = posts.values.filter { it.status == 1 }
            .sortedWith(compareByDescending<Post> { p -> comments.count { it.newsId == p.id } * 3 + p.views }.thenByDescending { it.id })
        page(list.map { postJson(it) }, limit, page)
    }

    fun myPosts(token: String?, status: String?, limit: String?, page: String?): Page<Map<String, Any?>> = synchronized(lock) {
        val u = auth(token)
        val s = status?.trim()?.toIntOrNull()
        page(newestFirst(posts.values.filter { it.userId == u.id && (s == null || it.status == s) }).map { postJson(it) }, limit, page)
    }

    fun addPost(token: String?, f: Map<String, String>): Map<String, Any?> = synchronized(lock) {
        val u = auth(token)
        val title = f["title"].orEmpty().trim()
        val content = f["content"].orEmpty().trim()
        if (title.isEmpty()) throw ApiRefusal(422, "The title field is required.")
        if (content.isEmpty()) throw ApiRefusal(422, "The content field is required.")
        val post = Post(nextPostId++, u.id)
        post.aName = f["a_name"].orEmpty().trim().ifEmpty { "Ẩn danh" }
        post.title = title
        post.content = content
        post.imageId = f["image_id"]?.trim()?.toIntOrNull() ?: 0
        post.deviceCode = f["device_code"].orEmpty()
        post.deviceOs = f["device_os"].orEmpty()
        post.fcmToken = f["fcm_token"].orEmpty()
        post.createdAt = now()
        post.updatedAt = post.createdAt
        posts[post.id] = post
        postJson(post)
    }

    private fun ownPost(token: String?, id: String?): Post {
        val u = auth(token)
        val post = id?.trim()?.toIntOrNull()?.let { posts[it] } ?: throw ApiRefusal(404, "Post not found.")
        if (post.userId != u.id) throw ApiRefusal(403, "You can only change your own posts.")
        return post
    }

    fun updatePost(id: String?, token: String?, q: Map<String, String>): Map<String, Any?> = synchronized(lock) {
        val post = ownPost(token, id)
        q["title"]?.trim()?.takeIf { it.isNotEmpty() }?.let { post.title = it }
        q["content"]?.trim()?.takeIf { it.isNotEmpty() }?.let { post.content = it }
        q["image_id"]?.trim()?.toIntOrNull()?.let { post.imageId = it }
        q["device_code"]?.takeIf { it.isNotEmpty() }?.let { post.deviceCode = it }
        post.updatedAt = now()
        postJson(post)
    }

    fun deletePost(id: String?, token: String?): Map<String, Any?> = synchronized(lock) {
        val post = ownPost(token, id)
        posts.remove(post.id)
        comments.removeAll { it.newsId == post.id }
        linkedMapOf("id" to post.id)
    }

    fun comments(newsId: String?, limit: String?, page: String?): Page<Map<String, Any?>> = synchronized(lock) {
        val post = newsId?.trim()?.toIntOrNull()?.let { posts[it] } ?: throw ApiRefusal(404, "Post not found.")
        // Opening a post's comments counts as a view of the post (the hot list ranks on it).
        if ((page?.trim()?.toIntOrNull() ?: 1) <= 1) post.views++
        page(comments.filter { it.newsId == post.id }.sortedByDescending { it.id }.map { commentJson(it) }, limit, page)
    }

    fun addComment(token: String?, f: Map<String, String>): Map<String, Any?> = synchronized(lock) {
        val userId = optionalUser(token)
        val post = f["news_id"]?.trim()?.toIntOrNull()?.let { posts[it] } ?: throw ApiRefusal(404, "Post not found.")
        val content = f["content"].orEmpty().trim()
        if (content.isEmpty()) throw ApiRefusal(422, "The content field is required.")
        val c = Comment(nextCommentId++, post.id, userId, deviceId(f["device_code"].orEmpty()), f["a_name"].orEmpty().trim().ifEmpty { "Ẩn danh" }, content, now())
        comments.add(c)
        if (post.userId != 0 && post.userId != userId) {
            notify(post.userId, userId, 2, "Bình luận mới", "${c.aName} đã bình luận về tâm sự \"${post.title}\" của bạn", post.id, c.id)
        }
        commentJson(c)
    }

    fun report(token: String?, f: Map<String, String>): Map<String, Any?> = synchronized(lock) {
        val userId = optionalUser(token)
        val post = f["news_id"]?.trim()?.toIntOrNull()?.let { posts[it] } ?: throw ApiRefusal(404, "Post not found.")
        val reason = f["content_report"].orEmpty().trim()
        if (reason.isEmpty()) throw ApiRefusal(422, "The content report field is required.")
        val r = Report(nextReportId++, post.id, userId, deviceId(f["device_code"].orEmpty()), reason, f["d_decription"].orEmpty(), now())
        reports.add(r)
        linkedMapOf("id" to r.id, "news_id" to r.newsId, "content_report" to r.contentReport, "d_decription" to r.description, "created_at" to r.createdAt)
    }

    // ---------------------------------------------------------------- banner, constants, blog

    fun banners(): Page<Map<String, Any?>> = synchronized(lock) { page(banners.map { bannerJson(it) }, banners.size.coerceAtLeast(1).toString(), "1") }

    fun constants(): Map<String, Any?> = synchronized(lock) {
        linkedMapOf(
            "genders" to genders.map { constantJson(it) },
            "job" to jobs.map { constantJson(it) },
            "level" to levels.map { constantJson(it) },
            "relationship" to relationships.map { constantJson(it) },
            "interests" to interests.map { constantJson(it) },
            "content_report" to contentReports.map { constantJson(it) },
            "banner_news" to bannerNews.map { b ->
                linkedMapOf("key" to b.key, "value" to b.value, "banner" to (images[b.imageId]?.let { "storage/" + it.path } ?: ""))
            }
        )
    }

    fun blogs(videos: Boolean, limit: String?, page: String?): Page<Map<String, Any?>> = synchronized(lock) {
        page(blogs.filter { it.linkYtb.isNotEmpty() == videos }.sortedByDescending { it.id }.map { blogJson(it) }, limit, page)
    }

    // ---------------------------------------------------------------- crush

    fun crushConfig(token: String?): Map<String, Any?> = synchronized(lock) { crushConfigJson(auth(token)) }

    fun setCrushConfig(token: String?, q: Map<String, String>): Map<String, Any?> = synchronized(lock) {
        val u = auth(token)
        q["gender"]?.trim()?.toIntOrNull()?.let { u.crushGender = it }
        val ageP = q["age_p"]?.trim()?.toIntOrNull() ?: u.crushAgeP
        val ageL = q["age_l"]?.trim()?.toIntOrNull() ?: u.crushAgeL
        u.crushAgeP = min(ageP, ageL)
        u.crushAgeL = max(ageP, ageL)
        q["distance"]?.trim()?.toIntOrNull()?.let { u.crushDistance = max(0, it) }
        crushConfigJson(u)
    }

    fun findCrush(token: String?, gender: String?, lat: String?, lng: String?, limit: String?, page: String?): Page<Map<String, Any?>> = synchronized(lock) {
        val u = auth(token)
        applyDevice(u, null, null, null, lat, lng)
        val g = gender?.trim()?.toIntOrNull() ?: crushGenderOf(u)
        val myLat = u.latitude
        val myLng = u.longitude
        val found = users.values.filter { other ->
            other.id != u.id && other.id !in u.liked && other.id !in u.disliked && other.gender == g &&
                ageOf(other.birthDay) in u.crushAgeP..u.crushAgeL
        }.mapNotNull { other ->
            val oLat = other.latitude
            val oLng = other.longitude
            if (myLat == null || myLng == null) other to 0.0
            else if (oLat == null || oLng == null) null
            else distanceKm(myLat, myLng, oLat, oLng).let { d -> if (u.crushDistance > 0 && d > u.crushDistance) null else other to d }
        }.sortedBy { it.second }.map { userJson(it.first, viewer = u) }
        page(found, limit, page)
    }

    private fun crushTargets(u: User, ids: String?): List<User> {
        val list = ids.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (list.isEmpty()) throw ApiRefusal(422, "No user was given.")
        return list.map { id ->
            val other = id.toIntOrNull()?.let { users[it] } ?: throw ApiRefusal(404, "User $id not found.")
            if (other.id == u.id) throw ApiRefusal(422, "You cannot pick yourself.")
            other
        }
    }

    fun like(token: String?, ids: String?): Map<String, Any?> = synchronized(lock) {
        val u = auth(token)
        val targets = crushTargets(u, ids)
        for (other in targets) {
            u.disliked.remove(other.id)
            if (u.liked.add(other.id)) {
                notify(other.id, u.id, 1, "Có người thích bạn", "${u.fullName} đã thích bạn", 0, u.id)
            }
        }
        linkedMapOf("user_liked" to targets.map { it.id }, "matched" to targets.filter { u.id in it.liked }.map { it.id })
    }

    fun dislike(token: String?, ids: String?): Map<String, Any?> = synchronized(lock) {
        val u = auth(token)
        val targets = crushTargets(u, ids)
        for (other in targets) {
            u.liked.remove(other.id)
            u.disliked.add(other.id)
        }
        linkedMapOf("user_disliked" to targets.map { it.id })
    }

    fun meLike(token: String?, limit: String?, page: String?): Page<Map<String, Any?>> = synchronized(lock) {
        val u = auth(token)
        page(users.values.filter { u.id in it.liked }.map { userJson(it, viewer = u) }, limit, page)
    }

    // ---------------------------------------------------------------- notifications

    private fun notify(to: Int, from: Int, type: Int, title: String, content: String, postId: Int, relateId: Int) {
        notifications.add(Notification(nextNotificationId++, to, from, type, title, content, postId, relateId, now()))
    }

    fun notifications(token: String?, limit: String?, page: String?): Page<Map<String, Any?>> = synchronized(lock) {
        val u = auth(token)
        page(notifications.filter { it.toUserId == u.id }.sortedByDescending { it.id }.map { notificationJson(it) }, limit, page)
    }

    fun unread(token: String?): Map<String, Any?> = synchronized(lock) {
        val u = auth(token)
        linkedMapOf("counter" to notifications.count { it.toUserId == u.id && !it.isRead })
    }

    fun read(token: String?, id: String?): Map<String, Any?> = synchronized(lock) {
        val u = auth(token)
        val n = notifications.firstOrNull { it.id == id?.trim()?.toIntOrNull() && it.toUserId == u.id }
            ?: throw ApiRefusal(404, "Notification not found.")
        n.isRead = true
        notificationJson(n)
    }
}
