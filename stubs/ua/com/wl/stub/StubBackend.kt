package ua.com.wl.stub

/*
 * The stand-in for the app's backend (stubs/): the HTTP server with every API route registered on
 * the state seeded from stubs/seed.json. Tests and the start command create one, start it on a free
 * loopback port and point DLP_HOST_URL at [url].
 */
class StubBackend(val state: StubState = StubState.fromSeed()) {

    val server = StubServer()

    val url: String get() = server.url

    init {
        registerAuth(server, state)
        registerConsumer(server, state)
        registerCatalog(server, state)
        registerOrders(server, state)
        registerBooking(server, state)
        registerThreads(server, state)
        registerCharity(server, state)
        registerHistory(server, state)
    }

    fun start(): StubBackend = apply { server.start() }

    fun stop() = server.stop()
}
