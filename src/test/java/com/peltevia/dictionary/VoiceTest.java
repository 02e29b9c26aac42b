/*
 * Tests voice playback on the detail screen through the shared static SoundTools.mediaPlayer, read
 * through its Robolectric shadow. A voice plays from a file of the same name in the category's
 * data folder when one exists, and from its URL otherwise. The voice buttons animate while a voice
 * plays, and a voice that fails to load stops the animation without crashing. The Tibetan button
 * opens a pop-up offering three voices that closes on a touch elsewhere.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peltevia.bean.MainInfoBean;
import com.peltevia.common.SoundTools;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubhost.Launcher;

/** J7: voices on the detail screen. */
public class VoiceTest extends AppTest {
    private static final String VOICE = "https://www.download-site.example/voice/";

    @Before
    public void voicesPlayForASecond() {
        // Every source reports a 1000 ms duration and no preparation delay, so each voice plays
        // for a second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void noPlayer() {
        // The player is static, so it is cleared to keep one test's player out of the next.
        SoundTools.mediaPlayer = null;
    }

    private static boolean playing(String source) throws InterruptedException {
        // True once the shared player exists, is playing and has the given source, whether URL or
        // file path.
        return idleUntil(() -> SoundTools.mediaPlayer != null && SoundTools.mediaPlayer.isPlaying()
                && DataSource.toDataSource(source).equals(shadowOf(SoundTools.mediaPlayer).getDataSource()));
    }

    @Test
    public void chineseAndEnglishPlayTheWordsVoiceWithThreeFrames() throws Exception {
        storeSample();
        DetailPicShowActivity detail = DetailTest.open(DetailTest.category("home"));
        ImageView cn = detail.findViewById(R.id.adps_cn_voice_btn);
        cn.performClick();
        assertTrue(playing(VOICE + "house_cnVoice.wav"));
        MediaPlayer first = SoundTools.mediaPlayer;
        Set<Integer> frames = new HashSet<>();
        // Records the button's frames for up to 3 s, stopping once three different ones have
        // shown.
        Launcher.idleUntil(() -> frames.add(DetailTest.marker(cn)) && frames.size() == 3, 3000);
        assertEquals(3, frames.size());

        dataFolder("home").mkdirs();
        File downloaded = new File(dataFolder("home"), "house_enVoice.wav");
        // An empty file named like the English voice makes the button play it instead of the URL.
        downloaded.createNewFile();
        detail.findViewById(R.id.adps_en_voice_btn).performClick();
        assertTrue(playing(downloaded.getAbsolutePath()));
        // Starting the new voice ends the first player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void theWordShownWithoutCoordinatesIsTheOneVoiced() throws Exception {
        List<MainInfoBean> words = JSON.parseArray(sample("words.json"), MainInfoBean.class);
        for (MainInfoBean word : words) {
            if (word.getEnWords().equals("cat")) {
                // Blanking the x coordinate leaves the cat word without coordinates.
                word.setFocusX("");
            }
        }
        store(words);
        DetailPicShowActivity detail = DetailTest.open(DetailTest.category("animal"));
        assertEquals("animal", DetailTest.text(detail, R.id.adps_eng_text));
        detail.findViewById(R.id.adps_en_voice_btn).performClick();
        // The voice played is that of the word shown, animal, and not the cat's.
        assertTrue(playing(VOICE + "animal_enVoice.wav"));
    }

    @Test
    public void aVoiceThatCannotLoadIsNotStartedAndItsAnimationStops() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected, and the previous handler comes back
        // in the finally block.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // As on a device, a player that is not prepared refuses to start.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // Both voices throw when set as a data source, so they never load.
        ShadowMediaPlayer.addException(DataSource.toDataSource(VOICE + "house_enVoice.wav"), new IOException("unreachable"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(VOICE + "house_tibVoice1.wav"), new IOException("unreachable"));
        try {
            storeSample();
            DetailPicShowActivity detail = DetailTest.open(DetailTest.category("home"));
            ImageView en = detail.findViewById(R.id.adps_en_voice_btn);
            en.performClick();
            // Lets 1 s of looper time pass; the condition is never true.
            Launcher.idleUntil(() -> false, 1000);
            Set<Integer> frames = new HashSet<>();
            Launcher.idleUntil(() -> frames.add(DetailTest.marker(en)) && frames.size() > 1, 1000);
            // Only the first frame ever shows, so the animation has stopped.
            assertEquals(Collections.singleton(R.mipmap.read0), frames);

            detail.findViewById(R.id.adps_tip_voice_btn).performClick();
            PopupWindow pop = field(detail, "tibVoicePopWindow");
            pop.getContentView().findViewById(R.id.tib_voice_tv1).performClick();
            Launcher.idleUntil(() -> false, 500);
            // A failing Tibetan voice throws nothing uncaught either.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void tibetanButtonTurnsAndOffersThreeVoicesUntilATouchElsewhere() throws Exception {
        storeSample();
        DetailPicShowActivity detail = DetailTest.open(DetailTest.category("home"));
        ImageView tib = detail.findViewById(R.id.adps_tip_voice_btn);
        tib.performClick();
        PopupWindow pop = field(detail, "tibVoicePopWindow");
        assertTrue(pop.isShowing());
        // While the pop-up shows, the button takes its turned image.
        assertTrue(idleUntil(() -> DetailTest.marker(tib) == R.mipmap.tib_voice_btn_turned));
        View labels = pop.getContentView();
        int[] ids = {R.id.tib_voice_tv1, R.id.tib_voice_tv2, R.id.tib_voice_tv3};
        int[] tags = {R.string.dpsa_tib_tag1, R.string.dpsa_tib_tag2, R.string.dpsa_tib_tag3};
        for (int i = 0; i < 3; i++) {
            TextView label = labels.findViewById(ids[i]);
            assertEquals(app.getString(tags[i]), label.getText().toString());
            label.performClick();
            // Each label plays the Tibetan voice of its number.
            assertTrue(playing(VOICE + "house_tibVoice" + (i + 1) + ".wav"));
        }

        // A touch on the screen closes the pop-up, clears its field and brings back the normal
        // image.
        detail.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(pop.isShowing());
        assertNull(field(detail, "tibVoicePopWindow"));
        assertTrue(idleUntil(() -> DetailTest.marker(tib) == R.mipmap.tib_voice_btn_normal));
    }
}
