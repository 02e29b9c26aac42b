/*
 * Covers the two consent dialogs shown on first launch. Confirming both stores consent and starts
 * MainActivity, a later launch shows no dialog, and declining either dialog finishes the splash
 * screen and exits with status 0. Exit is caught by a temporary SecurityManager so the test JVM
 * keeps running.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;

import sharepre.MySharePreferences;
import stubhost.Launcher;

/** J1: consent at first launch. */
public class ConsentTest extends AppTest {

    @Test
    public void firstLaunchAsksBothConsentsThenGoesOn() throws Exception {
        Launcher.launch();
        assertEquals(Arrays.asList(app.getString(R.string.persion_p_title), app.getString(R.string.persion_p_content),
                app.getString(R.string.pp_cancel), app.getString(R.string.persion_p_ok)), dialogTexts());
        clickDialog(1);
        assertEquals(Arrays.asList(app.getString(R.string.pp_title), app.getString(R.string.pp_content),
                app.getString(R.string.pp_cancel), app.getString(R.string.pp_ok)), dialogTexts());
        // Consent is stored only after the second dialog, not after the first.
        assertFalse(MySharePreferences.isPrivacyPolicy(app));
        clickDialog(1);
        assertTrue(MySharePreferences.isPrivacyPolicy(app));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void laterLaunchAsksNothing() throws Exception {
        consentGiven();
        Launcher.launch();
        assertNull(latestDialog());
    }

    @Test
    public void decliningEitherDialogEndsTheApp() throws Exception {
        for (int dialog = 0; dialog < 2; dialog++) {
            Activity splash = Launcher.launch();
            // In the first pass the first dialog is declined. In the second pass the first dialog
            // is confirmed and then the second is declined.
            for (int i = 0; i < dialog; i++) {
                clickDialog(1);
            }
            assertEquals(0, exitStatusOnClick());
            assertTrue(splash.isFinishing());
            assertFalse(MySharePreferences.isPrivacyPolicy(app));
        }
    }

    /** Clicks the cancel button and returns the status the app exits with. */
    @SuppressWarnings("removal")
    private static int exitStatusOnClick() {
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        // checkExit records the status code and throws, so the exit attempt ends in an exception
        // instead of stopping the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            // Allowing every other permission lets the app run normally and lets the finally block
            // put back the previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            clickDialog(0);
            // This is reached only when the click returned without any exit attempt.
            fail("the app went on");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
