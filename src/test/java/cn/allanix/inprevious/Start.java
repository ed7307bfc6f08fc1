package cn.allanix.inprevious;

import android.app.Activity;
import android.content.Context;
import java.io.File;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubserver.State;

/**
 * The start (README): starts the stand-in server, launches the launcher activity under Robolectric as the system
 * would, grants what it asks for, lets the app settle, then prints the activity in front with its texts and saves a
 * screenshot as target/start.png. Run with {@code mvn -q -B test -Dtest=Start}; a fresh run is a first run.
 * {@code -Dstart.later=true} starts as a later run (the guide done, nobody saved); {@code -Dstart.user=PHONE:PASSWORD}
 * as a later run with that user saved (made on the stand-in server first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @ClassRule
    public static final AppRun.Server SERVER = new AppRun.Server();

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user");
        if (user != null || Boolean.getBoolean("start.later")) {
            AppRun.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        }
        if (user != null) {
            State.User u = SERVER.server.state().newUser();
            u.phone = user.substring(0, user.indexOf(':'));
            u.password = user.substring(user.indexOf(':') + 1);
            u.name = u.phone;
            AppRun.app().getSharedPreferences("InPrevious", Context.MODE_PRIVATE).edit()
                    .putString("loginName", u.phone).putString("loginPwd", u.password).commit();
        }
        AppRun run = new AppRun();
        Activity front = run.startLauncher();
        System.out.println("== In front: " + (front == null ? "nothing (the app finished)" : front.getClass().getName()));
        if (front != null) {
            System.out.print(run.screenText());
            File shot = new File("target/start.png");
            run.screenshot(shot);
            System.out.println("== Screenshot: " + shot.getAbsolutePath());
        }
        if (AppRun.toast() != null) {
            System.out.println("== Last toast: " + AppRun.toast());
        }
    }
}
