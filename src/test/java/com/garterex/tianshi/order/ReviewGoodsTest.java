/*
 * Follows one review from the order detail to the stored comment. It opens done order 4, taps the
 * review button on its not-yet-reviewed goods, and fills in the review screen's ratings and text.
 * It then adds, deletes and replaces gallery photos, checking which slots show and which Bitmap
 * each slot holds. After submitting, it checks the server's comment record and uploaded bytes, the
 * goods' comment list, the refreshed detail, the finish screen's link and the refusal of a second
 * review. The steps share the one started intent and server state, so their order matters.
 */
package com.garterex.tianshi.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.AppraiseActivity;
import com.garterex.tianshi.activity.AppraiseFinishActivity;
import com.garterex.tianshi.activity.AppraiseListActivity;
import com.garterex.tianshi.activity.CommentListActivity;
import com.garterex.tianshi.activity.OrderActivity;
import com.garterex.tianshi.activity.OrderDetailActivity;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.garterex.tianshi.Pictures.grantPictures;
import static com.garterex.tianshi.Pictures.pickPicture;
import static com.garterex.tianshi.Pictures.png;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Review a goods of a done order from the order detail: ratings, text, photos, then the finish screen. */
public class ReviewGoodsTest extends OrderTestBase {

    /** Taps "+" (or a slot), picks a photo in the gallery and crops it as the device would; returns the photo's bytes. */
    private static byte[] addPhoto(AppraiseActivity screen, int tapped, int width) {
        // Each call uses a different width, so every PNG's bytes differ and an upload can be
        // matched to the photo it came from.
        click(screen, tapped);
        byte[] photo = png(width, 4, 0);
        pickPicture(screen, photo);
        return photo;
    }

    /** The photo a slot shows. */
    private static Bitmap photo(AppraiseActivity screen, int slot) {
        // The slot is expected to hold a BitmapDrawable; the Bitmap object is returned so the test
        // can check identity.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(slot)).getDrawable()).getBitmap();
    }

    private static boolean[] slotsShown(AppraiseActivity screen) {
        // The four photo slots come first, then the "+" button as the fifth entry.
        return new boolean[]{shown(screen, R.id.apprais_rl1), shown(screen, R.id.apprais_rl2),
                shown(screen, R.id.apprais_rl3), shown(screen, R.id.apprais_rl4), shown(screen, R.id.apprais_photo)};
    }

    @Test
    public void reviewFromTheOrderDetailWithPhotos() throws Exception {
        login(BUYER_PHONE, BUYER_PASS);
        // Picture access is granted before any gallery pick.
        grantPictures();
        // order 4 is done: its phone is reviewed already, its cable waits for a review
        OrderActivity orders = start(OrderActivity.class);
        ListView rows = (ListView) orders.findViewById(R.id.order_list);
        waitCount(rows, 7);
        // Row 5 of the all-orders list is order 4.
        rows.performItemClick(row(rows, 5), 5, 5);
        OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        waitText(detail, R.id.tv_name, "王小明");
        ListView goods = (ListView) detail.findViewById(R.id.mlv_goodslist);
        assertEquals("星耀X1手机 黑色 64G", text(row(goods, 1), R.id.tv_goodsname));
        assertFalse(shown(row(goods, 1), R.id.bt_order));
        View cable = row(goods, 2);
        assertTrue(shown(cable, R.id.bt_order));
        cable.findViewById(R.id.bt_order).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppraiseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2004", intent.getStringExtra("goodsid"));
        assertEquals("4", intent.getStringExtra("orderId"));

        AppraiseActivity screen = start(AppraiseActivity.class, intent);
        // no stars yet: the server asks for a rating
        click(screen, R.id.apprais_button);
        waitToast("请为商品打分");
        ((RatingBar) screen.findViewById(R.id.apprais_rb1)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.apprais_rb2)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.apprais_rb3)).setRating(4);
        type(screen, R.id.apprais_edit, "充电很快，线材结实。");

        // two photos from the gallery, the first deleted, a third added, then replaced
        addPhoto(screen, R.id.apprais_photo, 11);
        byte[] second = addPhoto(screen, R.id.apprais_photo, 12);
        // Two photos fill slots one and two, and "+" stays shown.
        assertArrayEquals(new boolean[]{true, true, false, false, true}, slotsShown(screen));
        Bitmap secondShown = photo(screen, R.id.apprais_img2);
        click(screen, R.id.apprais_img1_delete);
        assertArrayEquals(new boolean[]{true, false, false, false, true}, slotsShown(screen));
        // Deleting the first photo shifts the second into slot one; assertSame shows the same
        // Bitmap object moved rather than being reloaded.
        assertSame(secondShown, photo(screen, R.id.apprais_img1));
        // A new photo goes to the next free slot, slot two.
        addPhoto(screen, R.id.apprais_photo, 13);
        assertArrayEquals(new boolean[]{true, true, false, false, true}, slotsShown(screen));
        assertSame(secondShown, photo(screen, R.id.apprais_img1));
        Bitmap thirdShown = photo(screen, R.id.apprais_img2);
        // a tap on a slot replaces that photo only
        byte[] replaced = addPhoto(screen, R.id.apprais_img2, 14);
        assertArrayEquals(new boolean[]{true, true, false, false, true}, slotsShown(screen));
        assertSame(secondShown, photo(screen, R.id.apprais_img1));
        assertNotSame(thirdShown, photo(screen, R.id.apprais_img2));

        // The queued gallery and crop intents are drained, so the next started activity after
        // submit is the finish screen.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the gallery and crop screens, handled above
        }
        click(screen, R.id.apprais_button);
        Intent finish = nextStarted(screen);
        assertEquals(AppraiseFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // the review is stored with both photos, the goods waits no longer, the order has nothing to review
        List<JsonObject> comments = ShopServer.shop().all("comments", "goodsId", "2004");
        assertEquals(1, comments.size());
        JsonObject review = comments.get(0);
        assertEquals("5", review.get("commentStep").getAsString());
        assertEquals("充电很快，线材结实。", review.get("commentContent").getAsString());
        assertEquals("4", review.get("orderId").getAsString());
        assertEquals(2, review.getAsJsonArray("picture").size());
        // The pictures are stored in slot order: the second photo's bytes, then the replacing
        // photo's. The deleted and replaced photos are absent.
        assertArrayEquals(second, ShopServer.shop().uploads.get(review.getAsJsonArray("picture").get(0).getAsString()));
        assertArrayEquals(replaced, ShopServer.shop().uploads.get(review.getAsJsonArray("picture").get(1).getAsString()));
        // On the server the cable is goods index 1 of order 4, while in the detail list it sits at
        // row 2 behind the header.
        assertEquals("1", order("4").getAsJsonArray("goods").get(1).getAsJsonObject().get("commented").getAsString());

        // the goods' comment list (COMMENT_LIST) shows it
        Bundle goodsArgs = new Bundle();
        // The comment list reads its goods id from a Bundle passed under the "bundle" extra.
        goodsArgs.putString("goodsId", "2004");
        CommentListActivity commentList = start(CommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("bundle", goodsArgs));
        ListView reviews = (ListView) commentList.findViewById(R.id.lv_comment);
        waitCount(reviews, 1);
        View shown = row(reviews, 0);
        assertEquals("充电很快，线材结实。", text(shown, R.id.comment_item_content));
        assertEquals("买家小王", text(shown, R.id.comment_item_name));
        assertEquals("1", text(commentList, R.id.tv_highnum));

        // back on the detail, the cable offers no review any more
        OrderDetailActivity again = start(OrderDetailActivity.class, detail.getIntent());
        waitText(again, R.id.tv_name, "王小明");
        assertFalse(shown(row((ListView) again.findViewById(R.id.mlv_goodslist), 2), R.id.bt_order));

        // the finish screen leads on to my reviews
        AppraiseFinishActivity done = start(AppraiseFinishActivity.class, finish);
        click(done, R.id.appraisefinish_continue);
        assertEquals(AppraiseListActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // the same goods cannot be reviewed twice
        AppraiseActivity twice = start(AppraiseActivity.class, intent);
        ((RatingBar) twice.findViewById(R.id.apprais_rb1)).setRating(3);
        type(twice, R.id.apprais_edit, "再评一次");
        click(twice, R.id.apprais_button);
        waitToast("该商品已评价");
        assertEquals(1, ShopServer.shop().all("comments", "goodsId", "2004").size());
    }
}
