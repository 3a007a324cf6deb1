package com.tormeria.interimaires;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (README): runs the app under Robolectric against the stand-in server, performs the
 * steps of an optional actions file (-Dactions=FILE: tap, type, scroll, date, pick, allow, deny, back, wait,
 * offline, online, restart, position; one a line) and after each step prints the intents that the app sent
 * to other apps, its print jobs with their text, the review cards that it launches and the texts of the
 * screen in front, and writes a PNG into -Dshots (default target/shots).
 * Not a test: surefire runs it only when named with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AccountJobsTest.RenderedWebView.class, HomeJobsTest.PrintService.class, DevicePosition.PlayServices.class,
        DevicePosition.FusedLocation.class, DevicePosition.LocationSettings.class, DevicePosition.Places.class,
        DevicePosition.JobScheduler.class, HomeJobsTest.ReviewCard.class})
public class AppHost {

    /** How many of the intents sent to other apps, of the print jobs and of the review cards are printed. */
    private int printed;
    private int jobs;
    private int reviews;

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
            String rest = step.substring(words[0].length()).trim();
            switch (words[0]) {
                case "tap":
                    app.tap(rest);
                    break;
                case "type":
                    app.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "scroll":
                    if (app.scroll(rest) == null) {
                        throw new AssertionError("Nothing to scroll to: " + rest + " on " + app.texts());
                    }
                    break;
                case "date":
                    app.date(rest);
                    break;
                case "pick":
                    app.pick(new File(rest));
                    break;
                case "allow":
                    app.allow();
                    break;
                case "deny":
                    app.deny();
                    break;
                case "back":
                    app.back();
                    break;
                case "wait":
                    app.elapse(Long.parseLong(words[1]));
                    break;
                case "offline":
                case "online":
                    app.network(words[0].equals("online"));
                    break;
                case "restart":
                    app.restart();
                    break;
                case "position":
                    DevicePosition.set(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    app.settle();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown step: " + step);
            }
            show(app, ++n, step, shots);
        }
    }

    private void show(AppDriver app, int n, String step, File shots) throws Exception {
        for (; printed < app.outside.size(); printed++) {
            System.out.println("-> another app: " + describe(app.outside.get(printed)));
        }
        for (; jobs < HomeJobsTest.PrintService.jobs.size(); jobs++) {
            HomeJobsTest.PrintService.Job job = HomeJobsTest.PrintService.jobs.get(jobs);
            System.out.println("-> print job: " + job.name + " " + job.attributes.getMediaSize().getId());
            // The document's text, as a print preview shows it.
            for (String text : Html.fromHtml(job.html.replaceAll("(?s)<head>.*</head>", ""), Html.FROM_HTML_MODE_COMPACT)
                    .toString().split("\n")) {
                if (!text.isBlank()) {
                    System.out.println("   | " + text.trim());
                }
            }
        }
        for (; reviews < HomeJobsTest.ReviewCard.launched; reviews++) {
            System.out.println("-> review card (Play)");
        }
        if (app.current() == null) {
            System.out.println("== " + n + " " + step + " -> the app is left");
            return;
        }
        File png = new File(shots, String.format("%02d.png", n));
        app.screenshot(png);
        System.out.println("== " + n + " " + step + " -> " + app.current().getClass().getSimpleName() + " (" + png + ")");
        for (String text : app.texts()) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }

    /** The intent's action, data and type, and its extras that carry content (texts, addresses, intents). */
    private static String describe(Intent intent) {
        StringBuilder line = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            line.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            line.append(' ').append(intent.getType());
        }
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? List.<String>of() : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Intent) {
                line.append(' ').append(key).append("=[").append(describe((Intent) value)).append(']');
            } else if (value instanceof CharSequence || value instanceof Uri) {
                line.append(' ').append(key).append('=').append(value);
            } else if (value instanceof String[]) {
                line.append(' ').append(key).append('=').append(Arrays.toString((String[]) value));
            }
        }
        return line.toString();
    }
}
