/*
 * Runs a Discord rich presence helper that publishes a start-menu activity, then lets a background
 * thread replace the activity details with each line read from standard input while the main
 * thread pumps SDK callbacks. The main loop also polls the Windows task list for the process ID
 * passed as args[0] and stops once that process is gone. Both loops share the kill flag, which is
 * set by a "kill" input line, by the vanished process or by an SDK load failure, so each loop ends
 * when the other one stops. Calls on core are synchronized on core so activity updates never
 * overlap runCallbacks.
 */
import de.jcm.discordgamesdk.Core;
import de.jcm.discordgamesdk.CreateParams;
import de.jcm.discordgamesdk.GameSDKException;
import de.jcm.discordgamesdk.activity.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;

public class discord {

    public static void main(String[] args) {
        // Atomic because it is read and written by both the reader thread and the main loop.
        AtomicBoolean kill = new AtomicBoolean(false);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));

        // Load the native library.
        Core.init(new File("src/discord_game_sdk.dll"));
        // Setting up the Discord SDK Core
        try (final CreateParams params = new CreateParams()) {
            // Discord application ID
            params.setClientID(0L);
            // This flag lets the SDK core be created without requiring the Discord client.
            params.setFlags(CreateParams.Flags.NO_REQUIRE_DISCORD);
            //noinspection resource
            try (Core core = new Core(params);
                 /* Setting up Discord Presence */   Activity activity = new Activity()
            ) {
                activity.setDetails("Startmenu");
                activity.timestamps().setStart(Instant.now());
                activity.assets().setLargeImage("fsm_icon_512x");

                // Updating the Activity
                core.activityManager().updateActivity(activity);

                new Thread(() -> {
                    String input = null;
                    while (true) {
                        // input handling
                        try {
                            if (kill.get()) break;

                            // Checking ready() first keeps readLine from blocking, so the thread
                            // still notices kill within one sleep period after the main loop sets
                            // it.
                            if (bufferedReader.ready()) {
                                input = bufferedReader.readLine();
                                if ("kill".equals(input)) {
                                    kill.set(true);
                                    break;
                                }
                                // A null line means end of input and changes nothing; the lock
                                // keeps this update from running during runCallbacks on the main
                                // thread.
                                if (input != null) synchronized (core) {
                                    activity.setDetails(input);
                                    core.activityManager().updateActivity(activity);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Integer division gives 16 ms, so input is polled about 60 times a
                            // second.
                            Thread.sleep(1000 / 60);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // A loop to keep discordSDK running
                while (!kill.get()) {
                    synchronized (core) { core.runCallbacks(); }

                    // os pid check
                    try {
                        // Ends the loop when the first line of the tasklist output no longer
                        // contains args[0], as the game is gone. args[0] must be present. A null first line raises a
                        // NullPointerException, which reaches the outer catch.
                        if (!new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("tasklist /nh /fi \"pid eq " + args[0] + "\"").getInputStream())).readLine().contains(args[0])) {
                            kill.set(true);
                            break;
                        }
                        Thread.sleep(1000 / 60);
                    } catch (InterruptedException | IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (NullPointerException | GameSDKException e) {
                System.out.println("Discord Presence not loaded!");
                // Stops the input thread if it was already started before the failure.
                kill.set(true);
            }
        }
    }
}
