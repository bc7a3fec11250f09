/*
 * Each public SDKClass method whose name and argument count match a line is called statically, and
 * its answer is printed. Lines that match no method are skipped without a message.
 */
package com.elledex.a8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The start command (README): each line of the file -Dplay names calls SDKClass as the game's scripts do. */
public class Play extends AppTest {
    @Test
    public void play() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
            // Limit 2 keeps spaces inside the argument, so a JSON object can follow the name; a
            // blank line becomes one empty name and matches nothing.
            String[] call = line.trim().split(" ", 2);
            for (Method method : SDKClass.class.getMethods()) {
                if (method.getName().equals(call[0]) && method.getParameterCount() == call.length - 1) {
                    System.out.println("> " + line);
                    // An int parameter gets the argument parsed as a number, and parseInt throws
                    // on text; any other parameter gets the raw string.
                    Object[] args = call.length == 1 ? new Object[0] : new Object[]{
                            method.getParameterTypes()[0] == int.class ? (Object) Integer.parseInt(call[1]) : call[1]};
                    System.out.println("answer: " + method.invoke(null, args));
                    // About one second of main-looper idling, 50 rounds of 20 ms, lets posted work
                    // run before the next line.
                    for (int i = 0; i < 50; i++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(20);
                    }
                }
            }
        }
    }
}
