// Stand-in for the Discord desktop client: prints each activity that arrives on its socket.
import java.io.BufferedReader;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;

public class DiscordClient {
    public static void main(String[] args) throws IOException {
        Path socket = Path.of(System.getProperty("java.io.tmpdir"), "discord-ipc-0");
        Files.deleteIfExists(socket);
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(socket));
        System.out.println("Listening on " + socket);
        while (true) {
            try (SocketChannel channel = server.accept()) {
                // Reads one text line per connection, unlike Discord's client, which speaks a
                // framed binary protocol.
                System.out.println(new BufferedReader(Channels.newReader(channel, "UTF-8")).readLine());
            }
        }
    }
}
