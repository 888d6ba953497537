package com.jaltato.jaltato.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab2.CarCircleFragment;
import com.jaltato.jaltato.main.tab2.addCircle.AddCircleActivity;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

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
        ShadowActivity.IntentForResult pictures = pictureSelectorAnswers(add,
                picture(png("a.png", 300, 200)), picture(png("b.png", 100, 100)));
        assertEquals(188, pictures.requestCode);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", pictures.intent.getComponent().getClassName());
        assertEquals(3, ((RecyclerView) add.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        tapIntoPictureSelector(add.findViewById(R.id.iv_video));
        File mp4 = file("v.mp4", new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 1, Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888));
        LocalMedia clip = new LocalMedia();
        clip.setPath(mp4.getPath());
        clip.setRealPath(mp4.getPath());
        clip.setMimeType("video/mp4");
        clip.setWidth(360);
        clip.setHeight(640);
        assertEquals(166, pictureSelectorAnswers(add, clip).requestCode);
        waitFor(() -> add.findViewById(R.id.iv_del).getVisibility() == View.VISIBLE);

        ((EditText) add.findViewById(R.id.et_title)).setText("深圳湾夜骑");
        ((EditText) add.findViewById(R.id.et_contents)).setText("海风很舒服");
        tap(add.findViewById(R.id.tv_submit));
        waitFor(add::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功,请等待后台审核通过即可展示"));
        assertEquals(2, server.requests("files/upload").size());
        Map<String, String> sent = last("discover/discover_action");
        assertEquals("", sent.get("id"));
        assertTrue(sent.get("pic_url"), sent.get("pic_url").matches("http://\\S+/files/\\S+\\|300\\*200;http://\\S+/files/\\S+\\|100\\*100"));
        assertTrue(sent.get("video_url").endsWith(".mp4"));
        assertTrue(sent.get("video_img"), sent.get("video_img").endsWith("|360*640"));
        assertEquals("深圳湾夜骑", server.table("posts").get(4).get("title").getAsString());
    }

    @Test
    public void editAnOwnPostFromItsPrefilledForm() {
        CarCircleDetailsActivity d = Robolectric.buildActivity(CarCircleDetailsActivity.class, new Intent().putExtra("id", "3")).setup().get();
        waitFor(() -> d.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        tap(d.findViewById(R.id.iv_more));
        tap(popup().getContentView().findViewById(R.id.tv_edit));
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals("3", edit.getStringExtra("id"));

        AddCircleActivity form = Robolectric.buildActivity(AddCircleActivity.class, edit).setup().get();
        EditText title = form.findViewById(R.id.et_title);
        waitFor(() -> title.getText().toString().equals("埃尔法商务接待体验"));
        assertEquals("客户都说坐得很舒服。", ((EditText) form.findViewById(R.id.et_contents)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_del).getVisibility());

        title.setText("埃尔法商务接待");
        tap(form.findViewById(R.id.tv_submit));
        waitFor(form::isFinishing);
        Map<String, String> sent = last("discover/discover_action");
        assertEquals("3", sent.get("id"));
        assertTrue(sent.get("video_url").endsWith("/files/post_3.mp4"));
        assertTrue(sent.get("video_img").endsWith("post_3_cover.png?w=360&h=640|360*640"));
        assertEquals("埃尔法商务接待", server.table("posts").get(2).get("title").getAsString());
    }

    @Test
    public void deleteAnOwnPostAfterConfirming() {
        CarCircleDetailsActivity d = Robolectric.buildActivity(CarCircleDetailsActivity.class, new Intent().putExtra("id", "3")).setup().get();
        waitFor(() -> d.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        tap(d.findViewById(R.id.iv_more));
        tap(popup().getContentView().findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除此条车圈吗?", text(confirm.getWindow().getDecorView(), R.id.tv_hint));
        tap(confirm.findViewById(R.id.tv_confirm));
        waitFor(d::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertNull(record("posts", "3"));
    }

    @Test
    public void aPostNeedsATitle() {
        AddCircleActivity add = Robolectric.buildActivity(AddCircleActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_contents)).setText("只有内容");
        tap(add.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.showedToast("请输入您的车圈标题"));
        assertTrue(server.requests("discover/discover_action").isEmpty());
    }

    private static LocalMedia picture(File f) {
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setCompressed(true);
        m.setCompressPath(f.getPath());
        m.setMimeType("image/png");
        return m;
    }

    private static File file(String name, byte[] bytes) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }
}
