package vn.bridelor.truyencuoi.chat

import io.socket.client.IO
import io.socket.client.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.utils.AppConstants

/**
 * Another user's app on the chat replacement: a plain socket.io client that says and hears the
 * events the app's own code says and hears, keeping what it hears.
 */
class ChatPeer(val user: UserModel, vararg events: String) : AutoCloseable {
    val socket: Socket = IO.socket(
        System.getProperty("truyencuoi.chat.url"),
        IO.Options().apply { forceNew = true }
    )
    val heard = CopyOnWriteArrayList<Pair<String, Any?>>()

    init {
        events.forEach { event -> socket.on(event) { args -> heard.add(event to args.firstOrNull()) } }
        socket.connect()
    }

    /** What the home screen says once logged in: connected, then its online entry. */
    fun online(): ChatPeer {
        socket.emit("user_connected", user.id)
        socket.emit("user_online", JSONObject().apply {
            put("senderId", user.id.toString())
            put("apiKey", AppConstants.apiKey)
            put("full_path", user.fullPath)
            put("full_name", user.fullName)
        })
        return this
    }

    fun emit(event: String, data: Any) {
        socket.emit(event, data)
    }

    /** The first payload object heard for [event] that [match] accepts, waiting up to [seconds]. */
    fun await(event: String, seconds: Long = 5, match: (JSONObject) -> Boolean = { true }): JSONObject? =
        awaitAny(event, seconds) { it is JSONObject && match(it) } as JSONObject?

    /** The first payload of any kind heard for [event] that [match] accepts. */
    fun awaitAny(event: String, seconds: Long = 5, match: (Any?) -> Boolean = { true }): Any? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            heard.firstOrNull { it.first == event && match(it.second) }?.let { return it.second }
            Thread.sleep(10)
        }
        return null
    }

    override fun close() {
        socket.disconnect()
        socket.close()
    }

    companion object {
        /** The room DemoChatActivity names for two users: bigger id first. */
        fun room(a: Int, b: Int) = if (a > b) "${a}to$b" else "${b}to$a"
    }
}
