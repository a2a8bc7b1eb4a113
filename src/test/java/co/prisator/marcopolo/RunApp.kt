package co.prisator.marcopolo

import apiserver.ApiServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's run command: Robolectric plays the host, starts the manifest's Application and the launcher
 * activity, and shows the first screen (its texts printed, a PNG saved). Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    companion object {
        /** The app's web services answer from the server stand-in (stubs/server) on this machine. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    @Test
    fun run() {
        val screen = FirstScreen.launch()
        val png = File(System.getProperty("run.png", "target/first-screen.png"))
        FirstScreen.savePng(screen, png)
        println("First screen: ${screen.javaClass.name}")
        FirstScreen.texts(screen.window.decorView).forEach { println("  text: $it") }
        println("Saved ${png.absolutePath}")
    }
}
