package com.alvetia.host;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The console's session inside Robolectric: screen, type, click, item, back, open, wait, quit; and the
 * phone's own parts: photo, contact, push, say, hold, swipe. After each command it prints the screen, the
 * toasts shown since the last one, and the SMS codes the backend stand-in kept. The screen is a phone's (1080 x 1920 px).
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ConsoleSession {
    private int toasts;
    private final Map<String, String> sms = new HashMap<>();

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Backend.start();
        AddressBook.install();
        MediaProvider.install();
        Player.install();
        AppDriver app = new AppDriver();
        app.launch("MainActivity");
        System.out.println(app.screen());
        news(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            String rest = line.trim().contains(" ") ? line.trim().split("\\s+", 2)[1] : "";
            try {
                switch (w[0]) {
                    case "quit":
                        return;
                    case "screen":
                        break;
                    case "wait":
                        app.idle((long) (Double.parseDouble(w[1]) * 1000));
                        break;
                    case "type":
                        shown(app, w[1]);
                        app.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "click":
                        shown(app, w[1]);
                        app.click(w[1]);
                        break;
                    case "item":
                        shown(app, w[1]);
                        app.item(w[1], Integer.parseInt(w[2]));
                        break;
                    case "back":
                        if (!app.closeOverlay()) app.back();
                        if (app.current() == null) {
                            System.out.println("the app's last screen closed: the run ends");
                            return;
                        }
                        break;
                    case "open":
                        Intent extras = new Intent();
                        if (w.length > 2) {
                            for (String kv : w[2].split("\\s+")) {
                                String[] p = kv.split("=", 2);
                                if (p[1].matches("\".*\"")) extras.putExtra(p[0], p[1].substring(1, p[1].length() - 1)); // "1043": text
                                else if (p[1].matches("-?\\d{1,9}")) extras.putExtra(p[0], Integer.parseInt(p[1]));
                                else extras.putExtra(p[0], p[1]);
                            }
                        }
                        String name = w[1].contains(".") ? w[1] : findActivity(w[1]);
                        app.open((Class<? extends Activity>) Class.forName(name), extras);
                        break;
                    // the phone's own parts
                    case "photo":
                        System.out.println("album: " + Album.photo(w[1]));
                        break;
                    case "contact":
                        AddressBook.add(w[1], w[2]);
                        break;
                    case "push":
                        System.out.println(PushService.push(app, rest));
                        break;
                    case "say":
                        System.setProperty("iflytek.text", rest); // what the speech stand-in hears next
                        break;
                    case "hold":
                        TouchScreen.hold(app.view(w[1]), Double.parseDouble(w[2]));
                        break;
                    case "swipe":
                        TouchScreen.swipe(app.view(w[1]), w[2]);
                        break;
                    default:
                        System.out.println("commands: screen, type <id>[#n] <text>, click <id>[#n], item <listId>[#n] <n>, back, "
                                + "open <Activity> [key=value...], wait <seconds>, photo <name>, contact <name> <mobile>, "
                                + "push <extras json>, say <text>, hold <id> <seconds>, swipe <id> up|down|left|right, quit");
                }
                app.settle();
                phone(app);
                System.out.println(app.screen());
                news(app);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            System.out.print("> ");
            System.out.flush();
        }
    }

    /** The phone answers what the app asked of it: permission dialogs, the camera, the gallery. */
    private static void phone(AppDriver app) throws Exception {
        for (boolean asked = true; asked; ) {
            asked = app.current() != null && PermissionDialog.answer(app.current());
            for (AppDriver.Request r : new java.util.ArrayList<>(app.outsideRequests())) {
                asked |= Camera.answer(app, r) || Album.answer(app, r);
            }
            if (asked) app.settle();
        }
    }

    /** A user can only type into or tap a view that is shown. */
    private static void shown(AppDriver app, String id) {
        if (!app.view(id).isShown()) throw new IllegalStateException(id + " is not shown");
    }

    /** The toasts shown since the last command, and the SMS codes kept since (nothing is sent). */
    private void news(AppDriver app) {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            if (text == null && t.getView() != null) text = AppDriver.text(t.getView());
            System.out.println("toast: " + text);
        }
        for (Map.Entry<String, String> e : new HashMap<>(Backend.SMS).entrySet()) {
            if (!e.getValue().equals(sms.put(e.getKey(), e.getValue()))) {
                System.out.println("sms to " + e.getKey() + ": " + e.getValue());
            }
        }
    }

    private static String findActivity(String simple) throws Exception {
        android.content.pm.PackageInfo info = AppDriver.context().getPackageManager().getPackageInfo(
                AppDriver.context().getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES);
        for (android.content.pm.ActivityInfo a : info.activities) {
            if (a.name.endsWith("." + simple)) return a.name;
        }
        throw new ClassNotFoundException(simple);
    }
}
