// Starts the stand-ins for the app's two servers on 127.0.0.1 — ApiStubServer for the REST API
// (GithubAPI.apiBaseUrl, default https://api.example/) and ChatStubServer for the socket.io chat
// server (default https://chat.example) — and points the app at them through the settings
// "truyencuoi.api.url" and "truyencuoi.chat.url" (JVM system properties, read once when the app's
// GithubAPI / SessionManager load, so start these first).
package vn.bridelor.truyencuoi.stubs

object StubServers {
    const val API_URL_PROPERTY = "truyencuoi.api.url"
    const val CHAT_URL_PROPERTY = "truyencuoi.chat.url"

    /** Set while servers started by this class run in this JVM: "<api url>|<chat url>". */
    private const val RUNNING_PROPERTY = "truyencuoi.stubs.running"

    class Urls(val apiUrl: String, val chatUrl: String) {
        override fun toString() = "api=$apiUrl chat=$chatUrl"
    }

    /** The servers started through this class loader (null when another class loader started them). */
    @JvmStatic
    var api: ApiStubServer? = null
        private set

    @JvmStatic
    var chat: ChatStubServer? = null
        private set

    /**
     * Starts both servers (once per JVM: a second call, also from another class loader such as a
     * new Robolectric sandbox, reuses the running ones), sets the two settings and returns the URLs.
     * Port 0 takes a free port.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(apiPort: Int = 0, chatPort: Int = 0): Urls {
        val running = System.getProperty(RUNNING_PROPERTY)
        val urls = if (api == null && running != null) {
            Urls(running.substringBefore('|'), running.substringAfter('|'))
        } else {
            val apiServer = api ?: ApiStubServer().also { it.start(apiPort) }
            val chatServer = chat ?: ChatStubServer().also { it.start(chatPort) }
            api = apiServer
            chat = chatServer
            Urls(apiServer.baseUrl, chatServer.url)
        }
        System.setProperty(RUNNING_PROPERTY, urls.apiUrl + "|" + urls.chatUrl)
        System.setProperty(API_URL_PROPERTY, urls.apiUrl)
        System.setProperty(CHAT_URL_PROPERTY, urls.chatUrl)
        return urls
    }

    /** Stops the servers this class loader started. */
    @JvmStatic
    @Synchronized
    fun stop() {
        api?.stop()
        chat?.stop()
        if (api != null || chat != null) System.clearProperty(RUNNING_PROPERTY)
        api = null
        chat = null
    }

    /**
     * Runs both servers until the process is stopped. Ports: arguments "<api port> <chat port>",
     * else the properties truyencuoi.stub.api.port / truyencuoi.stub.chat.port, else free ports.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        val apiPort = args.getOrNull(0)?.toIntOrNull() ?: Integer.getInteger("truyencuoi.stub.api.port", 0)
        val chatPort = args.getOrNull(1)?.toIntOrNull() ?: Integer.getInteger("truyencuoi.stub.chat.port", 0)
        val urls = start(apiPort, chatPort)
        println("API stub server:  ${urls.apiUrl}   (-D$API_URL_PROPERTY=${urls.apiUrl})")
        println("Chat stub server: ${urls.chatUrl}   (-D$CHAT_URL_PROPERTY=${urls.chatUrl})")
        Thread.currentThread().join()
    }
}
