/*
 * Opens the details screen from the trusteeship list and checks every field of the seeded refused
 * record, then follows its picture taps into the picture preview and its PDF row into
 * PdfViewActivity, which must render the file without a toast. The second test gives
 * PdfViewActivity a file that is not a PDF and then a URL the server does not hold, and expects
 * the same failure toast for both.
 */
package com.jaltato.jaltato.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab3.details.TrusteeshipDetailsActivity;
import com.jaltato.jaltato.main.tab3.pdf.PdfViewActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A trusteeship's details, its pictures and its PDFs. */
public class TrusteeshipDetailsTest extends TrusteeshipScreens {

    @Test
    public void detailsShowEveryFieldAndOpenThePicturesAndThePdf() throws Exception {
        RecyclerView list = openTab();
        // Row 1 of the list is the seeded refused record TG202400000001.
        tap(row(list, 1).findViewById(R.id.ll_layout));
        TrusteeshipDetailsActivity details = Robolectric.buildActivity(TrusteeshipDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View page = details.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_number_no).equals("托管编号：TG202400000001"));
        assertEquals("托管详情", text(page, R.id.mTvTitle));
        assertEquals("未通过", text(page, R.id.tv_status));
        // A refused status is drawn in red, #FE2828.
        assertEquals(Color.parseColor("#FE2828"), ((TextView) page.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals("未通过原因：行驶证照片与车辆信息不符", text(page, R.id.tv_reason));
        assertEquals("张小森", text(page, R.id.tv_realname));
        assertEquals("13800000001", text(page, R.id.tv_phone));
        assertEquals("丰田", text(page, R.id.tv_brand_name));
        assertEquals("凯美瑞", text(page, R.id.tv_model_name));
        assertEquals("2020年", text(page, R.id.tv_car_year));
        assertEquals("广东省-深圳市", text(page, R.id.tv_car_province));
        assertEquals("¥150", text(page, R.id.tv_expected_price));
        assertEquals("车况良好，每年保养", text(page, R.id.tv_contents));

        tapIntoPictureSelector(details.findViewById(R.id.iv_driving_license_just));
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The seven single pictures form one preview list; the front page of the driving licence
        // is index 4, so the preview opens there.
        assertEquals(4, preview.getIntExtra("position", -1));
        List<LocalMedia> shown = preview.getParcelableArrayListExtra("previewSelectList");
        assertEquals(7, shown.size());
        assertEquals(server.h5Url() + "/img/tg_1_dl_a.png", shown.get(4).getPath());

        RecyclerView commercial = details.findViewById(R.id.rv_commercial);
        // Commercial holds one picture and endorsement none; tapping a group picture previews only
        // that group's pictures.
        assertEquals(1, commercial.getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.rv_endorsement)).getAdapter().getItemCount());
        tapIntoPictureSelector(commercial.getChildAt(0).findViewById(R.id.iv_pic));
        preview = shadowOf(details).getNextStartedActivity();
        List<LocalMedia> group = preview.getParcelableArrayListExtra("previewSelectList");
        assertEquals(server.h5Url() + "/img/tg_1_co.png", group.get(0).getPath());

        RecyclerView pdfs = details.findViewById(R.id.rv_commercial_pdf);
        // On this screen an empty PDF list has 0 items, with no add tile.
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.rv_compulsory_pdf)).getAdapter().getItemCount());
        tap(pdfs.getChildAt(0).findViewById(R.id.iv_pic));
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.h5Url() + "/files/tg_1_co.pdf", open.getStringExtra("url"));

        // Clearing toasts first means a null toast after loading shows the viewer raised none.
        ShadowToast.reset();
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, open).setup().get();
        assertEquals("查看PDF", text(viewer.getWindow().getDecorView(), R.id.mTvTitle));
        PDFView pdf = viewer.findViewById(R.id.pdfView);
        // One page counted means the served file was downloaded and parsed.
        waitFor(() -> pdf.getPageCount() == 1);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileThatIsNoPdfOrIsGoneShowsTheFailure() {
        // The served file holds plain text, so it cannot be parsed as a PDF and the viewer shows 0
        // pages.
        String broken = server.putFile("broken.pdf", "not a pdf".getBytes(StandardCharsets.UTF_8));
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class).putExtra("url", broken)).setup().get();
        waitFor(() -> "PDF加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((PDFView) viewer.findViewById(R.id.pdfView)).getPageCount());

        // Clearing the toast keeps the second wait from passing on the first failure's toast.
        ShadowToast.reset();
        Robolectric.buildActivity(PdfViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class)
                .putExtra("url", server.h5Url() + "/files/gone.pdf")).setup();
        waitFor(() -> "PDF加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
