/*
 * Drives the category detail screen under Robolectric and checks what it shows for a category: the
 * thumbnail strip, the files it fetches into the category's data folder, the markers laid over the
 * big picture, and the texts of the chosen word. A screen counts as open once its Chinese text is
 * filled, and the helpers open, category, marker and text are reused by the search and voice
 * tests. Marker views and the selection are read through the screen's private childLayout field.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J6: category detail. */
public class DetailTest extends AppTest {
    static final String PIC = "https://www.download-site.example/pic/";

    /** Opens the detail of a category as the home screen does, once its first picture shows. */
    static DetailPicShowActivity open(Intent intent) throws Exception {
        DetailPicShowActivity detail = Robolectric.buildActivity(DetailPicShowActivity.class, intent).setup().get();
        // Setup alone does not deliver window focus, so the callback is invoked directly.
        detail.onWindowFocusChanged(true);
        TextView cn = detail.findViewById(R.id.adps_cn_text);
        // Fails the test if the Chinese text is never filled, which is taken as the sign that the
        // first picture and its word are shown.
        assertTrue(idleUntil(() -> cn.length() > 0));
        return detail;
    }

    static Intent category(String id) {
        // The id is passed as the title too, so a screen opened here shows the id where a category
        // name would go.
        return new Intent().putExtra("CategoryId", id).putExtra("typeName", id);
    }

    static int marker(ImageView view) {
        // Returns the resource id the view's current drawable was created from, so a test can tell
        // which background or animation frame is shown.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(DetailPicShowActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThumbnailsThePictureAndItsMarkersTheFirstSelected() throws Exception {
        storeSample();
        DetailPicShowActivity detail = open(category("fruit"));
        RecyclerView thumbs = detail.findViewById(R.id.adps_bottom_list);
        assertEquals(2, thumbs.getAdapter().getItemCount());
        // Three files arrive in the fruit folder, one of them the small version of the second
        // picture.
        assertTrue(idleUntil(() -> dataFolder("fruit").list().length == 3));
        assertTrue(new java.io.File(dataFolder("fruit"), "fruit2-S.png").exists());

        RelativeLayout markers = field(detail, "childLayout");
        assertEquals(2, markers.getChildCount());
        Drawable picture = ((ImageView) detail.findViewById(R.id.adps_big_pic)).getDrawable();
        int width = picture.getIntrinsicWidth();
        int height = picture.getIntrinsicHeight();
        RelativeLayout.LayoutParams apple = (RelativeLayout.LayoutParams) markers.getChildAt(0).getLayoutParams();
        // Coordinates are per mille of the picture's size, so a 400 px wide picture puts this
        // marker's left edge at round(0.25 × 400) = 100.
        assertEquals(Math.round(250 / 1000.0 * width), apple.leftMargin);
        assertEquals(Math.round(400 / 1000.0 * height), apple.topMargin);
        // The first marker starts selected and its word fills all four texts.
        assertEquals(R.drawable.pic_olay_choosed_bg, marker((ImageView) markers.getChildAt(0)));
        assertEquals(R.drawable.pic_olay_normal_bg, marker((ImageView) markers.getChildAt(1)));
        assertEquals("苹果", text(detail, R.id.adps_cn_text));
        assertEquals("píng guǒ", text(detail, R.id.adps_cn_voice_text));
        assertEquals("ཀུ་ཤུ", text(detail, R.id.adps_tib_text));
        assertEquals("apple", text(detail, R.id.adps_eng_text));

        // Tapping another marker moves the selection background to it and switches the texts.
        markers.getChildAt(1).performClick();
        assertEquals("banana", text(detail, R.id.adps_eng_text));
        assertEquals(R.drawable.pic_olay_normal_bg, marker((ImageView) markers.getChildAt(0)));
        assertEquals(R.drawable.pic_olay_choosed_bg, marker((ImageView) markers.getChildAt(1)));

        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(idleUntil(() -> text(detail, R.id.adps_eng_text).equals("orange")));
        // Once the second picture's word shows, the marker layout field is null.
        assertNull(field(detail, "childLayout"));
    }

    @Test
    public void wordsWithoutCoordinatesGetNoMarkerAndNoneIsPreselected() throws Exception {
        storeSample();
        DetailPicShowActivity detail = open(category("animal"));
        RelativeLayout markers = field(detail, "childLayout");
        // Only two of the picture's words carry coordinates, so two markers exist; the text shown
        // is the word without coordinates, and no marker is selected.
        assertEquals(2, markers.getChildCount());
        assertEquals("animal", text(detail, R.id.adps_eng_text));
        for (int i = 0; i < 2; i++) {
            assertEquals(R.drawable.pic_olay_normal_bg, marker((ImageView) markers.getChildAt(i)));
        }
    }

    @Test
    public void aDownloadedPictureIsShownFromItsFile() throws Exception {
        storeSample();
        dataFolder("home").mkdirs();
        // A 37 × 23 bitmap is saved as the first picture's file before the screen opens.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(37, 23, android.graphics.Bitmap.Config.ARGB_8888);
        com.peltevia.common.CommonMethod.saveBitMap(dataFolder("home").getPath(), "home1-M.png", bitmap);
        DetailPicShowActivity detail = open(category("home"));
        assertEquals("house", text(detail, R.id.adps_eng_text));
        Drawable shown = ((ImageView) detail.findViewById(R.id.adps_big_pic)).getDrawable();
        // A matching aspect ratio of about 1.61 shows the saved file was used; the tolerance
        // allows for sizes scaled by screen density.
        assertEquals(37 / 23.0, shown.getIntrinsicWidth() / (double) shown.getIntrinsicHeight(), 0.01);
    }
}
