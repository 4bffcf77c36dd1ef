// Stand-in for discord-game-sdk4j's CreateParams.
package de.jcm.discordgamesdk;

public class CreateParams implements AutoCloseable {
    public enum Flags { NO_REQUIRE_DISCORD }

    long clientID;

    public void setClientID(long clientID) {
        this.clientID = clientID;
    }

    // The stand-in's Core always starts without Discord.
    public void setFlags(Flags... flags) {
    }

    public void close() {
    }
}
