// Stands in for the app's socket.io chat server (default https://chat.example, used by
// SessionManager, TabHomeFragment, ChatActivity, DemoChatActivity and ProfileOtherUserActivity):
// a netty-socketio server (Engine.IO 4, the protocol of socket.io-client 2.x) on 127.0.0.1 that
// keeps who is online and relays the app's events between connected clients by room or user id.
package vn.bridelor.truyencuoi.stubs

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import java.util.UUID

class ChatStubServer {
    private var server: SocketIOServer? = null
    private val lock = Any()

    /** Socket session → user id given by user_connected / user_online. */
    private val userOf = HashMap<UUID, String>()

    /** User id → the last user_online payload (CreateRoomChatModel shape). */
    private val onlineInfo = LinkedHashMap<String, MutableMap<String, Any?>>()

    /** URL ("http://127.0.0.1:PORT") once started. */
    lateinit var url: String
        private set

    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return url }
        val chosen = if (port != 0) port else java.net.ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        val config = Configuration()
        config.hostname = "127.0.0.1"
        config.port = chosen
        config.socketConfig.isReuseAddress = true
        val io = SocketIOServer(config)
        register(io)
        io.start()
        server = io
        url = "http://127.0.0.1:$chosen"
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop()
        server = null
    }

    private fun userRoom(userId: String) = "user:$userId"

    private fun clientsOf(io: SocketIOServer, userId: String): Collection<SocketIOClient> =
        io.getRoomOperations(userRoom(userId)).clients

    private fun idValue(id: String): Any = id.toIntOrNull() ?: id

    private fun str(data: Any?, key: String): String = ((data as? Map<*, *>)?.get(key))?.toString().orEmpty()

    @Suppress("UNCHECKED_CAST")
    private fun copy(data: Any?): MutableMap<String, Any?> =
        LinkedHashMap((data as? Map<String, Any?>) ?: emptyMap())

    private fun bind(client: SocketIOClient, userId: String) {
        if (userId.isEmpty()) return
        userOf[client.sessionId] = userId
        client.joinRoom(userRoom(userId))
    }

    private fun onlineIds(): List<Any> = userOf.values.distinct().map { idValue(it) }

    private fun onlineList(): List<Map<String, Any?>> = onlineInfo.values.toList()

    /** Chat rooms this client joined (not its own session room or user room). */
    private fun chatRooms(client: SocketIOClient): List<String> =
        client.allRooms.filter { it.isNotEmpty() && !it.startsWith("user:") && it != client.sessionId.toString() }

    /** Sends to every listed client once, leaving out the sender. */
    private fun sendTo(clients: Collection<SocketIOClient>, sender: SocketIOClient, event: String, data: Any) {
        clients.filter { it.sessionId != sender.sessionId }.distinctBy { it.sessionId }.forEach { it.sendEvent(event, data) }
    }

    private fun register(io: SocketIOServer) {
        io.addDisconnectListener { client ->
            synchronized(lock) {
                val userId = userOf.remove(client.sessionId) ?: return@synchronized
                if (userId !in userOf.values) {
                    onlineInfo.remove(userId)
                    io.broadcastOperations.sendEvent("users_disconnected", idValue(userId))
                    io.broadcastOperations.sendEvent("list_user_online", onlineList())
                }
            }
        }

        // TabHomeFragment: emit("user_connected", id); everyone gets new_connected with the ids online.
        io.addEventListener("user_connected", Any::class.java) { client, data, _ ->
            synchronized(lock) {
                bind(client, data?.toString().orEmpty())
                io.broadcastOperations.sendEvent("new_connected", onlineIds())
            }
        }

        // TabHomeFragment: emit("user_online", {senderId, socketId, apiKey, full_path, full_name});
        // everyone gets list_user_online with one entry per online user.
        io.addEventListener("user_online", Any::class.java) { client, data, _ ->
            synchronized(lock) {
                val info = copy(data)
                val userId = str(info, "senderId")
                if (userId.isNotEmpty()) {
                    bind(client, userId)
                    if (info["socketId"]?.toString().isNullOrEmpty()) info["socketId"] = client.sessionId.toString()
                    onlineInfo[userId] = info
                }
                io.broadcastOperations.sendEvent("list_user_online", onlineList())
            }
        }

        // DemoChatActivity: emit("create-room-new", "<bigger id>to<smaller id>"). The client joins
        // the room; the other user, when online and not yet in it, gets other_user_click_join with
        // this user's online entry (what DemoChatActivity reads from "keyChatOnline").
        io.addEventListener("create-room-new", Any::class.java) { client, data, _ ->
            synchronized(lock) {
                val room = data?.toString().orEmpty()
                if (room.isEmpty()) return@synchronized
                client.joinRoom(room)
                val me = userOf[client.sessionId] ?: return@synchronized
                val other = room.split("to").firstOrNull { it.isNotEmpty() && it != me } ?: return@synchronized
                val roomMembers = io.getRoomOperations(room).clients.map { it.sessionId }.toSet()
                val targets = clientsOf(io, other).filter { it.sessionId !in roomMembers }
                if (targets.isNotEmpty()) {
                    val info = LinkedHashMap(onlineInfo[me] ?: linkedMapOf<String, Any?>("senderId" to me, "full_name" to "User $me", "full_path" to "", "apiKey" to ""))
                    info["socketId"] = client.sessionId.toString()
                    info["room"] = room
                    targets.forEach { it.sendEvent("other_user_click_join", info) }
                }
            }
        }

        // DemoChatActivity: emit("user-chat-new", {userNameCreated, key, apiKey, avatarUserCreated,
        // message, userIdCreated, timestamp}); the others in the sender's chat rooms get
        // user-reply-chat with the message in ChatModel's field names.
        io.addEventListener("user-chat-new", Any::class.java) { client, data, _ ->
            synchronized(lock) {
                for (room in chatRooms(client)) {
                    val message = copy(data)
                    message["room"] = room
                    message["senderId"] = str(data, "userIdCreated").toIntOrNull() ?: 0
                    message["senderName"] = str(data, "userNameCreated")
                    message["avatar_src"] = str(data, "avatarUserCreated")
                    message["created_at"] = str(data, "timestamp").ifEmpty { (System.currentTimeMillis() / 1000).toString() }
                    message["keyChat"] = room
                    sendTo(io.getRoomOperations(room).clients, client, "user-reply-chat", message)
                }
            }
        }

        // ChatActivity: emit("invite-room-private", {senderId, receiverId, idNotify, senderName});
        // relayed to the receiver.
        io.addEventListener("invite-room-private", Any::class.java) { client, data, _ ->
            synchronized(lock) {
                bind(client, str(data, "senderId"))
                sendTo(clientsOf(io, str(data, "receiverId")), client, "invite-room-private", copy(data))
            }
        }

        // ChatActivity: emit("create-room-private", same payload). Sender and (online) receiver join
        // the room "<bigger id>to<smaller id>"; both get receiver-accept-room.
        io.addEventListener("create-room-private", Any::class.java) { client, data, _ ->
            synchronized(lock) {
                val sender = str(data, "senderId")
                val receiver = str(data, "receiverId")
                if (sender.isEmpty() || receiver.isEmpty()) return@synchronized
                bind(client, sender)
                val a = sender.toLongOrNull()
                val b = receiver.toLongOrNull()
                val room = if (a != null && b != null && b > a) "${receiver}to$sender" else "${sender}to$receiver"
                client.joinRoom(room)
                val receivers = clientsOf(io, receiver)
                if (receivers.isEmpty()) return@synchronized
                receivers.forEach { it.joinRoom(room) }
                val accepted = copy(data)
                accepted["room"] = room
                io.getRoomOperations(room).sendEvent("receiver-accept-room", accepted)
            }
        }

        // ChatActivity: emit("send_message", {senderId, senderName, receiverId, receiverName,
        // message, type, urlFile, room}); the room and the receiver get new_message.
        io.addEventListener("send_message", Any::class.java) { client, data, _ ->
            synchronized(lock) {
                val message = copy(data)
                bind(client, str(data, "senderId"))
                val room = str(data, "room")
                if (room.isNotEmpty()) client.joinRoom(room)
                if (message["created_at"]?.toString().isNullOrEmpty()) message["created_at"] = (System.currentTimeMillis() / 1000).toString()
                val targets = ArrayList<SocketIOClient>()
                if (room.isNotEmpty()) targets.addAll(io.getRoomOperations(room).clients)
                targets.addAll(clientsOf(io, str(data, "receiverId")))
                sendTo(targets, client, "new_message", message)
            }
        }

        // ProfileOtherUserActivity: emit("call_to_user", {senderId, senderName, receiverId, ...});
        // SessionManager keeps only calls whose receiverId is its own user, so a receiver not yet
        // known by id gets it through a broadcast.
        io.addEventListener("call_to_user", Any::class.java) { client, data, _ ->
            synchronized(lock) {
                val call = copy(data)
                val receivers = clientsOf(io, str(data, "receiverId"))
                sendTo(if (receivers.isEmpty()) io.allClients else receivers, client, "call_to_user", call)
            }
        }
    }
}
