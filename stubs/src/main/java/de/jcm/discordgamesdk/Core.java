// Stand-in for discord-game-sdk4j's Core: sends each activity to the Discord client stand-in.
package de.jcm.discordgamesdk;

import de.jcm.discordgamesdk.activity.Activity;

import java.io.File;
import java.io.IOException;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.file.Path;

public class Core implements AutoCloseable {
    private final long clientID;
    private GameSDKException failure;

    public Core(CreateParams params) {
        clientID = params.clientID;
    }

    // There is no native library to load here.
    public static void init(File library) {
    }

    public Core activityManager() {
        return this;
    }

    public void updateActivity(Activity activity) {
        try (SocketChannel channel = SocketChannel.open(UnixDomainSocketAddress.of(Path.of(System.getProperty("java.io.tmpdir"), "discord-ipc-0")))) {
            channel.write(ByteBuffer.wrap(("client=" + clientID + " " + activity + "\n").getBytes("UTF-8")));
        } catch (IOException e) {
            // Thrown by the next runCallbacks, as by the library's default callback.
            failure = new GameSDKException(e.toString());
        }
    }

    public void runCallbacks() {
        GameSDKException thrown = failure;
        failure = null;
        if (thrown != null) throw thrown;
    }

    public void close() {
    }
}
