/*
 * Tests publishing, editing and deleting one's own post through AddCircleActivity and the details
 * screen. Picked pictures and videos are handed back as picker results, pictures are uploaded
 * through files/upload, and the post goes to discover/discover_action. The tests check that
 * request's fields and the server's stored tables. Files for the picks are written into the app's
 * cache folder.
 */
package com.jaltato.jaltato.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab2.CarCircleFragment;
import com.jaltato.jaltato.main.tab2.addCircle.AddCircleActivity;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.jaltato.jaltato.widget.pictureSelector.GridImageAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Publishing, editing and deleting one's own post (user 1 owns seed post 3, a video post). */
public class OwnPostTest extends CircleTestBase {

    @Test
    public void publishAPostWithPicturesAndAVideo() throws Exception {
        CarCircleFragment feed = openCircleTab();
        tap(feed.getView().findViewById(R.id.iv_add_circle));
        AddCircleActivity add = Robolectric.buildActivity(AddCircleActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();

        // the grid's add tile opens PictureSelector; hand back two compressed pictures as it would
        tapIntoPictureSelector(row(add.findViewById(R.id.mRecyclerView), 0));
        // The pictures are 300 by 200 and 100 by 100, and those sizes reappear in pic_url as
        // "|300*200" and "|100*100".
        File a = png("a.png", 300, 200), b = png("b.png", 100, 100);
        ShadowActivity.IntentForResult pictures = pictureSelectorAnswers(add, picture(a), picture(b));
        // Picture picks are answered under request code 188, while the video pick below uses 166.
        assertEquals(188, pictures.requestCode);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", pictures.intent.getComponent().getClassName());
        // Three items are the two pictures plus the grid's add tile.
        assertEquals(3, ((RecyclerView) add.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        tapIntoPictureSelector(add.findViewById(R.id.iv_video));
        File mp4 = file("v.mp4", new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The metadata retriever shadow returns this 36 by 64 bitmap for a frame at time 1 of the
        // file's path, so a cover can be taken from a file that holds no real video.
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 1, Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888));
        LocalMedia clip = new LocalMedia();
        clip.setPath(mp4.getPath());
        clip.setRealPath(mp4.getPath());
        clip.setMimeType("video/mp4");
        // The clip's 360 by 640 size is what video_img ends with, as "|360*640".
        clip.setWidth(360);
        clip.setHeight(640);
        assertEquals(166, pictureSelectorAnswers(add, clip).requestCode);
        waitFor(() -> add.findViewById(R.id.iv_del).getVisibility() == View.VISIBLE);

        ((EditText) add.findViewById(R.id.et_title)).setText("深圳湾夜骑");
        ((EditText) add.findViewById(R.id.et_contents)).setText("海风很舒服");
        // the first picture's upload is answered last
        String first = Base64.getEncoder().encodeToString(Files.readAllBytes(a.toPath())).substring(0, 40);
        // Holding back the first picture's upload answer by 1500 lets the second picture's upload
        // finish first. pic_url must still list picture a before picture b.
        server.answerLate("files/upload", form -> form.get("file_contents").startsWith(first), 1500);
        tap(add.findViewById(R.id.tv_submit));
        waitFor(add::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功,请等待后台审核通过即可展示"));
        // files/upload is called twice.
        assertEquals(2, server.requests("files/upload").size());
        Map<String, String> sent = last("discover/discover_action");
        // An empty id makes this a new post rather than an edit.
        assertEquals("", sent.get("id"));
        assertTrue(sent.get("pic_url"), sent.get("pic_url").matches("http://\\S+/files/\\S+\\|300\\*200;http://\\S+/files/\\S+\\|100\\*100"));
        // Splitting on the size marks and the optional semicolon turns "u1|300*200;u2|100*100"
        // into u1 and u2.
        String[] urls = sent.get("pic_url").split("\\|\\d+\\*\\d+;?");
        // Fetching each URL and comparing bytes proves that each address serves the file uploaded
        // for that position.
        assertArrayEquals(Files.readAllBytes(a.toPath()), fetch(urls[0]));
        assertArrayEquals(Files.readAllBytes(b.toPath()), fetch(urls[1]));
        assertTrue(sent.get("video_url").endsWith(".mp4"));
        assertTrue(sent.get("video_img"), sent.get("video_img").endsWith("|360*640"));
        // The new post is stored after the four seed posts, at index 4.
        assertEquals("深圳湾夜骑", server.table("posts").get(4).get("title").getAsString());
    }

    @Test
    public void editAnOwnPostFromItsPrefilledForm() {
        CarCircleDetailsActivity d = Robolectric.buildActivity(CarCircleDetailsActivity.class, new Intent().putExtra("id", "3")).setup().get();
        // The more icon shows only once the post has loaded and is known to be user 1's own.
        waitFor(() -> d.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        tap(d.findViewById(R.id.iv_more));
        tap(popup().getContentView().findViewById(R.id.tv_edit));
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals("3", edit.getStringExtra("id"));

        AddCircleActivity form = Robolectric.buildActivity(AddCircleActivity.class, edit).setup().get();
        EditText title = form.findViewById(R.id.et_title);
        // The form fills its fields from the loaded post, so the wait ends when the title arrives.
        waitFor(() -> title.getText().toString().equals("埃尔法商务接待体验"));
        assertEquals("客户都说坐得很舒服。", ((EditText) form.findViewById(R.id.et_contents)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_del).getVisibility());

        title.setText("埃尔法商务接待");
        tap(form.findViewById(R.id.tv_submit));
        waitFor(form::isFinishing);
        Map<String, String> sent = last("discover/discover_action");
        // Id 3 makes this an update. The video and its cover are sent back unchanged from the
        // loaded post, and table index 2 holds post 3.
        assertEquals("3", sent.get("id"));
        assertTrue(sent.get("video_url").endsWith("/files/post_3.mp4"));
        assertTrue(sent.get("video_img").endsWith("post_3_cover.png?w=360&h=640|360*640"));
        assertEquals("埃尔法商务接待", server.table("posts").get(2).get("title").getAsString());
    }

    @Test
    public void editingSendsTheLoadedPicturesLeftInTheGridAndUploadsOnlyNewOnes() throws Exception {
        String p3a = server.h5Url() + "/img/p3a.png?w=300&h=400", p3b = server.h5Url() + "/img/p3b.png?w=400&h=300";
        // Gives post 3 two pictures, each with its size, so the edit form loads them into its
        // grid.
        server.setField("posts", "3", "pic_url", p3a + "|300*400;" + p3b + "|400*300");
        AddCircleActivity form = editPost3();
        tap(row(form.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.grid_image_del));
        tap(form.findViewById(R.id.tv_submit));
        waitFor(form::isFinishing);
        // Removing the first picture leaves only p3b, sent with its stored size.
        assertEquals(p3b + "|400*300", last("discover/discover_action").get("pic_url"));

        // the picker hands the loaded picture back with a new one: only the new one is uploaded
        AddCircleActivity again = editPost3();
        RecyclerView grid = again.findViewById(R.id.mRecyclerView);
        tapIntoPictureSelector(row(grid, 1));
        // The picker answer holds the loaded picture taken from the grid plus a new picture,
        // c.png.
        pictureSelectorAnswers(again, ((GridImageAdapter) grid.getAdapter()).getData().get(0), picture(png("c.png", 100, 100)));
        tap(again.findViewById(R.id.tv_submit));
        waitFor(again::isFinishing);
        // One upload across both submits: the first submit sent none, and the second uploaded only
        // the new picture.
        assertEquals(1, server.requests("files/upload").size());
        // Index 1 is the second submit. Its pic_url keeps p3b's address and size first, followed
        // by the uploaded file.
        String sent = server.requests("discover/discover_action").get(1).get("pic_url");
        assertTrue(sent, sent.matches(Pattern.quote(p3b) + "\\|400\\*300;http://\\S+/files/\\S+\\|100\\*100"));
    }

    @Test
    public void aRefusedPictureClosesTheDialogAndAPostWithEveryPictureRemovedGoesWithout() throws Exception {
        AddCircleActivity add = Robolectric.buildActivity(AddCircleActivity.class).setup().get();
        RecyclerView grid = add.findViewById(R.id.mRecyclerView);
        tapIntoPictureSelector(row(grid, 0));
        // an empty file: the server refuses its upload
        pictureSelectorAnswers(add, picture(file("empty.png", new byte[0])));
        ((EditText) add.findViewById(R.id.et_title)).setText("无图");
        tap(add.findViewById(R.id.tv_submit));
        // The dialog is taken right after the tap, so the check below can see that it was closed.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> requestsUnderWay() == 0);
        // Idles the main looper so the upload error's toast and the dialog's dismissal have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要上传的文件", ShadowToast.getTextOfLatestToast());
        assertFalse(uploading.isShowing());

        // Once the only picture is removed, the submit goes through with an empty pic_url.
        tap(row(grid, 0).findViewById(R.id.grid_image_del));
        tap(add.findViewById(R.id.tv_submit));
        waitFor(add::isFinishing);
        assertEquals("", last("discover/discover_action").get("pic_url"));
    }

    @Test
    public void deleteAnOwnPostAfterConfirming() {
        CarCircleDetailsActivity d = Robolectric.buildActivity(CarCircleDetailsActivity.class, new Intent().putExtra("id", "3")).setup().get();
        waitFor(() -> d.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        tap(d.findViewById(R.id.iv_more));
        tap(popup().getContentView().findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation in a dialog, and nothing is removed until its confirm
        // button is tapped.
        assertEquals("确定删除此条车圈吗?", text(confirm.getWindow().getDecorView(), R.id.tv_hint));
        tap(confirm.findViewById(R.id.tv_confirm));
        waitFor(d::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        // After confirming, the screen finishes, and the server no longer holds post 3.
        assertNull(record("posts", "3"));
    }

    @Test
    public void aPostNeedsATitle() {
        AddCircleActivity add = Robolectric.buildActivity(AddCircleActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_contents)).setText("只有内容");
        tap(add.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.showedToast("请输入您的车圈标题"));
        // Without a title the form shows a toast and sends nothing.
        assertTrue(server.requests("discover/discover_action").isEmpty());
    }

    /** The edit form of post 3 (user 1's), once its post has loaded. */
    private static AddCircleActivity editPost3() {
        AddCircleActivity form = Robolectric.buildActivity(AddCircleActivity.class, new Intent().putExtra("id", "3")).setup().get();
        // Waits until no requests are open and idles the looper, so the form is filled from post 3
        // before it is returned.
        waitFor(() -> requestsUnderWay() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body into a byte array.
            return in.readAllBytes();
        }
    }

    private static LocalMedia picture(File f) {
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        // The picture is marked as compressed, with its compressed path set to the same file, as
        // the picker hands back compressed picks.
        m.setCompressed(true);
        m.setCompressPath(f.getPath());
        m.setMimeType("image/png");
        return m;
    }

    private static File file(String name, byte[] bytes) throws IOException {
        // Writes the bytes into the app's cache folder, replacing any file there with the same
        // name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }
}
