/*
 * Shows one trusteeship record looked up by id. initData reads the "id" extra and asks the
 * presenter for the record, and the presenter's trusteeship_get_data callback fills the text
 * views, loads seven images with Glide, rebuilds pic_List and feeds six grid adapters. Picture
 * thumbnails and picture-grid items open a photo preview, and PDF-grid items open PdfViewActivity
 * with the tapped url. The toolbar's right button opens a bottom popup: edit launches
 * AddTrusteeshipActivity only for status "3" and reloads on its result, while delete asks for
 * confirmation and, on the presenter's success callback, refreshes MainActivity and closes.
 */
package com.jaltato.jaltato.main.tab3.details;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.TrusteeshipDetailsEntity;
import com.jaltato.jaltato.main.tab3.adapter.PicAdapter;
import com.jaltato.jaltato.main.tab3.adapter.PicPDFAdapter;
import com.jaltato.jaltato.main.tab3.addTrusteeship.AddTrusteeshipActivity;
import com.jaltato.jaltato.main.tab3.pdf.PdfViewActivity;
import com.jaltato.jaltato.main.tab5.dialog.HintDialog;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.LookPictureUtils;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own MVP view: createView returns this, so the presenter reports results through
 * trusteeship_get_data, trusteeship_trusteeship_delete and getError on this instance.
 */
public class TrusteeshipDetailsActivity extends BaseActivity<TrusteeshipDetailsContract.View, TrusteeshipDetailsContract.Presenter> implements TrusteeshipDetailsContract.View,
        View.OnClickListener{


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvRight)
    ImageButton mIvRight;
    /**
     * The three picture grids and three PDF grids below pair up by document kind (compulsory,
     * commercial, endorsement), each with its own adapter field.
     */
    @BindView(R.id.rv_compulsory)
    RecyclerView rv_compulsory;
    @BindView(R.id.rv_commercial)
    RecyclerView rv_commercial;
    @BindView(R.id.rv_endorsement)
    RecyclerView rv_endorsement;
    @BindView(R.id.rv_compulsory_pdf)
    RecyclerView rv_compulsory_pdf;
    @BindView(R.id.rv_commercial_pdf)
    RecyclerView rv_commercial_pdf;
    @BindView(R.id.rv_endorsement_pdf)
    RecyclerView rv_endorsement_pdf;
    @BindView(R.id.iv_pic_url)
    ImageView iv_pic_url;
    @BindView(R.id.iv_pic_url2)
    ImageView iv_pic_url2;
    @BindView(R.id.iv_pic_url3)
    ImageView iv_pic_url3;
    @BindView(R.id.iv_pic_url4)
    ImageView iv_pic_url4;
    @BindView(R.id.iv_driving_license_just)
    ImageView iv_driving_license_just;
    @BindView(R.id.iv_driving_license_fit)
    ImageView iv_driving_license_fit;
    @BindView(R.id.iv_annual)
    ImageView iv_annual;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_realname)
    TextView tv_realname;
    @BindView(R.id.tv_number_no)
    TextView tv_number_no;
    @BindView(R.id.tv_contents)
    TextView tv_contents;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_car_year)
    TextView tv_car_year;
    @BindView(R.id.tv_car_province)
    TextView tv_car_province;
    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;
    @BindView(R.id.tv_model_name)
    TextView tv_model_name;
    @BindView(R.id.tv_expected_price)
    TextView tv_expected_price;

    /**
     * Picture adapters start empty (constructed with null) and are filled by setList once the
     * record arrives; their item clicks open the photo preview.
     */
    private PicAdapter compulsoryAdapter;
    private PicAdapter commercialAdapter;
    private PicAdapter endorsementAdapter;

    /**
     * PDF adapters follow the same lifecycle as the picture adapters, but their item clicks open
     * PdfViewActivity instead.
     */
    private PicPDFAdapter compulsoryPdfAdapter;
    private PicPDFAdapter commercialPdfAdapter;
    private PicPDFAdapter endorsementPdfAdapter;


    /**
     * Replaced in initData by the "id" intent extra, which is null if the extra is absent. The
     * same value is used for fetching, for the edit screen and for deletion.
     */
    private String id = "" ;
    /**
     * Holds the last loaded status string; "3" is the only value that shows the reason row and
     * lets the edit menu item proceed. It stays "" until the first record loads, so edit is
     * refused until then.
     */
    private String status = "" ;
    private String number_no = "" ;

    /**
     * Recreated on every tap of the right toolbar button; the click handlers inside the popup
     * dismiss whichever instance this field currently holds.
     */
    private PopupWindow morePopupWindow;
    /**
     * Seven image urls in a fixed order that onClick depends on: 0 to 3 are pic_url to pic_url4, 4
     * and 5 are the two driving-license images and 6 is the annual inspection image. The list is
     * empty until a record loads.
     */
    private List<String> pic_List = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_trusteeship_details;
    }

    @Override
    public TrusteeshipDetailsContract.Presenter createPresenter() {
        return new TrusteeshipDetailsPresenter(mContext);
    }

    @Override
    public TrusteeshipDetailsContract.View createView() {
        return this;
    }

    /**
     * Hands the base class's lifecycle binding to the presenter so that its Rx streams are tied to
     * this activity.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the toolbar as the title bar, turns on keyboard handling, sets dark status-bar
        // text and a white navigation bar, then installs the back arrow that simply finishes the
        // activity.
        mImmersionBar
                .titleBar(mToolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)//如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上0.2透明度
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("托管详情");

        // The right button is hidden by default in the shared toolbar layout only if the layout
        // says so; here it is forced visible and wired to the more-actions popup.
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.icon_title_more);
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
    }

    /**
     * Sizes six image views to a two-column layout and creates the six adapters. initListeners
     * relies on this running first, because it attaches listeners to these adapter fields.
     */
    @Override
    public void initViews() {

        ViewGroup.LayoutParams layoutParams = iv_pic_url.getLayoutParams();
        // Width is screen width minus 90, halved, in integer pixels. Example: a 1080 px screen
        // gives (1080 - 90) / 2 = 495.
        layoutParams.width = (ScreenUtils.getScreenWidth()-90)/2;
        // Height keeps a 236:371 ratio to the width using integer division. With width 495: 495 *
        // 236 = 116820, / 371 = 314 (the fraction is dropped).
        layoutParams.height = layoutParams.width * 236 /371;
        iv_pic_url.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = iv_pic_url2.getLayoutParams();
        layoutParams2.width = (ScreenUtils.getScreenWidth()-90)/2;
        layoutParams2.height = layoutParams2.width * 236 /371;
        iv_pic_url2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = iv_pic_url3.getLayoutParams();
        layoutParams3.width = (ScreenUtils.getScreenWidth()-90)/2;
        layoutParams3.height = layoutParams3.width * 236 /371;
        iv_pic_url3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = iv_pic_url4.getLayoutParams();
        layoutParams4.width = (ScreenUtils.getScreenWidth()-90)/2;
        layoutParams4.height = layoutParams4.width * 236 /371;
        iv_pic_url4.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = iv_driving_license_just.getLayoutParams();
        layoutParams5.width = (ScreenUtils.getScreenWidth()-90)/2;
        layoutParams5.height = layoutParams5.width * 236 /371;
        iv_driving_license_just.setLayoutParams(layoutParams5);

        ViewGroup.LayoutParams layoutParams6 = iv_driving_license_fit.getLayoutParams();
        layoutParams6.width = (ScreenUtils.getScreenWidth()-90)/2;
        layoutParams6.height = layoutParams6.width * 236 /371;
        iv_driving_license_fit.setLayoutParams(layoutParams6);

        // Each grid uses a vertical staggered grid with three columns; the pattern repeats for all
        // six recycler views.
        compulsoryAdapter = new PicAdapter(null);
        rv_compulsory.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_compulsory.setAdapter(compulsoryAdapter);

        commercialAdapter = new PicAdapter(null);
        rv_commercial.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_commercial.setAdapter(commercialAdapter);

        endorsementAdapter = new PicAdapter(null);
        rv_endorsement.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_endorsement.setAdapter(endorsementAdapter);

        compulsoryPdfAdapter = new PicPDFAdapter(null);
        rv_compulsory_pdf.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_compulsory_pdf.setAdapter(compulsoryPdfAdapter);

        commercialPdfAdapter = new PicPDFAdapter(null);
        rv_commercial_pdf.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_commercial_pdf.setAdapter(commercialPdfAdapter);

        endorsementPdfAdapter = new PicPDFAdapter(null);
        rv_endorsement_pdf.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_endorsement_pdf.setAdapter(endorsementPdfAdapter);

    }

    /**
     * Every adapter listener reacts only to clicks on the item's iv_pic child and ignores other
     * child views.
     */
    @Override
    public void initListeners() {
        compulsoryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's current data is read at click time, so the preview always works on
                // the list set by the latest setList call.
                List<String> data = adapter.getData();
                if (view.getId() == R.id.iv_pic) {
                    LookBigPic(data,position);
                }
            }
        });
        commercialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                if (view.getId() == R.id.iv_pic) {
                    LookBigPic(data,position);
                }
            }
        });
        endorsementAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                if (view.getId() == R.id.iv_pic) {
                    LookBigPic(data,position);
                }
            }
        });


        // PDF items pass the tapped url as the "url" extra. DoubleUtils.isFastDoubleClick
        // suppresses rapid repeat taps so that one tap does not start PdfViewActivity twice; the
        // picture grids have no such guard.
        compulsoryPdfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                if (view.getId() == R.id.iv_pic) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        startActivity(new Intent(mContext, PdfViewActivity.class).putExtra("url",data.get(position)) );
                    }
                }
            }
        });
        commercialPdfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                if (view.getId() == R.id.iv_pic) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        startActivity(new Intent(mContext, PdfViewActivity.class).putExtra("url",data.get(position)) );
                    }
                }
            }
        });
        endorsementPdfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                if (view.getId() == R.id.iv_pic) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        startActivity(new Intent(mContext, PdfViewActivity.class).putExtra("url",data.get(position)) );
                    }
                }
            }
        });

    }

    /**
     * Thin wrapper so that the grids and the seven fixed thumbnails share one preview path; index
     * is the position to open within data.
     */
    private void LookBigPic(List<String> data, int index) {
        LookPictureUtils.previewPhoto(mContext, data, index);
    }


    /**
     * Reads the id and triggers the first fetch; the result arrives later through
     * trusteeship_get_data.
     */
    @Override
    public void initData() {

        id = getIntent().getStringExtra("id");
        getData();

    }

    /**
     * Also used to reload after the edit screen returns, so the fetch always uses the current id
     * field.
     */
    private void getData() {
        mPresenter.trusteeship_get_data(id);
    }

    /**
     * Maps each of the seven fixed image views to its slot in pic_List. The indexes only line up
     * after trusteeship_get_data has filled the list in the order it adds urls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic_url:
                LookBigPic(pic_List,0);
                break;
            case R.id.iv_pic_url2:
                LookBigPic(pic_List,1);
                break;
            case R.id.iv_pic_url3:
                LookBigPic(pic_List,2);
                break;
            case R.id.iv_pic_url4:
                LookBigPic(pic_List,3);
                break;
            case R.id.iv_driving_license_just:
                LookBigPic(pic_List,4);
                break;
            case R.id.iv_driving_license_fit:
                LookBigPic(pic_List,5);
                break;
            case R.id.iv_annual:
                LookBigPic(pic_List,6);
                break;

        }
    }

    /**
     * Presenter callback after a successful delete. MainActivity.instence is a static reference
     * that may be null, so the refresh is skipped in that case before this screen finishes.
     */
    @Override
    public void trusteeship_trusteeship_delete() {
        ToastUtil.showShortToast("删除成功");
        if (MainActivity.instence != null) {
            MainActivity.instence.setTrusteeshipRefresh();
        }
        finish();
    }

    /**
     * Presenter callback with the loaded record. A null entity leaves every view and field
     * unchanged.
     */
    @Override
    public void trusteeship_get_data(TrusteeshipDetailsEntity entity) {
        if (entity != null) {
            status = entity.getStatus();
            // For status "3" the reason row is shown with the server's reason after a fixed label;
            // any other status hides the row.
            if (TextUtils.equals(status,"3")) {
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText("未通过原因："+ entity.getReason());
            }else {
                tv_reason.setVisibility(View.GONE);
            }
            number_no = entity.getNumber_no();
            tv_number_no.setText("托管编号："+ number_no);
            tv_create_time.setText("提交时间："+ entity.getCreate_time_text());
            tv_status.setText(entity.getStatus_text());
            // An empty or null status_color falls back to #333333; a non-empty value is passed to
            // Color.parseColor, which throws IllegalArgumentException for a string it cannot
            // parse.
            tv_status.setTextColor(TextUtils.isEmpty(entity.getStatus_color()) ? Color.parseColor("#333333") : Color.parseColor(entity.getStatus_color()));

            tv_realname.setText(entity.getRealname());
            tv_phone.setText(entity.getPhone());
            tv_brand_name.setText(entity.getBrand_name());
            tv_model_name.setText(entity.getModel_name());
            // Fields are concatenated as received, so a null value from the entity appears as the
            // text "null" in these labels.
            tv_car_year.setText(entity.getCar_year() + "年");
            tv_car_province.setText(entity.getCar_province() + "-" + entity.getCar_city());
            tv_expected_price.setText("¥" + entity.getExpected_price());
            tv_contents.setText(entity.getContents());

            // Each car and license image is center-cropped with 5 dp rounded corners and shows the
            // default car icon both while loading and on failure.
            GlideApp.with(mContext).load(entity.getPic_url())
                    .error(R.mipmap.icon_default_car_list)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                    .placeholder(R.mipmap.icon_default_car_list)
                    .into(iv_pic_url);
            GlideApp.with(mContext).load(entity.getPic_url2())
                    .error(R.mipmap.icon_default_car_list)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                    .placeholder(R.mipmap.icon_default_car_list)
                    .into(iv_pic_url2);
            GlideApp.with(mContext).load(entity.getPic_url3())
                    .error(R.mipmap.icon_default_car_list)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                    .placeholder(R.mipmap.icon_default_car_list)
                    .into(iv_pic_url3);
            GlideApp.with(mContext).load(entity.getPic_url4())
                    .error(R.mipmap.icon_default_car_list)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                    .placeholder(R.mipmap.icon_default_car_list)
                    .into(iv_pic_url4);
            GlideApp.with(mContext).load(entity.getDriving_license_just())
                    .error(R.mipmap.icon_default_car_list)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                    .placeholder(R.mipmap.icon_default_car_list)
                    .into(iv_driving_license_just);
            GlideApp.with(mContext).load(entity.getDriving_license_fit())
                    .error(R.mipmap.icon_default_car_list)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                    .placeholder(R.mipmap.icon_default_car_list)
                    .into(iv_driving_license_fit);
            // The annual inspection image uses its own icon for the placeholder and the error
            // state instead of the car icon.
            GlideApp.with(mContext).load(entity.getInspect_annually())
                    .error(R.mipmap.icon_annual)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                    .placeholder(R.mipmap.icon_annual)
                    .into(iv_annual);

            // Cleared before refilling so that a reload (for example after editing) does not
            // append a second set of seven urls; the add order must match the indexes in onClick.
            pic_List.clear();
            pic_List.add(entity.getPic_url());
            pic_List.add(entity.getPic_url2());
            pic_List.add(entity.getPic_url3());
            pic_List.add(entity.getPic_url4());
            pic_List.add(entity.getDriving_license_just());
            pic_List.add(entity.getDriving_license_fit());
            pic_List.add(entity.getInspect_annually());

            // setList replaces each adapter's whole data set with the record's arrays, one array
            // per grid.
            compulsoryAdapter.setList(entity.getCompulsory_insurance_arr());
            commercialAdapter.setList(entity.getCommercial_insurance_arr());
            endorsementAdapter.setList(entity.getEndorsement_pic_arr());
            compulsoryPdfAdapter.setList(entity.getCompulsory_insurance_pdf_arr());
            commercialPdfAdapter.setList(entity.getCommercial_insurance_pdf_arr());
            endorsementPdfAdapter.setList(entity.getEndorsement_pic_pdf_arr());



        }
    }

    @Override
    public void getError(int errorCode) {

    }

    /**
     * Opens the edit screen for the same id through the result launcher, so its result can trigger
     * a reload.
     */
    public void goAddTrusteeshipActivity() {
        Intent intent = new Intent(mContext, AddTrusteeshipActivity.class);
        intent.putExtra("id", id);
        intentActivityResultLauncher.launch(intent);
    }


    /**
     * Builds a new focusable popup on every call, shows it at the bottom of the window and dims
     * the screen with mViewTranslucent, which the dismiss listener hides again.
     */
    private void showMoreDialog() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_circle_more, null);
        // The popup spans the full width and wraps its content height; the last argument makes it
        // focusable.
        this.morePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popupwindow root view acts as a cancel area: tapping it only dismisses the popup.
        RelativeLayout relCancel = (RelativeLayout) contentView.findViewById(R.id.popupwindow);
        mViewTranslucent.setVisibility(View.VISIBLE);
        relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                morePopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is allowed only when the last loaded status is "3"; otherwise a toast
                // reports that the current state cannot be edited. The popup closes in both cases.
                if (TextUtils.equals(status,"3")) {
                    goAddTrusteeshipActivity();
                }else {
                    ToastUtil.showShortToast("当前状态不可编辑");
                }
                morePopupWindow.dismiss();
            }
        });
        // Delete does not call the presenter directly; it first opens the confirmation dialog and
        // then closes the popup.
        contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
                morePopupWindow.dismiss();
            }
        });
        // A transparent background drawable, together with setOutsideTouchable, lets a touch
        // outside the popup dismiss it.
        morePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        morePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置弹出窗体可获得焦点
        morePopupWindow.setFocusable(true);
        morePopupWindow.setOutsideTouchable(true);
        // Anchored to the decor view at the bottom with no offset, so the popup sits along the
        // bottom edge of the window.
        morePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        morePopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        // Dismissal by any route (cancel area, menu item or outside touch) hides the dimming
        // overlay.
        morePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        morePopupWindow.update();
    }

    /**
     * The dialog callback sends the delete request for the current id without checking the type
     * string it receives; success comes back through trusteeship_trusteeship_delete.
     */
    private void showDeleteDialog() {
        HintDialog dialog = new HintDialog(mContext, "确定删除此条托管信息吗?");
        dialog.setClickListener(new HintDialog.ClickListener() {
            @Override
            public void onClick(String type) {
                mPresenter.trusteeship_trusteeship_delete(id);
            }
        });
        dialog.show();
    }


    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Reloads the record only when the edit screen returns both a non-null data
                    // intent and result code 1026; any other result leaves the screen as it is.
                    if (result.getData() != null) {
                        if (result.getResultCode() == 1026) {
                            getData();
                        }
                    }
                }
            });

}
