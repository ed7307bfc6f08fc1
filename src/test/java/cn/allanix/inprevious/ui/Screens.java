package cn.allanix.inprevious.ui;

import android.content.Context;
import android.widget.EditText;

import cn.allanix.inprevious.AppRun;

import static org.junit.Assert.assertEquals;

/** What the account tests do as a user: start the app on a later run (it lands on Login), type into a field. */
final class Screens {

    private Screens() {
    }

    /** A later run (the guide seen) with nobody saved: the start goes splash → MainActivity → Login. */
    static Login openLogin(AppRun run) {
        AppRun.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        run.startLauncher();
        assertEquals(Login.class, run.front().getClass());
        return (Login) run.front();
    }

    static void type(AppRun run, int id, String text) {
        ((EditText) run.front().findViewById(id)).setText(text);
    }
}
