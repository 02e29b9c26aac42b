/*
 * Tests the launch-time update check through Launcher after consent is given. When the served
 * version differs, a dialog offers the new version: confirming opens its link, and declining goes
 * on to MainActivity. A matching version or a failed request goes straight to MainActivity without
 * a dialog.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;

import stubhost.Launcher;

/** J2: update check. */
public class UpdateTest extends AppTest {
    private static final String LINK = "https://www.download-site.example/app/dictionary-2.0.apk";

    @Test
    public void otherVersionOffersTheLinkOrGoesOn() throws Exception {
        // Serves version 2.0 with its download link.
        serveWith("version.json", "{\"confVal\":\"2.0\",\"confUrl\":\"" + LINK + "\"}");
        consentGiven();
        Launcher.launch();
        assertTrue(idleUntil(() -> latestDialog() != null));
        assertEquals(Arrays.asList("发现新版本", "开始更新APP？", "暂不更新", "开始更新"), dialogTexts());
        clickDialog(1);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Confirming opens the served link in a view intent.
        assertEquals(LINK, view.getDataString());

        Launcher.launch();
        assertTrue(idleUntil(() -> latestDialog().isShowing()));
        clickDialog(0);
        // Declining the dialog of a second launch still goes on to MainActivity, so the start is
        // awaited.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void sameVersionOrFailedRequestGoesOnWithoutDialog() throws Exception {
        consentGiven();
        Launcher.launch();
        // With the default served data no dialog appears, and none appears after the failed
        // request either.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        serveNothing();
        Launcher.launch();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertNull(latestDialog());
    }
}
