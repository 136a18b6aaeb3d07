package vn.bridelor.truyencuoi

import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import vn.bridelor.truyencuoi.stubs.StubServers

/**
 * What every test class of the app shares: the stub servers are up before its tests, and Koin,
 * which each test's SimpleApplication starts again, is stopped after each test (after the class's
 * own @After).
 */
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            StubServers.start()
        }
    }

    @After
    fun stopApp() {
        stopKoin()
    }
}
