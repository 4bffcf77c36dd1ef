import static org.junit.Assert.*;

import java.io.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class discordTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Process client;

    // Runs a class as the game does, with stubs/ on PATH and the socket in a folder of this test's.
    private Process java(String main, long pid) throws IOException {
        ProcessBuilder builder = new ProcessBuilder("java", "-Djava.io.tmpdir=" + tmp.getRoot(),
                "-cp", System.getProperty("surefire.test.class.path"), main, String.valueOf(pid)).redirectErrorStream(true);
        builder.environment().put("PATH", new File("stubs").getAbsolutePath() + ":" + System.getenv("PATH"));
        return builder.start();
    }

    private BufferedReader startClient() throws IOException {
        client = java("DiscordClient", 0);
        BufferedReader seen = client.inputReader();
        // Skips the Listening line, which the client prints only after binding, so a helper
        // started next finds the socket.
        seen.readLine();
        return seen;
    }

    @After
    public void stopClient() {
        // The client loops forever, so it is killed after each test.
        if (client != null) client.destroy();
    }

    @Test
    public void showsPresenceTakesLinesAndEndsOnKill() throws Exception {
        BufferedReader seen = startClient();
        Process helper = java("discord", ProcessHandle.current().pid());
        assertTrue(seen.readLine().matches("client=0 details=Startmenu start=\\S+ largeImage=fsm_icon_512x"));
        helper.getOutputStream().write("In game\nkill\n".getBytes());
        helper.getOutputStream().flush();
        assertTrue(seen.readLine().matches("client=0 details=In game start=\\S+ largeImage=fsm_icon_512x"));
        assertTrue(helper.waitFor(5, TimeUnit.SECONDS));
        assertEquals(0, helper.exitValue());
    }

    @Test
    public void endsWhenTheGameIsGone() throws Exception {
        BufferedReader seen = startClient();
        Process game = new ProcessBuilder("sleep", "3").start();
        Process helper = java("discord", game.pid());
        seen.readLine();
        // The sleep runs three seconds, so the helper must still be alive after one.
        assertFalse(helper.waitFor(1, TimeUnit.SECONDS));
        game.waitFor();
        assertTrue(helper.waitFor(3, TimeUnit.SECONDS));
        assertEquals(0, helper.exitValue());
    }

    @Test
    public void saysNotLoadedWithoutDiscord() throws Exception {
        Process helper = java("discord", ProcessHandle.current().pid());
        assertEquals("Discord Presence not loaded!", helper.inputReader().readLine());
        assertTrue(helper.waitFor(5, TimeUnit.SECONDS));
        assertEquals(0, helper.exitValue());
    }
}
