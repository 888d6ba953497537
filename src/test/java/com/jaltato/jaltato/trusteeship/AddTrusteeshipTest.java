/*
 * Drives the add-trusteeship form against the test server: each test builds AddTrusteeshipActivity
 * (from the list's first row, directly, or from a details screen's edit intent), fills it through
 * the same pickers, popups and file choosers a user would, then checks toasts, the requests the
 * server recorded and the rows it stored. The private helpers all follow one order: tap the field,
 * take the latest dialog or popup, set the value, confirm. Uploads are awaited by counting
 * recorded "files/upload" requests, so a helper reads that count before it picks any file.
 */
package com.jaltato.jaltato.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab3.addTrusteeship.AddTrusteeshipActivity;
import com.jaltato.jaltato.main.tab3.details.TrusteeshipDetailsActivity;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.jaltato.jaltato.widget.cityPicker.bean.ProvinceBean;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a trusteeship, and editing a refused one. */
public class AddTrusteeshipTest extends TrusteeshipScreens {

    /**
     * The seven single-photo slots in the order submit checks them; submitChecksEachFieldInOrder
     * pairs index i with the i-th refusal text, so reordering this array breaks that test.
     */
    private static final int[] PHOTOS = {R.id.iv_pic_url, R.id.iv_pic_url2, R.id.iv_pic_url3, R.id.iv_pic_url4,
            R.id.iv_driving_license_just, R.id.iv_driving_license_fit, R.id.iv_annual};

    @Test
    public void addsOneWithEveryFieldAndTheListShowsIt() throws Exception {
        // Row 0 carries the tv_trusteeship button that starts the form; after the new record is
        // stored the list grows to 1 + 3 rows and the new one sits at position 1.
        RecyclerView list = openTab();
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_trusteeship));
        // The intent the main screen started is replayed into a real activity, so the form gets
        // whatever extras the list put in it.
        AddTrusteeshipActivity add = Robolectric.buildActivity(AddTrusteeshipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The form asks for its category data once on start; waiting for exactly that one request
        // keeps the later taps from racing it.
        waitFor(() -> server.requests("trusteeship/get_category_data").size() == 1);
        assertEquals("填写托管资料", text(add.getWindow().getDecorView(), R.id.mTvTitle));

        fillTexts(add);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The wheel spans the current year back ten years, e.g. in 2025 it runs 2015 to 2025, and
        // picking 2023 shows "2023年".
        NumberPicker years = pickYear(add, year - 2);
        assertEquals(year - 10, years.getMinValue());
        assertEquals(year, years.getMaxValue());
        assertEquals((year - 2) + "年", text(add.getWindow().getDecorView(), R.id.tv_select_year));
        pickCity(add);
        assertEquals("广东省 深圳市", text(add.getWindow().getDecorView(), R.id.tv_province));
        writeRemark(add, "每年保养");
        assertEquals("每年保养", text(add.getWindow().getDecorView(), R.id.tv_remark));

        // One 8×6 PNG is reused for every slot and group.
        File photo = png("car.png", 8, 6);
        for (int id : PHOTOS) {
            uploadPhoto(add, id, photo);
        }
        // Two pictures go into the compulsory group, which is why the sent compulsory_insurance
        // value splits into 2 parts on ";".
        uploadGroup(add, R.id.rv_compulsory, photo, photo);
        uploadGroup(add, R.id.rv_commercial, photo);
        uploadGroup(add, R.id.rv_endorsement, photo);
        pdf("policy.pdf");
        RecyclerView pdfs = add.findViewById(R.id.rv_commercial_pdf);
        // The PDF list starts with only its add tile at child 0; one picked file makes 2 items,
        // the file plus the tile.
        pickPdfs(add, pdfs.getChildAt(0).findViewById(R.id.iv_pdf), "policy.pdf");
        waitFor(() -> server.requests("files/upload_pdf").size() == 1 && pdfs.getAdapter().getItemCount() == 2);

        // tv_mandatory shows an in-page sample panel (ll_dialog), not a Dialog, so its state is
        // read through visibility: VISIBLE when open, GONE after iv_close.
        tap(add.findViewById(R.id.tv_mandatory));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_dialog).getVisibility());
        assertEquals("交强险示例图", text(add.getWindow().getDecorView(), R.id.tv_pic));
        tap(add.findViewById(R.id.iv_close));
        assertEquals(View.GONE, add.findViewById(R.id.ll_dialog).getVisibility());
        tap(add.findViewById(R.id.tv_step));
        Intent step = shadowOf(add).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), step.getComponent().getClassName());
        // The guide page is a web view whose URL is built on the server's h5 base plus
        // category_info with id 2106.
        assertEquals(server.h5Url() + "/h5/index/category_info?id=2106", step.getStringExtra("url"));

        tap(add.findViewById(R.id.tv_submit));
        waitFor(add::isFinishing);
        Map<String, String> sent = server.requests("trusteeship/trusteeship_action").get(0);
        // A new record is sent with an empty id; car_year carries the picked year and car_city
        // only the city, not the province.
        assertEquals("", sent.get("id"));
        assertEquals(String.valueOf(year - 2), sent.get("car_year"));
        assertEquals("深圳市", sent.get("car_city"));
        assertEquals(2, sent.get("compulsory_insurance").split(";").length);

        // The newest stored row is the one just added, since the seeded rows come first.
        JsonObject stored = last(server.table("trusteeships"));
        // Status "1" is the one the list shows as 待审核.
        assertEquals("1", stored.get("status").getAsString());
        assertEquals("李四", stored.get("realname").getAsString());
        // Uploaded files are stored as URLs under the server's /files/ path.
        assertTrue(stored.get("inspect_annually").getAsString().startsWith(server.h5Url() + "/files/"));
        assertTrue(stored.get("commercial_insurance_pdf").getAsString().endsWith(".pdf"));
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 3);
        View added = row(list, 1);
        assertEquals("托管编号：" + stored.get("number_no").getAsString(), text(added, R.id.tv_number_no));
        assertEquals("待审核", text(added, R.id.tv_status));
        assertEquals("雅阁", text(added, R.id.tv_model_name));
    }

    @Test
    public void submitChecksEachFieldInOrder() throws Exception {
        // The activity is built without an intent, so no id is passed and the form is empty.
        AddTrusteeshipActivity add = Robolectric.buildActivity(AddTrusteeshipActivity.class).setup().get();
        waitFor(() -> server.requests("trusteeship/get_category_data").size() == 1);
        // Each expectRefusal taps submit and reads the latest toast; filling one field moves the
        // refusal to the next one, proving the check order.
        expectRefusal(add, "请输入您的真实姓名");
        type(add, R.id.et_real_name, "李四");
        // A 7-digit number is refused as a phone number; the 11-digit one below passes.
        type(add, R.id.et_phone, "1390000");
        expectRefusal(add, "请输入正确的手机号");
        type(add, R.id.et_phone, "13900000009");
        expectRefusal(add, "请输入您的车辆品牌");
        type(add, R.id.et_brand_name, "本田");
        expectRefusal(add, "请输入您的车辆型号");
        type(add, R.id.et_model_name, "雅阁");
        expectRefusal(add, "请选择购置的年份");
        // The current year, the wheel's top value, is accepted.
        pickYear(add, Calendar.getInstance().get(Calendar.YEAR));
        expectRefusal(add, "请选择车辆归属地");
        pickCity(add);
        expectRefusal(add, "请输入您的期望价格");
        type(add, R.id.et_expected_price, "180");
        String[] photoChecks = {"请上传车辆正面照", "请上传车辆左前45度照", "请上传车辆侧面照", "请上传车辆正后照",
                "请上传行驶证主页", "请上传行驶证副页", "请上传车辆年检标"};
        File photo = png("car.png", 8, 6);
        // Before each slot is filled, submit names exactly that slot, e.g. i = 4 expects 行驶证主页
        // until iv_driving_license_just has a photo.
        for (int i = 0; i < PHOTOS.length; i++) {
            expectRefusal(add, photoChecks[i]);
            uploadPhoto(add, PHOTOS[i], photo);
        }
        expectRefusal(add, "请上传交强险保单图片");
        uploadGroup(add, R.id.rv_compulsory, photo);
        expectRefusal(add, "请上传商业险保单图片");
        uploadGroup(add, R.id.rv_commercial, photo);
        // the remark, the endorsement pictures and the PDFs may stay empty
        tap(add.findViewById(R.id.tv_submit));
        waitFor(add::isFinishing);
        // Exactly one action request was recorded, so none of the refused submits reached the
        // server.
        assertEquals(1, server.requests("trusteeship/trusteeship_action").size());

        // A second, empty form checks the remark popup on its own: submitting it blank shows a
        // toast and leaves the popup open.
        AddTrusteeshipActivity again = Robolectric.buildActivity(AddTrusteeshipActivity.class).setup().get();
        tap(again.findViewById(R.id.tv_remark));
        PopupWindow popup = popup();
        tap(popup.getContentView().findViewById(R.id.iv_submit));
        assertEquals("请输入托管备注", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
    }

    @Test
    public void aGroupWithARefusedPictureClosesTheDialogOnceBothAreAnswered() throws Exception {
        // One good picture and one empty file go up together, so one upload succeeds and one is
        // refused.
        AddTrusteeshipActivity add = Robolectric.buildActivity(AddTrusteeshipActivity.class).setup().get();
        // an empty file: the server refuses its upload
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        assertTrue(empty.createNewFile());
        uploadGroup(add, R.id.rv_compulsory, png("car.png", 8, 6), empty);
        Dialog uploading = ShadowDialog.getLatestDialog();
        // Waiting for no requests under way and then idling the main looper lets both answers'
        // callbacks run before the toast and the dialog are checked.
        waitFor(() -> requestsUnderWay() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast carries the server's refusal, and the uploading dialog closes once both
        // uploads have answered, not only after the good one.
        assertEquals("请选择要上传的文件", ShadowToast.getTextOfLatestToast());
        assertFalse(uploading.isShowing());
    }

    @Test
    public void onlyARefusedOneCanBeEditedAndItIsPrefilled() {
        // Record "2" may not be edited: the menu's edit entry shows a toast and starts no activity
        // for result.
        TrusteeshipDetailsActivity approved = details("2");
        tap(approved.findViewById(R.id.mIvRight));
        tap(popup().getContentView().findViewById(R.id.tv_edit));
        assertEquals("当前状态不可编辑", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(approved).getNextStartedActivityForResult());

        TrusteeshipDetailsActivity refused = details("1");
        tap(refused.findViewById(R.id.mIvRight));
        tap(popup().getContentView().findViewById(R.id.tv_edit));
        // The refused record "1" starts the form for result with its id as an extra.
        Intent edit = shadowOf(refused).getNextStartedActivityForResult().intent;
        assertEquals("1", edit.getStringExtra("id"));
        AddTrusteeshipActivity add = Robolectric.buildActivity(AddTrusteeshipActivity.class, edit).setup().get();
        // Waiting for the real name means the record has been fetched and written into the form.
        waitFor(() -> text(add.getWindow().getDecorView(), R.id.et_real_name).equals("张小森"));
        View form = add.getWindow().getDecorView();
        assertEquals("13800000001", text(form, R.id.et_phone));
        assertEquals("凯美瑞", text(form, R.id.et_model_name));
        assertEquals("2020", text(form, R.id.tv_select_year));
        assertEquals("广东省 深圳市", text(form, R.id.tv_province));
        assertEquals("车况良好，每年保养", text(form, R.id.tv_remark));
        // The grid counts its add tile as well, so one prefilled picture gives 2 items, hence the
        // minus 1.
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.rv_compulsory)).getAdapter().getItemCount() - 1);
        // One prefilled PDF plus the add tile gives 2 items.
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.rv_commercial_pdf)).getAdapter().getItemCount());

        type(add, R.id.et_expected_price, "160");
        tap(add.findViewById(R.id.tv_submit));
        waitFor(add::isFinishing);
        // Submitting an edit finishes the form with result code 1026.
        assertEquals(1026, shadowOf(add).getResultCode());
        JsonObject stored = server.table("trusteeships").get(0);
        assertEquals("1", stored.get("status").getAsString());
        assertEquals("160", stored.get("expected_price").getAsString());
        // Pictures and PDFs left untouched keep the URLs the record already had.
        assertEquals(server.h5Url() + "/img/tg_1_ci.png", stored.get("compulsory_insurance").getAsString());
        assertEquals(server.h5Url() + "/files/tg_1_co.pdf", stored.get("commercial_insurance_pdf").getAsString());

        // Handing the form's result back to the details screen makes it reload: the status becomes
        // 待审核, the new price shows as ¥160 and the refusal reason is hidden.
        shadowOf(refused).receiveResult(edit, 1026, shadowOf(add).getResultIntent());
        waitFor(() -> text(refused.getWindow().getDecorView(), R.id.tv_status).equals("待审核"));
        assertEquals("¥160", text(refused.getWindow().getDecorView(), R.id.tv_expected_price));
        assertEquals(View.GONE, refused.findViewById(R.id.tv_reason).getVisibility());
    }

    @Test
    public void aPdfListHoldsThreeFilesThenItsAddTileGoes() throws Exception {
        AddTrusteeshipActivity add = Robolectric.buildActivity(AddTrusteeshipActivity.class).setup().get();
        pdf("a.pdf");
        pdf("b.pdf");
        pdf("c.pdf");
        RecyclerView pdfs = add.findViewById(R.id.rv_endorsement_pdf);
        // Two files picked at once from the add tile give 3 items: two files plus the tile.
        pickPdfs(add, pdfs.getChildAt(0).findViewById(R.id.iv_pdf), "a.pdf", "b.pdf");
        waitFor(() -> server.requests("files/upload_pdf").size() == 2 && pdfs.getAdapter().getItemCount() == 3);
        // Idling lets the list lay out its new children before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // The third file is picked from the tile at position 2; the count stays 3 because the tile
        // gives way to the file.
        pickPdfs(add, pdfs.getChildAt(2).findViewById(R.id.iv_pdf), "c.pdf");
        waitFor(() -> server.requests("files/upload_pdf").size() == 3 && pdfs.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, pdfs.getChildAt(i).findViewById(R.id.iv_del).getVisibility());
        }

        // Deleting one of three brings the add tile back at position 2, so the count is still 3
        // and the last row has no delete icon.
        tap(pdfs.getChildAt(0).findViewById(R.id.iv_del));
        assertEquals(3, pdfs.getAdapter().getItemCount());
        assertEquals(View.GONE, pdfs.getChildAt(2).findViewById(R.id.iv_del).getVisibility());
        // Tapping a stored file opens a screen whose url extra ends in ".pdf".
        tap(pdfs.getChildAt(1).findViewById(R.id.iv_pdf));
        assertTrue(shadowOf(add).getNextStartedActivity().getStringExtra("url").endsWith(".pdf"));
    }

    private TrusteeshipDetailsActivity details(String id) {
        TrusteeshipDetailsActivity details = Robolectric.buildActivity(TrusteeshipDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrusteeshipDetailsActivity.class).putExtra("id", id)).setup().get();
        // The status text is empty until the record has loaded, so waiting for it means every
        // field is filled.
        waitFor(() -> !text(details.getWindow().getDecorView(), R.id.tv_status).isEmpty());
        return details;
    }

    private static void fillTexts(AddTrusteeshipActivity add) {
        type(add, R.id.et_real_name, "李四");
        type(add, R.id.et_phone, "13900000009");
        type(add, R.id.et_brand_name, "本田");
        type(add, R.id.et_model_name, "雅阁");
        type(add, R.id.et_expected_price, "180");
    }

    private static void expectRefusal(AddTrusteeshipActivity add, String toast) {
        tap(add.findViewById(R.id.tv_submit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first NumberPicker in the dialog after checking its title; the value is set on
     * the wheel directly and then confirmed with 确定.
     */
    private static NumberPicker pickYear(AddTrusteeshipActivity add, int year) {
        tap(add.findViewById(R.id.tv_select_year));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker years = all(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        assertEquals("选择购置年份", withText(picker.getWindow().getDecorView(), "选择购置年份").getText().toString());
        years.setValue(year);
        tap(withText(picker.getWindow().getDecorView(), "确定"));
        return years;
    }

    /** 广东省 (third province of the data file), then 深圳市. */
    private static void pickCity(AddTrusteeshipActivity add) {
        tap(add.findViewById(R.id.tv_province));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView provinces = picker.findViewById(R.id.city_picker_province);
        assertEquals("广东省", ((ProvinceBean) provinces.getItemAtPosition(2)).getName());
        // Clicking position 2 selects 广东省; city position 1 then gives the 深圳市 the callers check
        // for.
        provinces.performItemClick(null, 2, 2);
        ((ListView) picker.findViewById(R.id.city_picker_city)).performItemClick(null, 1, 1);
        tap(picker.findViewById(R.id.city_picker_confirm));
    }

    private static void writeRemark(AddTrusteeshipActivity add, String remark) {
        tap(add.findViewById(R.id.tv_remark));
        View popup = popup().getContentView();
        ((EditText) popup.findViewById(R.id.et_contents)).setText(remark);
        // The counter shows the length out of 200, e.g. "每年保养" gives "4/200".
        assertEquals(remark.length() + "/200", text(popup, R.id.tv_num));
        tap(popup.findViewById(R.id.iv_submit));
    }

    /** Picks a photo for one slot and waits for its upload's answer (the slot it fills is the last one tapped). */
    private static void uploadPhoto(AddTrusteeshipActivity add, int id, File photo) throws Exception {
        int sent = server.requests("files/upload").size();
        pickPictures(add, add.findViewById(id), true, photo);
        // Idling first lets the upload dialog appear, so the one captured next belongs to this
        // upload; the wait ends on one more request and that dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> server.requests("files/upload").size() == sent + 1 && !uploading.isShowing());
    }

    private static void uploadGroup(AddTrusteeshipActivity add, int grid, File... photos) throws Exception {
        RecyclerView pictures = add.findViewById(grid);
        shadowOf(Looper.getMainLooper()).idle();
        int sent = server.requests("files/upload").size();
        // The grid's last child is its add tile; the wait needs one request per photo and
        // photos.length + 1 items, e.g. two photos give 2 requests and 3 items.
        pickPictures(add, pictures.getChildAt(pictures.getChildCount() - 1), false, photos);
        waitFor(() -> server.requests("files/upload").size() == sent + photos.length
                && pictures.getAdapter().getItemCount() == photos.length + 1);
    }

    private static JsonObject last(List<JsonObject> rows) {
        // An empty list makes get(-1) throw.
        return rows.get(rows.size() - 1);
    }
}
