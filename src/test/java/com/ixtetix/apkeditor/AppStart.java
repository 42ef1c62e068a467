/*
 * Starts one activity of the app under Robolectric from system properties, replays a list of taps
 * on it, then prints the text of every window and draws the shown activity into a PNG. start
 * builds the launch Intent and keeps a stack of activity controllers, pushing one when a tap
 * starts a screen of the app and popping one on <back>. After each step settle runs the main
 * looper for a while, so background results reach the views before they are read. find and print
 * walk the view trees of all windows that roots collects, and click turns a found view into the
 * tap a user would make.
 */
package com.ixtetix.apkeditor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


/**
 * The start command (not part of the test run): starts the app in Robolectric like `am start`,
 * prints the visible text of every window and writes a PNG screenshot of the screen.
 *
 * mvn -q test -Dtest=AppStart [-Dactivity=class] [-Dextras=key=value,key:int=2,...]
 *     [-Dscreenshot=file] [-Dtap=text,...] [-Dwait=seconds]
 * Without -Dactivity it starts the manifest's launcher activity. Extras are strings, or ints and
 * booleans with :int or :bool after the key. -Dtap clicks, in order, the first visible view
 * showing each text (a list row through its list), then prints the screen it leads to; <back>
 * closes the screen shown and goes back to the one before. -Dwait
 * gives work in the background that many seconds (default 1) before each screen is read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // With no -Dactivity the launcher activity of the app's own package is resolved; if
        // nothing resolves, the chained activityInfo read fails with a NullPointerException.
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            activity = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name;
        }
        String extras = System.getProperty("extras", "");
        // "".split(",") would yield one empty pair, so an empty property gives no pairs at all.
        for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
            // The limit of 2 keeps any further '=' inside the value, and a pair without '=' gets
            // an empty value; for example "count:int=2" becomes the int extra "count" = 2.
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            if (kv[0].endsWith(":int")) {
                // Cuts the four characters of ":int"; an empty or non-numeric value makes parseInt
                // throw NumberFormatException.
                intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(value));
            } else if (kv[0].endsWith(":bool")) {
                // parseBoolean gives true only for "true" in any case, so "bool:bool=yes" puts
                // false.
                intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(kv[0], value);
            }
        }
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(activity).asSubclass(Activity.class);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), type));
        // The top of this stack is always the screen shown; the bottom is the one started here.
        java.util.Deque<ActivityController<? extends Activity>> screens = new java.util.ArrayDeque<>();
        // setup() takes the activity through create, start, postCreate, resume and visible.
        screens.push(Robolectric.buildActivity(type, intent).setup());
        Activity shown = screens.peek().get();
        settle();
        String taps = System.getProperty("tap", "");
        for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
            // <back> on the first screen is not handled here and falls through to the search,
            // which fails unless some view shows the text "<back>".
            if (text.equals("<back>") && screens.size() > 1) {
                System.out.println("== back");
                screens.pop().pause().stop().destroy();
                shown = screens.peek().get();
                settle();
                continue;
            }
            // The windows are collected again for each tap, so a dialog or popup opened by the
            // previous tap is searched too.
            View view = find(roots(), text);
            if (view == null) {
                throw new AssertionError("Nothing shows \"" + text + "\"");
            }
            System.out.println("== tap \"" + text + "\"");
            click(view);
            settle();
            // Robolectric only records started intents, so the next screen has to be built here;
            // an intent with no component goes outside the app and is only reported.
            Intent next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("== started " + next.getAction() + " (not a screen of the app)");
            } else if (next != null) {
                Class<? extends Activity> nextType =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(nextType, next).setup());
                shown = screens.peek().get();
                settle();
            }
        }
        System.out.println("== " + shown.getClass().getName());
        for (View root : roots()) {
            print(root);
        }
        View decor = shown.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a decor view not yet laid out still
        // yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }

    /**
     * A row of a list is clicked through its list, as a touch would; another view through its
     * nearest clickable ancestor.
     */
    private static void click(View view) {
        // Climbs from the view itself; the first ancestor that is an AdapterView makes child the
        // row, so text deep inside a row still clicks the row's item and reaches the list's
        // OnItemClickListener.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // With no list above, climbs to the first clickable view; if none is clickable,
        // performClick runs on the root.
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
    }

    private static void settle() throws InterruptedException {
        // Each round idles the looper, then sleeps 50 ms so background threads can run; the
        // default "1" gives 20 rounds, about one second, and "0.5" gives 10.
        int rounds = (int) (Double.parseDouble(System.getProperty("wait", "1")) * 20);
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Runs whatever was posted during the last sleep; with a wait of 0 the loop is skipped and
        // only this idle runs.
        ShadowLooper.idleMainLooper();
    }

    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Every window added through the window manager, an activity, a dialog or a popup, has a
        // root name here.
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        return roots;
    }

    private static View find(List<View> roots, String text) {
        // Roots are tried from the last to the first, so with the names in the order the windows
        // were added, text in a dialog is found before the same text in the activity beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // A view that is invisible or gone hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact and case-sensitive on the whole text; contentEquals compares
        // characters, so styled text matches by its plain characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        // Hidden subtrees print nothing, matching what find can tap.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
