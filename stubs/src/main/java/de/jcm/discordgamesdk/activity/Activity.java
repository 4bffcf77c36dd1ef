// Stand-in for discord-game-sdk4j's Activity; it is its own timestamps() and assets().
package de.jcm.discordgamesdk.activity;

import java.time.Instant;

public class Activity implements AutoCloseable {
    private String details, largeImage;
    private Instant start;

    public void setDetails(String details) {
        this.details = details;
    }

    public Activity timestamps() {
        return this;
    }

    public void setStart(Instant start) {
        this.start = start;
    }

    public Activity assets() {
        return this;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    /**
     * Frees nothing here, unlike the library's Activity, which releases its native memory on
     * close.
     */
    public void close() {
    }

    @Override
    public String toString() {
        return "details=" + details + " start=" + start + " largeImage=" + largeImage;
    }
}
