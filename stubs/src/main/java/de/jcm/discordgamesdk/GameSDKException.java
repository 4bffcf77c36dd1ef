// Stand-in for discord-game-sdk4j's GameSDKException.
package de.jcm.discordgamesdk;

public class GameSDKException extends RuntimeException {
    GameSDKException(String message) {
        super(message);
    }
}
