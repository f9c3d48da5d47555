/*
 * Robolectric tests of the recipe detail screen. setUp creates a cook and a viewer and signs in as
 * the viewer. Each test posts a recipe by the cook with a title made unique by nanoTime and
 * fetches it as the viewer with CuisineDetailActivityTest.listed. That JSON is passed to
 * ReceipeDetailActivity as the "data" extra. The tests check the text fields, the ingredient and
 * step lists, the photo dialog and the video player.
 */
package com.bratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.bratavex.app.CuisineDetailActivityTest.listed;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H10 and the recipe detail's parts of H11 and H12. */
@RunWith(RobolectricTestRunner.class)
public class ReceipeDetailActivityTest {

    /**
     * cook posts the recipes; me is signed in and views them.
     */
    String cook, me;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        cook = user("Cook");
        me = user("Me");
        signIn(me, "Me");
    }

    ReceipeDetailActivity open(String title) throws Exception {
        // The detail screen gets the listed recipe JSON as a string in "data".
        return Robolectric.buildActivity(ReceipeDetailActivity.class, new Intent().putExtra("data", listed(title, me).toString())).setup().get();
    }

    /**
     * For each attached row, joins the given text views with a '|' after each field; Flour, 500, g
     * and sifted give "Flour|500|g|sifted|".
     */
    static List<String> lines(View v, int list, int... ids) {
        RecyclerView rv = v.findViewById(list);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder s = new StringBuilder();
            for (int id : ids) s.append(text(rv.getChildAt(i), id)).append('|');
            l.add(s.toString());
        }
        return l;
    }

    @Test
    public void showsRecipeWithIngredientsAndSteps() throws Exception {
        String t = "Naan " + System.nanoTime();
        // Category "2" with media "p.png"; ingredients and steps are sent as JSON array strings.
        post(cook, "2", "p.png", "foodName", t, "foodDesc", "Soft bread", "levelName", "Easy", "preparationTime", "20 min",
                "bakingTime", "10 min", "restingTime", "60 min", "dishName", "Bread", "catTypeName", "Indian", "occasionName", "Everyday",
                "chefNotes", "Hot oven", "allergies", "Gluten",
                "ingredients", "[{\"name\":\"Flour\",\"qty\":\"500\",\"unitId\":\"1\",\"unitName\":\"g\",\"specialUse\":\"sifted\"},"
                        + "{\"name\":\"Yogurt\",\"qty\":\"1\",\"unitId\":\"7\",\"unitName\":\"cup\",\"specialUse\":\"\"}]",
                "steps", "[{\"steps\":\"Knead the dough\"},{\"steps\":\"Bake\"}]");
        ReceipeDetailActivity a = open(t);
        View v = a.getWindow().getDecorView();
        assertEquals(t, text(v, R.id.receipe_detail_title));
        assertEquals("Soft bread", text(v, R.id.receipe_detail_itemdesc));
        assertEquals("Cook", text(v, R.id.receipe_detail_username));
        assertEquals("Dificulty : Easy", text(v, R.id.receipe_detail_difficulty));
        assertEquals("Servings 4", text(v, R.id.receipe_detail_portion));
        assertEquals("20 min|10 min|60 min|", String.join("", text(v, R.id.receipe_detail_prep), "|", text(v, R.id.receipe_detail_baking), "|",
                text(v, R.id.receipe_detail_resting), "|"));
        assertEquals("Bread|Indian|Everyday|Hot oven|Gluten", String.join("|", text(v, R.id.receipe_detail_dishType), text(v, R.id.receipe_detail_cuisine),
                text(v, R.id.receipe_detail_occasion), text(v, R.id.receipe_detail_chefnotes), text(v, R.id.receipe_detail_allergy)));
        // Yogurt's empty specialUse becomes an empty field, so its line ends in "||".
        assertEquals(List.of("Flour|500|g|sifted|", "Yogurt|1|cup||"), lines(v, R.id.receipe_detail_incredients,
                R.id.incredient_item_Name, R.id.incredient_item_qty, R.id.incredient_item_unit, R.id.incredient_item_speical_use));
        // Steps are labelled in list order, starting at "Step 1".
        assertEquals(List.of("Step 1|Knead the dough|", "Step 2|Bake|"), lines(v, R.id.receipe_detail_steps, R.id.steps_count, R.id.steps_desc));
        // The play button is not shown for an image post.
        assertFalse(a.findViewById(R.id.receipe_detail_itemplay).isShown());

        // Tapping the picture opens it in a dialog.
        a.findViewById(R.id.receipe_detail_itemimage).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
    }

    @Test
    public void tapOnTheDefaultPictureOfARecipeWithoutMediaType() throws Exception {
        String t = "Khichdi " + System.nanoTime();
        post(cook, "2", "", "foodName", t);
        JsonObject d = listed(t, me);
        // Without mediaType, a tap on the picture must show no dialog at all.
        d.remove("mediaType");
        ReceipeDetailActivity a = Robolectric.buildActivity(ReceipeDetailActivity.class, new Intent().putExtra("data", d.toString())).setup().get();
        a.findViewById(R.id.receipe_detail_itemimage).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoOpensThePlayer() throws Exception {
        String t = "Roti video " + System.nanoTime();
        // Media "v.mp4" makes a video post; its play button is shown and opens
        // VideoViewUrlActivity with the listed mediaFile as "path".
        post(cook, "2", "v.mp4", "foodName", t);
        ReceipeDetailActivity a = open(t);
        assertTrue(a.findViewById(R.id.receipe_detail_itemplay).isShown());
        a.findViewById(R.id.receipe_detail_itemplay).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewUrlActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(listed(t, me).get("mediaFile").getAsString(), play.getStringExtra("path"));
    }
}
