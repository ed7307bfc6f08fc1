package cn.allanix.inprevious;

import android.app.Activity;
import java.io.File;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): starts the stand-in server, launches the launcher activity under Robolectric as the system
 * would, grants what it asks for, lets the app settle, then prints the activity in front with its texts and saves a
 * screenshot as target/start.png. Run with {@code mvn -q -B test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @ClassRule
    public static final AppRun.Server SERVER = new AppRun.Server();

    @Test
    public void start() throws Exception {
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
