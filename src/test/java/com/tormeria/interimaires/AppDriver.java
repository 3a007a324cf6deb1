package com.tormeria.interimaires;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.interimaires.app.splashscreen.ui.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

/**
 * Does the host's part for the app under Robolectric (with HostApp): starts the launcher activity, follows the activities that the app starts, and acts on the
 * screen in front as a person would.
 */
public final class AppDriver {

    public final BackendServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities that finished as they started another: Android destroys them once the new one is idle. */
    private final List<ActivityController<? extends Activity>> finishing = new ArrayList<>();
    /** Intents that the app sent to other apps (browser, mail...), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** The app's activities started for a result, with their Intent: their result goes back when they finish. */
    private final Map<Activity, Intent> forResult = new HashMap<>();

    public AppDriver() {
        server = HostApp.server;
    }

    /** Starts the app as Android does: its launcher activity, then what it starts in turn. */
    public AppDriver launch() {
        start(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        // The launcher moves on once Remote Config's fetch (offline, it fails) and the session's check have
        // answered on other threads; on a loaded machine that may outlast a quiet spell.
        for (long end = System.currentTimeMillis() + 10000; current() instanceof SplashScreenActivity
                && openDialog() == null && System.currentTimeMillis() < end; ) {
            settle();
        }
        return this;
    }

    /** Leaves the app, its activities finished (the process stays), and opens it again from the launcher. */
    public AppDriver restart() {
        stack.forEach(controller -> controller.get().finish());
        if (current() != null) {
            stack.get(stack.size() - 1).pause().stop();
        }
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).destroy();
        }
        return launch();
    }

    public AppDriver start(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        return settle();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app run until nothing more happens: main looper tasks, network answers, new activities. */
    public AppDriver settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 400) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity current = current();
            Intent next = current == null ? null : shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName()
                    .equals(current.getPackageName()) && Activity.class.isAssignableFrom(classOf(next))) {
                ShadowActivity.IntentForResult request = shadowOf(current).peekNextStartedActivityForResult();
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) classOf(next);
                int kept = kept(next, type);
                // The activities that the flags clear from the task finish, as Android finishes them.
                stack.subList(kept, stack.size()).forEach(controller -> controller.get().finish());
                if (current.isFinishing()) {
                    finishing.add(stack.remove(stack.size() - 1).pause());
                } else {
                    stack.get(stack.size() - 1).pause().stop();
                }
                while (stack.size() > kept) {
                    finishing.add(stack.remove(stack.size() - 1));
                }
                stack.add(Robolectric.buildActivity(type, next).setup());
                if (request != null && request.intent.filterEquals(next)) {
                    forResult.put(current(), next);
                }
                quietSince = System.currentTimeMillis();
            } else if (next != null) {
                outside.add(next);
            } else if (current != null && current.isFinishing() && stack.size() > 1) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(stack.size() - 1).restart();
                Intent request = forResult.remove(current);
                if (request != null) {
                    shadowOf(current()).receiveResult(request, shadowOf(current).getResultCode(),
                            shadowOf(current).getResultIntent());
                }
                stack.get(stack.size() - 1).resume();
                quietSince = System.currentTimeMillis();
            } else if (current != null && current.isFinishing()) {
                // The last activity of the task finished: the app is left.
                stack.remove(0).pause().stop().destroy();
                quietSince = System.currentTimeMillis();
            }
            sleep(20);
        }
        finishing.forEach(controller -> controller.stop().destroy());
        finishing.clear();
        return this;
    }

    /** How many activities of the stack stay below the one that the intent starts (its task flags). */
    private int kept(Intent intent, Class<? extends Activity> type) {
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if ((intent.getFlags() & clearTask) == clearTask) {
            return 0;
        }
        for (int i = 0; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < stack.size(); i++) {
            if (stack.get(i).get().getClass() == type) {
                return i;
            }
        }
        return stack.size();
    }

    /** Turns the phone: Android recreates the activity in front from its saved state. */
    public AppDriver rotate() {
        stack.get(stack.size() - 1).recreate().visible();
        return settle();
    }

    /** Lets the time pass: what the app posted to run within the delay runs. */
    public AppDriver elapse(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        return settle();
    }

    /** Answers the last Intent sent to another app (a picker) with the file, as a picker hands it back. */
    public AppDriver pick(File file) {
        Robolectric.setupContentProvider(PickedFiles.class, PickedFiles.AUTHORITY);
        shadowOf(current().getContentResolver()).registerInputStreamSupplier(PickedFiles.uri(file), () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(current()).receiveResult(outside.get(outside.size() - 1), Activity.RESULT_OK,
                new Intent().setData(PickedFiles.uri(file)));
        return settle();
    }

    /** Answers the permission request that the app made last, as the system's dialog does. */
    public AppDriver allow() {
        return answer(true);
    }

    public AppDriver deny() {
        return answer(false);
    }

    private AppDriver answer(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("No permission asked on " + texts());
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(current().getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(current().getApplication()).denyPermissions(request.requestedPermissions);
        }
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle();
    }

    /** Sets the date picker on screen to the day (dd/MM/yyyy) and confirms it. */
    public AppDriver date(String day) {
        LocalDate date = LocalDate.parse(day, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        if (!(ShadowDialog.getLatestDialog() instanceof DatePickerDialog)) {
            throw new AssertionError("No date picker on " + texts());
        }
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return settle();
    }

    private NetworkCapabilities online;

    /** Cuts the device's network, or gives it back, as the system tells the app and its SDKs. */
    public AppDriver network(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        if (online == null) {
            online = manager.getNetworkCapabilities(manager.getActiveNetwork());
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(),
                connected ? online : ShadowNetworkCapabilities.newInstance());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (connected) {
                callback.onAvailable(manager.getActiveNetwork());
            } else {
                callback.onLost(manager.getActiveNetwork());
            }
        }
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        if (!connected) {
            // The window's next layout pass, which a banner waits for before it slides in.
            current().getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        }
        return elapse(500);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Taps the view named by its id or showing the text (a dialog in front first), scrolled into sight. As on a
     * phone, a disabled view, or one behind an open dialog, takes no tap.
     */
    public AppDriver tap(String target) {
        View view = scroll(target);
        if (view == null) {
            throw new AssertionError("Nothing to tap: " + target + " on " + texts());
        }
        Dialog dialog = openDialog();
        if (view.isEnabled() && (dialog == null || view.getRootView() == dialog.getWindow().getDecorView())) {
            view.performClick();
        }
        return settle();
    }

    public AppDriver type(String idName, String text) {
        View view = editText(scroll(idName));
        if (!(view instanceof EditText)) {
            throw new AssertionError("No field " + idName);
        }
        ((EditText) view).setText(text);
        return settle();
    }

    /** The view itself if it is a field, else the first field inside it (a custom input view). */
    private static View editText(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View field = editText(group.getChildAt(i));
                if (field instanceof EditText) {
                    return field;
                }
            }
        }
        return view;
    }

    public AppDriver back() {
        Dialog dialog = openDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        return settle();
    }

    /**
     * Brings the view named by its id or showing the text into sight, as a thumb scrolls its parents: the
     * rows of the lists on screen are laid out one after the other until it shows; a web page scrolls to its
     * end. Null if there is none.
     */
    public View scroll(String target) {
        View view = find(target);
        List<RecyclerView> lists = new ArrayList<>();
        if (view == null) {
            roots().forEach(root -> lists(root, lists));
        }
        for (RecyclerView list : lists) {
            for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                view = find(target);
            }
        }
        if (view != null) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            // The frame that holds a web page stands for it.
            View page = view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof WebView
                    ? ((ViewGroup) view).getChildAt(0) : view;
            if (page instanceof WebView) {
                page.scrollTo(0, (int) (((WebView) page).getContentHeight() * ((WebView) page).getScale()));
            }
            settle();
        }
        return view;
    }

    /** The lists that the screen shows (not those inside their rows). */
    private static List<RecyclerView> lists(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
        return lists;
    }

    /** The view named by its id or showing the text; "parentId/childId" names a view inside another. */
    public View find(String target) {
        int slash = target.indexOf('/');
        if (target.matches("\\w+/\\w+")) {
            View parent = find(target.substring(0, slash));
            String child = target.substring(slash + 1);
            return parent == null ? null : parent.findViewById(parent.getResources().getIdentifier(child, "id",
                    parent.getContext().getPackageName()));
        }
        for (View root : roots()) {
            int id = root.getResources().getIdentifier(target, "id", root.getContext().getPackageName());
            View byId = id == 0 ? null : shown(root, id);
            if (byId != null) {
                return byId;
            }
            View byText = findText(root, target);
            if (byText != null) {
                return byText;
            }
        }
        return null;
    }

    /** The first view with the id that shows (a screen behind may hold another). */
    private static View shown(View view, int id) {
        if (!seen(view) || view.getId() == id) {
            return seen(view) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!seen(view)) {
            return null;
        }
        if (view instanceof TextView && oneLine(text).equals(oneLine(((TextView) view).getText()))) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown and not hidden under a later, opaque sibling (a sub-screen over a tab, a banner behind the header). */
    private static boolean seen(View view) {
        if (!view.isShown()) {
            return false;
        }
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        for (int i = parent == null ? 0 : parent.indexOfChild(view) + 1; parent != null && i < parent.getChildCount(); i++) {
            View above = parent.getChildAt(i);
            if (above.isShown() && above.getBackground() != null && above.getBackground().getOpacity() == PixelFormat.OPAQUE
                    && above.getX() <= view.getX() && above.getY() <= view.getY()
                    && above.getX() + above.getWidth() >= view.getX() + view.getWidth()
                    && above.getY() + above.getHeight() >= view.getY() + view.getHeight()) {
                return false;
            }
        }
        return true;
    }

    /** A label as a step names it: its line breaks read as spaces. */
    private static String oneLine(CharSequence text) {
        return text.toString().replaceAll("\\s*\n\\s*", " ");
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = openDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** The dialog that shows in front of the screen, if any. */
    private static Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null ? dialog : null;
    }

    /** The texts that the screen in front shows, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!seen(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen in front (and a dialog over it) into a PNG file. */
    public void screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = openDialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // The screen dims behind a dialog; a centred one stands on its own card.
            canvas.drawColor(0x99000000);
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            if (dialogView.getHeight() < height) {
                canvas.clipRect(0, 0, dialogView.getWidth(), dialogView.getHeight());
                canvas.drawColor(0xFFFFFFFF);
            }
            dialogView.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
