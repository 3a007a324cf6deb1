package com.tormeria.interimaires;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The start command (README): runs the app under Robolectric against the stand-in server, performs the
 * steps of an optional actions file (-Dactions=FILE: tap, type, back, wait; one a line) and after each
 * step prints the texts of the screen in front and writes a PNG into -Dshots (default target/shots).
 * Not a test: surefire runs it only when named with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        File shots = new File(System.getProperty("shots", "target/shots"));
        String actions = System.getProperty("actions", "");
        List<String> steps = actions.isEmpty() ? List.of() : Files.readAllLines(new File(actions).toPath());
        AppDriver app = new AppDriver();
        app.launch();
        show(app, 0, "start", shots);
        int n = 0;
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            String[] words = step.split("\\s+", 3);
            switch (words[0]) {
                case "tap":
                    app.tap(step.substring(4).trim());
                    break;
                case "type":
                    app.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    app.back();
                    break;
                case "wait":
                    Thread.sleep(Long.parseLong(words[1]));
                    app.settle();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown step: " + step);
            }
            show(app, ++n, step, shots);
        }
    }

    private static void show(AppDriver app, int n, String step, File shots) throws Exception {
        File png = new File(shots, String.format("%02d.png", n));
        app.screenshot(png);
        System.out.println("== " + n + " " + step + " -> " + app.current().getClass().getSimpleName() + " (" + png + ")");
        for (String text : app.texts()) {
            System.out.println("   " + text);
        }
    }
}
