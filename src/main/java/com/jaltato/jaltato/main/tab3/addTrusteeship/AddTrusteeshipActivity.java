/*
 * Drives a form for entering or editing a car trusteeship request: owner name and phone, brand,
 * model, purchase year, province and city, expected price, a remark, seven single photos, three
 * groups of policy pictures, and three lists of PDF files. Each picture or PDF is turned into
 * Base64 and sent through the presenter as soon as it is picked, and the presenter answers through
 * files_upload or files_upload_pdf, which store the returned URL and refresh the matching view.
 * The shared fields select_type and select_pdf_type remember which slot opened a picker, so the
 * reply in onActivityResult and the later upload answer reach that slot. When an id arrives in the
 * intent, initData loads the saved record and trusteeship_get_data fills the fields. submit then
 * joins the URL lists with semicolons and sends the whole form, and trusteeship_trusteeship_action
 * closes the screen.
 */
package com.jaltato.jaltato.main.tab3.addTrusteeship;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.CategoryEntity;
import com.jaltato.jaltato.entity.TrusteeshipDetailsEntity;
import com.jaltato.jaltato.entity.TrusteeshipPicEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.main.tab3.adapter.CompulsoryPdfAdapter;
import com.jaltato.jaltato.main.tab3.pdf.PdfViewActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.StringUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.jaltato.jaltato.widget.cityPicker.CityPickerView;
import com.jaltato.jaltato.widget.cityPicker.OnCityItemClickListener;
import com.jaltato.jaltato.widget.cityPicker.bean.CityBean;
import com.jaltato.jaltato.widget.cityPicker.bean.DistrictBean;
import com.jaltato.jaltato.widget.cityPicker.bean.ProvinceBean;
import com.jaltato.jaltato.widget.cityPicker.utils.CityConfig;
import com.jaltato.jaltato.widget.pictureSelector.GlideEngine;
import com.jaltato.jaltato.widget.pictureSelector.GridImageAdapter;
import com.jaltato.jaltato.widget.pictureSelector.ImageInfoEntity;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the MVP view for AddTrusteeshipContract and as the click listener whose onClick
 * dispatches on the ids of the form's buttons, links and photo slots.
 */
public class AddTrusteeshipActivity extends BaseActivity<AddTrusteeshipContract.View, AddTrusteeshipContract.Presenter> implements AddTrusteeshipContract.View, View.OnClickListener {


    /**
     * Views bound by ButterKnife from activity_tab3_add_trusteeship. The seven ImageViews are the
     * single-photo slots, the three rv_ grids without a pdf suffix hold policy pictures, and the
     * three rv_*_pdf grids hold PDF entries.
     */
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.et_real_name)
    EditText et_real_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_brand_name)
    EditText et_brand_name;
    @BindView(R.id.et_model_name)
    EditText et_model_name;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_select_year)
    TextView tv_select_year;
    @BindView(R.id.et_expected_price)
    EditText et_expected_price;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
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
    /**
     * ll_dialog is the sample-picture overlay that showPicDialog shows together with
     * mViewTranslucent; iv_pic and tv_pic inside it hold the sample image and its caption.
     */
    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_pic)
    TextView tv_pic;


    /**
     * Recreated on each showRemarkDialog call. The field lets the popup's own click listeners
     * dismiss it.
     */
    private PopupWindow remarkPopupWindow;
    /**
     * Bounds of the year wheel, set in initViews to the same day ten years back and today.
     */
    private Calendar startDate, endDate;
    /**
     * Slot that opened the picture picker. "1" to "7" are pic_url, pic_url2, pic_url3, pic_url4,
     * driving_license_just, driving_license_fit and inspect_annually; "8", "9" and "10" are the
     * compulsory, commercial and endorsement groups. onActivityResult and files_upload both read
     * it.
     */
    private String select_type = "";//选择图片类型
    /**
     * Form values that submit sends. They start as empty strings so the TextUtils.isEmpty checks
     * in onClick work before anything is picked. compulsory_urls, commercial_urls and
     * endorsement_urls keep the joined group strings of a loaded record, and submit uses them for
     * any group the user has not picked again.
     */
    private String id = "", realname = "", phone = "", brand_name = "", model_name = "", car_year = "", car_province = "", car_city = "", expected_price = "", contents = "",
            pic_url = "", pic_url2 = "", pic_url3 = "", pic_url4 = "", driving_license_just = "", driving_license_fit = "",
            inspect_annually = "", compulsory_insurance = "", commercial_insurance = "", endorsement_pic = "", compulsory_insurance_pdf = "", commercial_insurance_pdf = "", endorsement_pic_pdf = "",
            compulsory_urls = "", commercial_urls = "", endorsement_urls = "";
    private PictureSelectorUIStyle mSelectorUIStyle;
    private PictureParameterStyle mPictureParameterStyle;
    /**
     * Maximum pictures per policy group. The grid adapters and the multi-select picker both use
     * it.
     */
    private int MAX_PIC = 3;
    /**
     * Holds the sample pictures and the annual-inspection step URL from
     * trusteeship_get_category_data. It is null until that request answers.
     */
    private TrusteeshipPicEntity trusteeshipPicEntity;

    /**
     * Created in initListeners, not initViews. Their getData() lists are the pictures currently in
     * each group, and onClick and files_upload compare against their size.
     */
    private GridImageAdapter mCompulsoryAdapter, mCommercialAdapter, mEndorsementAdapter;
    private List<ImageInfoEntity> mCompulsoryList = null;
    private List<ImageInfoEntity> mCommercialList = null;
    private List<ImageInfoEntity> mEndorsementList = null;
    /**
     * Set to true once the user picks a group again. submit then sends the freshly uploaded URLs
     * instead of the loaded string.
     */
    private boolean isCompulsoryEdit = false, isCommercialEdit = false, isEndorsementEdit = false;
    /**
     * Number of upload answers received for the current batch of each group. files_upload compares
     * it with the group's picture count to know when the batch is finished.
     */
    private int mCompulsoryCount = 0, mCommercialCount = 0, mEndorsementCount = 0;
    /**
     * URLs returned for each group, in the order the uploads answer. trusteeship_get_data fills
     * them from the record, and a new pick in onActivityResult clears them.
     */
    private List<String> mCompulsoryUrls = new ArrayList<>();
    private List<String> mCommercialUrls = new ArrayList<>();
    private List<String> mEndorsementUrls = new ArrayList<>();

    //pdf
    private CompulsoryPdfAdapter compulsoryPdfAdapter, commercialPdfAdapter, endorsementPdfAdapter;
    /**
     * PDF entries per insurance type. An entry whose getId() is empty is the add slot; every other
     * entry is a file whose URL is read through getCategory_name().
     */
    private List<CategoryEntity> compulsoryPdfList = new ArrayList<>();
    private List<CategoryEntity> commercialPdfList = new ArrayList<>();
    private List<CategoryEntity> endorsementPdfList = new ArrayList<>();
    /**
     * "1", "2" or "3" for compulsory, commercial or endorsement PDFs. It is set just before
     * openPDF and passed with every PDF upload from onActivityResult.
     */
    private String select_pdf_type = "";


    /**
     * Presenter that carries out the load, category, upload and submit requests for this screen.
     */
    @Override
    public AddTrusteeshipContract.Presenter createPresenter() {
        return new AddTrusteeshipPresenter(mContext);
    }

    /**
     * Makes the toolbar the status-bar title area with dark status icons and keyboard adjustment,
     * and makes its back arrow call finish().
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        Toolbar toolbar = mToolbar;
        mImmersionBar.titleBar(toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTitle.setText("填写托管资料");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_add_trusteeship;
    }

    /**
     * Prepares the picker styles, the year range, the slot sizes and the six grids. The picture
     * grids get only layout and spacing here; their adapters are attached in initListeners.
     */
    @Override
    public void initViews() {
        //相册模式
        mSelectorUIStyle = PictureSelectorUIStyle.ofSelectTotalStyle();
        //参数样式模式
        mPictureParameterStyle = PictureParameterStyle.ofSelectTotalStyle();

        //时间选择器判断
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        int selectedYear = selectedDate.get(Calendar.YEAR);
        int selectedMonth = selectedDate.get(Calendar.MONTH);
        int selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        // The wheel runs from the same day ten years back up to today, so a current year Y offers
        // the years Y-10 through Y.
        startDate.set(selectedYear - 10, selectedMonth, selectedDay);
        endDate.set(selectedYear, selectedMonth, selectedDay);

        // Each car and license slot is half the screen width less 90 px, and its height keeps the
        // 236:371 ratio that openPic(371, 236) crops to. On a 1080 px wide screen: width = (1080 -
        // 90) / 2 = 495, height = 495 * 236 / 371 = 314 after integer division. iv_annual is not
        // resized here.
        ViewGroup.LayoutParams layoutParams2 = iv_pic_url.getLayoutParams();
        layoutParams2.width = (ScreenUtils.getScreenWidth() - 90) / 2;
        layoutParams2.height = layoutParams2.width * 236 / 371;
        iv_pic_url.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = iv_pic_url2.getLayoutParams();
        layoutParams3.width = (ScreenUtils.getScreenWidth() - 90) / 2;
        layoutParams3.height = layoutParams3.width * 236 / 371;
        iv_pic_url2.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = iv_pic_url3.getLayoutParams();
        layoutParams4.width = (ScreenUtils.getScreenWidth() - 90) / 2;
        layoutParams4.height = layoutParams4.width * 236 / 371;
        iv_pic_url3.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = iv_pic_url4.getLayoutParams();
        layoutParams5.width = (ScreenUtils.getScreenWidth() - 90) / 2;
        layoutParams5.height = layoutParams5.width * 236 / 371;
        iv_pic_url4.setLayoutParams(layoutParams5);

        ViewGroup.LayoutParams layoutParams6 = iv_driving_license_just.getLayoutParams();
        layoutParams6.width = (ScreenUtils.getScreenWidth() - 90) / 2;
        layoutParams6.height = layoutParams6.width * 236 / 371;
        iv_driving_license_just.setLayoutParams(layoutParams6);

        ViewGroup.LayoutParams layoutParams7 = iv_driving_license_fit.getLayoutParams();
        layoutParams7.width = (ScreenUtils.getScreenWidth() - 90) / 2;
        layoutParams7.height = layoutParams7.width * 236 / 371;
        iv_driving_license_fit.setLayoutParams(layoutParams7);

        mCompulsoryList = new ArrayList<>();
        ImageInfoEntity imageInfoEntity = new ImageInfoEntity(true);
        mCompulsoryList.add(imageInfoEntity);
        // Three-column grid. The decoration-count check stops a second 20 px spacing decoration
        // from being added if initViews runs again on the same RecyclerView.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_compulsory.setLayoutManager(manager);
        if (rv_compulsory.getItemDecorationCount() == 0) {
            rv_compulsory.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        }
        mCommercialList = new ArrayList<>();
        ImageInfoEntity imageInfoEntity2 = new ImageInfoEntity(true);
        mCommercialList.add(imageInfoEntity2);
        GridLayoutManager manager2 = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_commercial.setLayoutManager(manager2);
        if (rv_commercial.getItemDecorationCount() == 0) {
            rv_commercial.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        }
        mEndorsementList = new ArrayList<>();
        ImageInfoEntity imageInfoEntity3 = new ImageInfoEntity(true);
        mEndorsementList.add(imageInfoEntity3);
        GridLayoutManager manager3 = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_endorsement.setLayoutManager(manager3);
        if (rv_endorsement.getItemDecorationCount() == 0) {
            rv_endorsement.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        }

        // Each PDF grid starts with a single add slot built from two empty strings. The click
        // handlers in initListeners treat an entry with an empty id as the button that starts
        // openPDF.
        GridLayoutManager manager4 = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_compulsory_pdf.setLayoutManager(manager4);
        if (rv_compulsory_pdf.getItemDecorationCount() == 0) {
            rv_compulsory_pdf.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        }
        compulsoryPdfAdapter = new CompulsoryPdfAdapter(null);
        rv_compulsory_pdf.setAdapter(compulsoryPdfAdapter);
        compulsoryPdfList.add(new CategoryEntity("", ""));
        compulsoryPdfAdapter.setList(compulsoryPdfList);

        GridLayoutManager manager5 = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_commercial_pdf.setLayoutManager(manager5);
        if (rv_commercial_pdf.getItemDecorationCount() == 0) {
            rv_commercial_pdf.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        }
        commercialPdfAdapter = new CompulsoryPdfAdapter(null);
        rv_commercial_pdf.setAdapter(commercialPdfAdapter);
        commercialPdfList.add(new CategoryEntity("", ""));
        commercialPdfAdapter.setList(commercialPdfList);

        GridLayoutManager manager6 = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_endorsement_pdf.setLayoutManager(manager6);
        if (rv_endorsement_pdf.getItemDecorationCount() == 0) {
            rv_endorsement_pdf.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        }
        endorsementPdfAdapter = new CompulsoryPdfAdapter(null);
        rv_endorsement_pdf.setAdapter(endorsementPdfAdapter);
        endorsementPdfList.add(new CategoryEntity("", ""));
        endorsementPdfAdapter.setList(endorsementPdfList);
    }

    /**
     * Must run after initViews, which creates compulsoryPdfAdapter, commercialPdfAdapter and
     * endorsementPdfAdapter that this method attaches listeners to.
     */
    @Override
    public void initListeners() {
        // Tapping the add cell tags the compulsory group with select_type "8" and opens the
        // multi-select picker. The result comes back in onActivityResult.
        mCompulsoryAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                select_type = "8";
                openPic();
            }
        });
        // Tapping an existing picture opens the library's full-screen preview at that position
        // over the whole group. Media whose getMimeType maps to 2 are not previewed.
        mCompulsoryAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mCompulsoryAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                if (mediaType != 2) {
                    PictureSelector.create(AddTrusteeshipActivity.this)
                            .setPictureStyle(mPictureParameterStyle)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                }
            }
        });
        // Caps the grid at MAX_PIC pictures, the same limit the multi-select picker uses as
        // maxSelectNum.
        mCompulsoryAdapter.setSelectMax(MAX_PIC);
        rv_compulsory.setAdapter(mCompulsoryAdapter);

        // Same wiring as the compulsory group, tagged "9" for commercial pictures.
        mCommercialAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                select_type = "9";
                openPic();
            }
        });
        mCommercialAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mCommercialAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                if (mediaType != 2) {
                    PictureSelector.create(AddTrusteeshipActivity.this)
                            .setPictureStyle(mPictureParameterStyle)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                }
            }
        });
        mCommercialAdapter.setSelectMax(MAX_PIC);
        rv_commercial.setAdapter(mCommercialAdapter);

        // Same wiring again, tagged "10" for endorsement pictures.
        mEndorsementAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                select_type = "10";
                openPic();
            }
        });
        mEndorsementAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mEndorsementAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                if (mediaType != 2) {
                    PictureSelector.create(AddTrusteeshipActivity.this)
                            .setPictureStyle(mPictureParameterStyle)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                }
            }
        });
        mEndorsementAdapter.setSelectMax(MAX_PIC);
        rv_endorsement.setAdapter(mEndorsementAdapter);

        // iv_del removes the tapped entry. iv_pdf either opens the PDF picker, when the entry is
        // the add slot, or opens the stored file.
        compulsoryPdfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                List<CategoryEntity> list = baseQuickAdapter.getData();
                switch (view.getId()) {
                    case R.id.iv_del: {
                        // After the removal, the loop checks whether any add slot is left. If none
                        // is left, one is appended at the end. Example: three files and no slot,
                        // delete one, and the grid shows two files plus a new slot.
                        compulsoryPdfList.remove(i);

                        boolean isEmpty = false;
                        for (int j = 0; j < compulsoryPdfList.size(); j++) {
                            if (TextUtils.isEmpty(compulsoryPdfList.get(j).getId())) {
                                isEmpty = true;
                            }
                        }
                        if (!isEmpty) {
                            compulsoryPdfList.add(compulsoryPdfList.size(), new CategoryEntity("", ""));
                        }
                        compulsoryPdfAdapter.setList(compulsoryPdfList);
                    }
                    break;
                    // An empty id marks the add slot, so the type "1" is remembered and storage
                    // permission is requested before picking. Otherwise getCategory_name() is
                    // handed to PdfViewActivity as the url extra, unless
                    // DoubleUtils.isFastDoubleClick() reports true.
                    case R.id.iv_pdf: {
                        if (TextUtils.isEmpty(list.get(i).getId())) {
                            select_pdf_type = "1";
                            openPDF();
                        } else {
                            if (!DoubleUtils.isFastDoubleClick()) {
                                startActivity(new Intent(mContext, PdfViewActivity.class).putExtra("url", list.get(i).getCategory_name()));
                            }
                        }
                    }
                    break;
                }
            }
        });
        // Same delete and open behaviour for the commercial PDF list, with picker type "2".
        commercialPdfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                List<CategoryEntity> list = baseQuickAdapter.getData();
                switch (view.getId()) {
                    case R.id.iv_del: {
                        commercialPdfList.remove(i);

                        boolean isEmpty = false;
                        for (int j = 0; j < commercialPdfList.size(); j++) {
                            if (TextUtils.isEmpty(commercialPdfList.get(j).getId())) {
                                isEmpty = true;
                            }
                        }
                        if (!isEmpty) {
                            commercialPdfList.add(commercialPdfList.size(), new CategoryEntity("", ""));
                        }
                        commercialPdfAdapter.setList(commercialPdfList);
                    }
                    break;
                    case R.id.iv_pdf: {
                        if (TextUtils.isEmpty(list.get(i).getId())) {
                            select_pdf_type = "2";
                            openPDF();
                        } else {
                            if (!DoubleUtils.isFastDoubleClick()) {
                                startActivity(new Intent(mContext, PdfViewActivity.class).putExtra("url", list.get(i).getCategory_name()));
                            }
                        }
                    }
                    break;
                }
            }
        });
        // Same delete and open behaviour for the endorsement PDF list, with picker type "3".
        endorsementPdfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                List<CategoryEntity> list = baseQuickAdapter.getData();
                switch (view.getId()) {
                    case R.id.iv_del: {
                        endorsementPdfList.remove(i);

                        boolean isEmpty = false;
                        for (int j = 0; j < endorsementPdfList.size(); j++) {
                            if (TextUtils.isEmpty(endorsementPdfList.get(j).getId())) {
                                isEmpty = true;
                            }
                        }
                        if (!isEmpty) {
                            endorsementPdfList.add(endorsementPdfList.size(), new CategoryEntity("", ""));
                        }
                        endorsementPdfAdapter.setList(endorsementPdfList);
                    }
                    break;
                    case R.id.iv_pdf: {
                        if (TextUtils.isEmpty(list.get(i).getId())) {
                            select_pdf_type = "3";
                            openPDF();
                        } else {
                            if (!DoubleUtils.isFastDoubleClick()) {
                                startActivity(new Intent(mContext, PdfViewActivity.class).putExtra("url", list.get(i).getCategory_name()));
                            }
                        }
                    }
                    break;
                }
            }
        });
    }

    /**
     * Asks for read and write storage access as one combined answer. Only when it is granted does
     * it start PdfActivity with request code 1026; a refusal or an error leaves the tap without
     * effect.
     */
    private void openPDF() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEachCombined(permissions)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // The chosen paths come back in onActivityResult, which recognises this
                        // reply by result code 1026 and uploads them under the current
                        // select_pdf_type.
                        if (permission.granted) {
                            //权限允许
                            startActivityForResult(new Intent(mContext, PdfActivity.class), 1026);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * An id extra means a saved record is being edited: the id is kept for submit and the record
     * is loaded. Without it, id stays an empty string and submit sends it empty. Category data,
     * with the sample pictures and the inspection step URL, is requested in both cases.
     */
    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            id = "";
        } else {
            mPresenter.trusteeship_get_data(id);
        }
        mPresenter.trusteeship_get_category_data();
    }

    /**
     * Hides the soft keyboard first so it does not stay over the picker, popup or overlay opened
     * next.
     */
    @Override
    public void onClick(View v) {
        hideSoftKeyBoard();
        switch (v.getId()) {
            // Tapping the dimmed backdrop or the close icon hides the sample-picture overlay
            // opened by showPicDialog.
            case R.id.mViewTranslucent:
            case R.id.iv_close: {
                ll_dialog.setVisibility(View.GONE);
                mViewTranslucent.setVisibility(View.GONE);
            }
            break;
            case R.id.tv_step: {
                // Opens the annual-inspection guide URL in the web view. The tap does nothing
                // until trusteeship_get_category_data has set trusteeshipPicEntity.
                if (!DoubleUtils.isFastDoubleClick() && trusteeshipPicEntity != null) {
                    MyWebViewActivity.startAction(mContext, trusteeshipPicEntity.getInspect_annually_step_url());
                }
            }
            break;
            case R.id.tv_province: {
                selectCity(tv_province);
            }
            break;
            case R.id.tv_select_year: {
                selectTime(tv_select_year, "选择购置年份");
            }
            break;
            // Car and license slots crop at 371:236, the same ratio as their on-screen size from
            // initViews. The slot number goes into select_type so files_upload knows where the
            // returned URL belongs.
            case R.id.iv_pic_url: {
                select_type = "1";
                openPic(371, 236);
            }
            break;
            case R.id.iv_pic_url2: {
                select_type = "2";
                openPic(371, 236);
            }
            break;
            case R.id.iv_pic_url3: {
                select_type = "3";
                openPic(371, 236);
            }
            break;
            case R.id.iv_pic_url4: {
                select_type = "4";
                openPic(371, 236);
            }
            break;
            case R.id.iv_driving_license_just: {
                select_type = "5";
                openPic(371, 236);
            }
            break;
            case R.id.iv_driving_license_fit: {
                select_type = "6";
                openPic(371, 236);
            }
            break;
            // The annual-inspection slot is cropped to a square.
            case R.id.iv_annual: {
                select_type = "7";
                openPic(1, 1);
            }
            break;
            case R.id.tv_remark: {
                showRemarkDialog();
            }
            break;
            // Validation runs in screen order and stops at the first failure with a toast. Text
            // fields are read here, while year, province and photo URLs were already set by the
            // pickers and upload answers. The compulsory and commercial groups need at least one
            // picture; the endorsement group, the PDFs and the remark may stay empty.
            case R.id.tv_submit: {
                realname = et_real_name.getText().toString();
                if (TextUtils.isEmpty(realname)) {
                    ToastUtil.showShortToast("请输入您的真实姓名");
                    return;
                }
                phone = et_phone.getText().toString();
                // The phone check only requires at least 11 characters; no format is checked.
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                brand_name = et_brand_name.getText().toString();
                if (TextUtils.isEmpty(brand_name)) {
                    ToastUtil.showShortToast("请输入您的车辆品牌");
                    return;
                }
                model_name = et_model_name.getText().toString();
                if (TextUtils.isEmpty(model_name)) {
                    ToastUtil.showShortToast("请输入您的车辆型号");
                    return;
                }
                if (TextUtils.isEmpty(car_year)) {
                    ToastUtil.showShortToast("请选择购置的年份");
                    return;
                }
                if (TextUtils.isEmpty(car_province)) {
                    ToastUtil.showShortToast("请选择车辆归属地");
                    return;
                }
                expected_price = et_expected_price.getText().toString();
                if (TextUtils.isEmpty(expected_price)) {
                    ToastUtil.showShortToast("请输入您的期望价格");
                    return;
                }
                if (TextUtils.isEmpty(pic_url)) {
                    ToastUtil.showShortToast("请上传车辆正面照");
                    return;
                }
                if (TextUtils.isEmpty(pic_url2)) {
                    ToastUtil.showShortToast("请上传车辆左前45度照");
                    return;
                }
                if (TextUtils.isEmpty(pic_url3)) {
                    ToastUtil.showShortToast("请上传车辆侧面照");
                    return;
                }
                if (TextUtils.isEmpty(pic_url4)) {
                    ToastUtil.showShortToast("请上传车辆正后照");
                    return;
                }
                if (TextUtils.isEmpty(driving_license_just)) {
                    ToastUtil.showShortToast("请上传行驶证主页");
                    return;
                }
                if (TextUtils.isEmpty(driving_license_fit)) {
                    ToastUtil.showShortToast("请上传行驶证副页");
                    return;
                }
                if (TextUtils.isEmpty(inspect_annually)) {
                    ToastUtil.showShortToast("请上传车辆年检标");
                    return;
                }
                if (mCompulsoryAdapter.getData().size() == 0) {
                    ToastUtil.showShortToast("请上传交强险保单图片");
                    return;
                }
                if (mCommercialAdapter.getData().size() == 0) {
                    ToastUtil.showShortToast("请上传商业险保单图片");
                    return;
                }
                submit();
            }
            break;
            // These four links open the sample-picture overlay: "1" inspection sticker, "2"
            // compulsory, "3" commercial, "4" endorsement, matching the captions in showPicDialog.
            case R.id.tv_annual: {
                showPicDialog("1");
            }
            break;
            case R.id.tv_mandatory: {
                showPicDialog("2");
            }
            break;
            case R.id.tv_commercial: {
                showPicDialog("3");
            }
            break;
            case R.id.tv_rider: {
                showPicDialog("4");
            }
            break;
        }
    }

    /**
     * Joins each URL list into one semicolon-separated string and sends the whole form. Example:
     * mCompulsoryUrls [a, b] builds "a;b;" and the trailing separator is cut to give "a;b". An
     * empty list leaves "".
     */
    private void submit() {
        compulsory_insurance = "";
        if (mCompulsoryUrls.size() > 0) {
            for (int i = 0; i < mCompulsoryUrls.size(); i++) {
                compulsory_insurance += mCompulsoryUrls.get(i) + ";";
            }
            compulsory_insurance = compulsory_insurance.substring(0, compulsory_insurance.length() - 1);
        }
        Log.e("compulsory_insurance = ", compulsory_insurance);

        commercial_insurance = "";
        if (mCommercialUrls.size() > 0) {
            for (int i = 0; i < mCommercialUrls.size(); i++) {
                commercial_insurance += mCommercialUrls.get(i) + ";";
            }
            commercial_insurance = commercial_insurance.substring(0, commercial_insurance.length() - 1);
        }
        Log.e("commercial_insurance = ", commercial_insurance);

        endorsement_pic = "";
        if (mEndorsementUrls.size() > 0) {
            for (int i = 0; i < mEndorsementUrls.size(); i++) {
                endorsement_pic += mEndorsementUrls.get(i) + ";";
            }
            endorsement_pic = endorsement_pic.substring(0, endorsement_pic.length() - 1);
        }
        Log.e("endorsement_pic = ", endorsement_pic);

        // PDF strings skip the add slot, the entry with an empty id, and join getCategory_name()
        // of the rest. The trailing separator is cut only when something was joined, because
        // calling substring on an empty string with length - 1 would throw.
        compulsory_insurance_pdf = "";
        if (compulsoryPdfList.size() > 0) {
            for (int i = 0; i < compulsoryPdfList.size(); i++) {
                if (!TextUtils.isEmpty(compulsoryPdfList.get(i).getId())) {
                    compulsory_insurance_pdf += compulsoryPdfList.get(i).getCategory_name() + ";";
                }
            }
            if (!TextUtils.isEmpty(compulsory_insurance_pdf)) {
                compulsory_insurance_pdf = compulsory_insurance_pdf.substring(0, compulsory_insurance_pdf.length() - 1);
            }
        }
        commercial_insurance_pdf = "";
        if (commercialPdfList.size() > 0) {
            for (int i = 0; i < commercialPdfList.size(); i++) {
                if (!TextUtils.isEmpty(commercialPdfList.get(i).getId())) {
                    commercial_insurance_pdf += commercialPdfList.get(i).getCategory_name() + ";";
                }
            }
            if (!TextUtils.isEmpty(commercial_insurance_pdf)) {
                commercial_insurance_pdf = commercial_insurance_pdf.substring(0, commercial_insurance_pdf.length() - 1);
            }
        }
        endorsement_pic_pdf = "";
        if (endorsementPdfList.size() > 0) {
            for (int i = 0; i < endorsementPdfList.size(); i++) {
                if (!TextUtils.isEmpty(endorsementPdfList.get(i).getId())) {
                    endorsement_pic_pdf += endorsementPdfList.get(i).getCategory_name() + ";";
                }
            }
            if (!TextUtils.isEmpty(endorsement_pic_pdf)) {
                endorsement_pic_pdf = endorsement_pic_pdf.substring(0, endorsement_pic_pdf.length() - 1);
            }
        }
        // For each picture group, a group the user picked again sends the joined upload URLs. Any
        // other group sends the loaded record's original string unchanged, which is empty when no
        // record was loaded.
        mPresenter.trusteeship_trusteeship_action(id, realname, phone, brand_name, model_name, car_year, car_province, car_city, expected_price, contents,
                pic_url, pic_url2, pic_url3, pic_url4, driving_license_just, driving_license_fit, inspect_annually,
                isCompulsoryEdit ? compulsory_insurance : compulsory_urls, isCommercialEdit ? commercial_insurance : commercial_urls, isEndorsementEdit ? endorsement_pic : endorsement_urls,
                compulsory_insurance_pdf, commercial_insurance_pdf, endorsement_pic_pdf);
    }

    /**
     * Answer to each picture upload. Types "2", "3" and "4" belong to the compulsory, commercial
     * and endorsement groups; any other type is a single-slot upload routed by the current
     * select_type.
     */
    @Override
    public void files_upload(UploadEntity entity, String type) {
        if (entity != null) {
            if (type.equals("2")) {
                // Each answer raises the counter, and the progress dialog stays open until the
                // counter reaches the group's picture count. Example: three pictures picked, the
                // first two answers return early, and the third falls through to
                // dismissProgressDialog.
                mCompulsoryCount++;
                mCompulsoryUrls.add(entity.getPic_url());
                if (mCompulsoryCount < mCompulsoryAdapter.getData().size()) {
                    return;
                }

            } else if (type.equals("3")) {
                mCommercialCount++;
                mCommercialUrls.add(entity.getPic_url());
                if (mCommercialCount < mCommercialAdapter.getData().size()) {
                    return;
                }

            } else if (type.equals("4")) {
                mEndorsementCount++;
                mEndorsementUrls.add(entity.getPic_url());
                if (mEndorsementCount < mEndorsementAdapter.getData().size()) {
                    return;
                }

            } else {
                // The URL goes into the slot's field, which onClick validates and submit sends,
                // and is drawn into the slot's ImageView centre-cropped with 5 dp rounded corners.
                // The slot's bundled icon shows while loading or on error.
                switch (select_type) {
                    case "1":
                        pic_url = entity.getPic_url();
                        GlideApp.with(mContext).load(pic_url).error(R.mipmap.icon_trusteeship_car1)
                                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_car1).into(iv_pic_url);
                        break;
                    case "2":
                        pic_url2 = entity.getPic_url();
                        GlideApp.with(mContext).load(pic_url2).error(R.mipmap.icon_trusteeship_car2)
                                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_car2).into(iv_pic_url2);
                        break;
                    case "3":
                        pic_url3 = entity.getPic_url();
                        GlideApp.with(mContext).load(pic_url3).error(R.mipmap.icon_trusteeship_car3)
                                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_car3).into(iv_pic_url3);
                        break;
                    case "4":
                        pic_url4 = entity.getPic_url();
                        GlideApp.with(mContext).load(pic_url4).error(R.mipmap.icon_trusteeship_car4)
                                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_car4).into(iv_pic_url4);
                        break;
                    case "5":
                        driving_license_just = entity.getPic_url();
                        GlideApp.with(mContext).load(driving_license_just).error(R.mipmap.icon_trusteeship_drive1)
                                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_drive1).into(iv_driving_license_just);
                        break;
                    case "6":
                        driving_license_fit = entity.getPic_url();
                        GlideApp.with(mContext).load(driving_license_fit).error(R.mipmap.icon_trusteeship_drive2)
                                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_drive2).into(iv_driving_license_fit);
                        break;
                    case "7":
                        inspect_annually = entity.getPic_url();
                        GlideApp.with(mContext).load(inspect_annually).error(R.mipmap.icon_annual)
                                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_annual).into(iv_annual);
                        break;
                }
            }
            dismissProgressDialog();
        } else if (!((type.equals("2") && ++mCompulsoryCount < mCompulsoryAdapter.getData().size())
                || (type.equals("3") && ++mCommercialCount < mCommercialAdapter.getData().size())
                || (type.equals("4") && ++mEndorsementCount < mEndorsementAdapter.getData().size()))) {
            // A refused or failed upload adds no URL but counts as answered, so the dialog closes
            // once every picture of the group has had its answer.
            dismissProgressDialog();
        }
    }

    /**
     * Adds one uploaded PDF to the list chosen by type, then redraws that grid. A null entity
     * changes nothing.
     */
    @Override
    public void files_upload_pdf(UploadEntity entity, String type) {
        if (entity != null) {
            if (type.equals("1")) {
                // The add slot is taken out first so the new file lands before it. A fresh slot is
                // then put back at the end only while fewer than three entries exist. Example:
                // [file, slot] becomes [file, new] and then, since 2 < 3, [file, new, slot].
                // Starting from [file, file, slot] gives three files and no slot.
                for (int i = 0; i < compulsoryPdfList.size(); i++) {
                    if (TextUtils.isEmpty(compulsoryPdfList.get(i).getId())) {
                        compulsoryPdfList.remove(i);
                    }
                }
                compulsoryPdfList.add(new CategoryEntity(entity.getPic_url(), "1"));
                if (compulsoryPdfList.size() < 3) {
                    compulsoryPdfList.add(new CategoryEntity("", ""));
                }
                compulsoryPdfAdapter.setList(compulsoryPdfList);

            } else if (type.equals("2")) {
                for (int i = 0; i < commercialPdfList.size(); i++) {
                    if (TextUtils.isEmpty(commercialPdfList.get(i).getId())) {
                        commercialPdfList.remove(i);
                    }
                }
                commercialPdfList.add(new CategoryEntity(entity.getPic_url(), "1"));
                if (commercialPdfList.size() < 3) {
                    commercialPdfList.add(new CategoryEntity("", ""));
                }
                commercialPdfAdapter.setList(commercialPdfList);

            } else if (type.equals("3")) {
                for (int i = 0; i < endorsementPdfList.size(); i++) {
                    if (TextUtils.isEmpty(endorsementPdfList.get(i).getId())) {
                        endorsementPdfList.remove(i);
                    }
                }
                endorsementPdfList.add(new CategoryEntity(entity.getPic_url(), "1"));
                if (endorsementPdfList.size() < 3) {
                    endorsementPdfList.add(new CategoryEntity("", ""));
                }
                endorsementPdfAdapter.setList(endorsementPdfList);
            }

            dismissProgressDialog();
        }
    }

    /**
     * Fills the form from a saved record, so a complete record passes every check in onClick
     * without further input. Single-photo URLs go straight into their fields, the group strings
     * are kept as loaded, and the per-item arrays fill the grids, URL lists and PDF lists.
     */
    @Override
    public void trusteeship_get_data(TrusteeshipDetailsEntity entity) {
        if (entity != null) {
            et_real_name.setText(entity.getRealname());
            et_phone.setText(entity.getPhone());
            et_brand_name.setText(entity.getBrand_name());
            et_model_name.setText(entity.getModel_name());
            car_year = entity.getCar_year();
            tv_select_year.setText(car_year);
            car_province = entity.getCar_province();
            car_city = entity.getCar_city();
            // Province and city are shown joined by a space, the same way selectCity shows them.
            tv_province.setText(car_province + " " + car_city);
            et_expected_price.setText(entity.getExpected_price());
            contents = entity.getContents();
            tv_remark.setText(contents);

            pic_url = entity.getPic_url();
            GlideApp.with(mContext).load(pic_url).error(R.mipmap.icon_trusteeship_car1)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_car1).into(iv_pic_url);
            pic_url2 = entity.getPic_url2();
            GlideApp.with(mContext).load(pic_url2).error(R.mipmap.icon_trusteeship_car2)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_car2).into(iv_pic_url2);
            pic_url3 = entity.getPic_url3();
            GlideApp.with(mContext).load(pic_url3).error(R.mipmap.icon_trusteeship_car3)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_car3).into(iv_pic_url3);
            pic_url4 = entity.getPic_url4();
            GlideApp.with(mContext).load(pic_url4).error(R.mipmap.icon_trusteeship_car4)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_car4).into(iv_pic_url4);
            driving_license_just = entity.getDriving_license_just();
            GlideApp.with(mContext).load(driving_license_just).error(R.mipmap.icon_trusteeship_drive1)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_drive1).into(iv_driving_license_just);
            driving_license_fit = entity.getDriving_license_fit();
            GlideApp.with(mContext).load(driving_license_fit).error(R.mipmap.icon_trusteeship_drive2)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_trusteeship_drive2).into(iv_driving_license_fit);
            inspect_annually = entity.getInspect_annually();
            GlideApp.with(mContext).load(inspect_annually).error(R.mipmap.icon_annual)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).placeholder(R.mipmap.icon_annual).into(iv_annual);

            // Kept as received. submit sends these back unchanged unless the user picks that group
            // again, which sets its edit flag.
            compulsory_urls = entity.getCompulsory_insurance();
            commercial_urls = entity.getCommercial_insurance();
            endorsement_urls = entity.getEndorsement_pic();

            // Each saved URL becomes a LocalMedia whose path and real path are the URL, so the
            // grid has one entry per saved picture and the group passes the size check in onClick.
            // The URL is also appended to mCompulsoryUrls.
            if (entity.getCompulsory_insurance_arr().size() > 0) {
                List<LocalMedia> list = new ArrayList<>();
                for (int j = 0; j < entity.getCompulsory_insurance_arr().size(); j++) {
                    mCompulsoryUrls.add(entity.getCompulsory_insurance_arr().get(j));
                    LocalMedia media = new LocalMedia();
                    media.setRealPath(entity.getCompulsory_insurance_arr().get(j));
                    media.setPath(entity.getCompulsory_insurance_arr().get(j));
                    list.add(media);
                }
                mCompulsoryAdapter.setList(list);
                mCompulsoryAdapter.notifyDataSetChanged();
            }
            if (entity.getCommercial_insurance_arr().size() > 0) {
                List<LocalMedia> list = new ArrayList<>();
                for (int j = 0; j < entity.getCommercial_insurance_arr().size(); j++) {
                    mCommercialUrls.add(entity.getCommercial_insurance_arr().get(j));
                    LocalMedia media = new LocalMedia();
                    media.setRealPath(entity.getCommercial_insurance_arr().get(j));
                    media.setPath(entity.getCommercial_insurance_arr().get(j));
                    list.add(media);
                }
                mCommercialAdapter.setList(list);
                mCommercialAdapter.notifyDataSetChanged();
            }
            if (entity.getEndorsement_pic_arr().size() > 0) {
                List<LocalMedia> list = new ArrayList<>();
                for (int j = 0; j < entity.getEndorsement_pic_arr().size(); j++) {
                    mEndorsementUrls.add(entity.getEndorsement_pic_arr().get(j));
                    LocalMedia media = new LocalMedia();
                    media.setRealPath(entity.getEndorsement_pic_arr().get(j));
                    media.setPath(entity.getEndorsement_pic_arr().get(j));
                    list.add(media);
                }
                mEndorsementAdapter.setList(list);
                mEndorsementAdapter.notifyDataSetChanged();
            }

            // Index 0 is the add slot that initViews put in the list. It is dropped, the saved
            // PDFs are appended, and a slot is added back while fewer than three entries exist.
            // Example: two saved files give [file, file, slot].
            if (entity.getCompulsory_insurance_pdf_arr().size() > 0) {
                compulsoryPdfList.remove(0);
                for (int j = 0; j < entity.getCompulsory_insurance_pdf_arr().size(); j++) {
                    compulsoryPdfList.add(new CategoryEntity(entity.getCompulsory_insurance_pdf_arr().get(j), "1"));
                }
                if (compulsoryPdfList.size() < 3) {
                    compulsoryPdfList.add(new CategoryEntity("", ""));
                }
                compulsoryPdfAdapter.setList(compulsoryPdfList);
            }
            if (entity.getCommercial_insurance_pdf_arr().size() > 0) {
                commercialPdfList.remove(0);
                for (int j = 0; j < entity.getCommercial_insurance_pdf_arr().size(); j++) {
                    commercialPdfList.add(new CategoryEntity(entity.getCommercial_insurance_pdf_arr().get(j), "1"));
                }
                if (commercialPdfList.size() < 3) {
                    commercialPdfList.add(new CategoryEntity("", ""));
                }
                commercialPdfAdapter.setList(commercialPdfList);
            }
            if (entity.getEndorsement_pic_pdf_arr().size() > 0) {
                endorsementPdfList.remove(0);
                for (int j = 0; j < entity.getEndorsement_pic_pdf_arr().size(); j++) {
                    endorsementPdfList.add(new CategoryEntity(entity.getEndorsement_pic_pdf_arr().get(j), "1"));
                }
                if (endorsementPdfList.size() < 3) {
                    endorsementPdfList.add(new CategoryEntity("", ""));
                }
                endorsementPdfAdapter.setList(endorsementPdfList);
            }
        }
    }

    /**
     * Stores the sample pictures and the step URL that showPicDialog and the tv_step link read.
     */
    @Override
    public void trusteeship_get_category_data(TrusteeshipPicEntity picEntity) {
        trusteeshipPicEntity = picEntity;
    }

    /**
     * Opens a year-only wheel limited to startDate..endDate. The chosen year goes into car_year as
     * four digits, and the label shows it with the year character appended.
     */
    private void selectTime(TextView textView, String str) {
        final SimpleDateFormat dFormat = new SimpleDateFormat("yyyy");
        //获取当前时间来确定条目的位置
        Calendar calendar = Calendar.getInstance();
        try {
            // Formatting now as "yyyy" and parsing it back gives midnight on 1 January of the
            // current year, so the wheel opens on this year. If parsing fails, the calendar keeps
            // the current moment.
            calendar.setTime(dFormat.parse(dFormat.format(new Date())));
        } catch (Exception e) {

        }

        // 时间选择控件
        TimePickerBuilder builder;
        // Only the first entry of setType is true, so the wheel shows years alone. The selection
        // handler runs only when the user confirms.
        builder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                car_year = dFormat.format(date);
                textView.setText(car_year + "年");
            }
        })
                .setDate(calendar)
                .setTitleText(str)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.c_999))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black))
                .isCyclic(false);

        TimePickerView timePickerView = builder.build();
        timePickerView.show();
    }

    /**
     * Shows the shared CityPickerView in province-and-city mode. The config and the listener are
     * set on the shared instance before each show, replacing whatever was set before.
     */
    private void selectCity(TextView textView) {
        CityConfig cityConfig = new CityConfig.Builder(mContext)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The choice is kept only when province, city and district are all non-null. Only
                // the province and city names are stored; the district is not used.
                if (province != null && city != null && district != null) {
                    car_province = province.getName();
                    car_city = city.getName();
                    textView.setText(province.getName() + " " + city.getName());
                }
            }

            @Override
            public void onCancel() {
            }
        });
        CityPickerView.getInstance().showCityPicker(this);
    }

    /**
     * Single-image picker for one slot. The camera is allowed, cropping is forced to the w:h
     * ratio, and the crop is saved at quality 90. The result reaches onActivityResult under
     * CHOOSE_REQUEST, and there the cut path is used when the picture was cropped.
     */
    private void openPic(int w, int h) {
        PictureSelectionModel model = PictureSelector.create(AddTrusteeshipActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(mSelectorUIStyle)
                .isWithVideoImage(false)//图片和视频是否可以同选
                .isMaxSelectEnabledMask(true)
                .isGetOnlySandboxDirectory(false)
                .setCustomCameraFeatures(259)
                .setCaptureLoadingColor(ContextCompat.getColor(mContext, R.color.black))
                .maxSelectNum(1).minSelectNum(1).maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .isAndroidQTransform(true)
                .setRequestedOrientation(-1)
                .isOriginalImageControl(false)
                .isDisplayOriginalSize(false)
                .isEditorImage(false)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .setCameraImageFormat(".jpeg")//相机保存格式
                .setCameraVideoFormat(".mp4")//相机保存格式
                .setCameraAudioFormat(".amr")
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(false)// 同步or异步
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif
                .isCropDragSmoothToCenter(true)// 裁剪框拖动时图片自动跟随居中
                .circleDimmedLayer(false)// 圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .withAspectRatio(w, h)// 单独的比例裁剪
                .cutOutQuality(90)
                .minimumCompressSize(100);// 小于多少kb不压缩
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Multi-select picker for a policy group: up to MAX_PIC images from the gallery, no camera and
     * no cropping. onActivityResult uploads the compressed path of each chosen picture.
     */
    private void openPic() {
        PictureSelectionModel model = PictureSelector.create(AddTrusteeshipActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(mSelectorUIStyle)
                .isWithVideoImage(false)//图片和视频是否可以同选
                .isMaxSelectEnabledMask(true)
                .isGetOnlySandboxDirectory(false)
                .setCustomCameraFeatures(259)
                .setCaptureLoadingColor(ContextCompat.getColor(mContext, R.color.black))
                .maxSelectNum(MAX_PIC).minSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .isAndroidQTransform(true)
                .setRequestedOrientation(-1)
                .isOriginalImageControl(false)
                .isDisplayOriginalSize(false)
                .isEditorImage(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .setCameraImageFormat(".jpeg")//相机保存格式
                .setCameraVideoFormat(".mp4")//相机保存格式
                .setCameraAudioFormat(".amr")
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(false)// 同步or异步
                .withAspectRatio(1, 1)// 单独的比例裁剪
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .isCropDragSmoothToCenter(true)// 裁剪框拖动时图片自动跟随居中
                .circleDimmedLayer(true)// 圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .cutOutQuality(90)
                .minimumCompressSize(100);// 小于多少kb不压缩
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //显示说明的图片的弹框
    private void showPicDialog(String type) {
        mViewTranslucent.setVisibility(View.VISIBLE);
        ll_dialog.setVisibility(View.VISIBLE);

        // Type "1" gets a square image; the others use a 840:1188 portrait ratio. On a 1080 px
        // screen the width is 1080 - 200 = 880, and the portrait height is 880 * 1188 / 840 = 1244
        // after integer division.
        ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
        if (type.equals("1")) {
            layoutParams.width = ScreenUtils.getScreenWidth() - 200;
            layoutParams.height = layoutParams.width;
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth() - 200;
            layoutParams.height = layoutParams.width * 1188 / 840;
        }
        iv_pic.setLayoutParams(layoutParams);

        // Uses trusteeshipPicEntity from the category response. If it is missing or the sample
        // URL fails to load, a bundled picture is shown instead.
        if (type.equals("1")) {
            tv_pic.setText("纸质年检标示例图");
            GlideApp.with(mContext).load(trusteeshipPicEntity == null ? null : trusteeshipPicEntity.getInspect_annually_pic()).error(R.mipmap.icon_annual_pic).into(iv_pic);
        } else if (type.equals("2")) {
            tv_pic.setText("交强险示例图");
            GlideApp.with(mContext).load(trusteeshipPicEntity == null ? null : trusteeshipPicEntity.getCompulsory_insurance_pic()).error(R.mipmap.icon_mandatory_pic).into(iv_pic);
        } else if (type.equals("3")) {
            tv_pic.setText("商业险示例图");
            GlideApp.with(mContext).load(trusteeshipPicEntity == null ? null : trusteeshipPicEntity.getCommercial_insurance_pic()).error(R.mipmap.icon_commercial_pic).into(iv_pic);
        } else if (type.equals("4")) {
            tv_pic.setText("批单示例图");
            GlideApp.with(mContext).load(trusteeshipPicEntity == null ? null : trusteeshipPicEntity.getEndorsement_pic_pic()).error(R.mipmap.icon_rider_pic).into(iv_pic);
        }
    }

    /**
     * Builds a new bottom popup on each call, prefilled with the current remark and showing a live
     * character counter. Confirming stores the trimmed text in contents and tv_remark. An empty
     * text keeps the popup open with a toast. Tapping the outer layout closes it without saving,
     * and every dismissal hides the dim backdrop.
     */
    private void showRemarkDialog() {
        View contentView = LayoutInflater.from(AddTrusteeshipActivity.this).inflate(R.layout.popupwindow_remark, null);
        remarkPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = contentView.findViewById(R.id.popupwindow);

        mViewTranslucent.setVisibility(View.VISIBLE);
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkPopupWindow.dismiss();
            }
        });
        EditText et_contents = contentView.findViewById(R.id.et_contents);
        TextView tv_num = contentView.findViewById(R.id.tv_num);
        et_contents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, so 37 characters display as "37/200". The
                // count is only displayed here.
                tv_num.setText(s.length() + "/200");
            }
        });

        // Set after the watcher is attached, so the counter already shows the length of the
        // existing remark when the popup opens.
        et_contents.setText(tv_remark.getText().toString());
        contentView.findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contents = et_contents.getText().toString().trim();
                if (TextUtils.isEmpty(contents)) {
                    ToastUtil.showShortToast("请输入托管备注");
                    return;
                }
                tv_remark.setText(contents);
                remarkPopupWindow.dismiss();
            }
        });

        // A transparent background together with focus and outside touch lets a tap outside the
        // popup close it, which in turn runs the dismiss listener below.
        remarkPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        remarkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        remarkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        remarkPopupWindow.setFocusable(true);
        remarkPopupWindow.setOutsideTouchable(true);
        remarkPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        remarkPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        remarkPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        remarkPopupWindow.update();
    }

    /**
     * Success answer to submit. It asks the main screen to refresh its trusteeship list when
     * MainActivity.instence is set, then closes the progress dialog and the screen.
     */
    @Override
    public void trusteeship_trusteeship_action() {
        if (MainActivity.instence != null) {
            MainActivity.instence.setTrusteeshipRefresh();
        }
        // Only in edit mode is result code 1026 returned to the caller, with an empty start_time
        // extra.
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent();
            intent.putExtra("start_time", "");
            setResult(1026, intent);
        }
        dismissProgressDialog();
        finish();
    }

    /**
     * Handles the replies of the picture pickers and of PdfActivity. Nothing happens when the
     * reply has no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                // Picker results arrive under CHOOSE_REQUEST or 909. select_type decides whether
                // the reply belongs to a single slot or to a group.
                case 909:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (select_type.equals("1") || select_type.equals("2") || select_type.equals("3") || select_type.equals("4") ||
                            select_type.equals("5") || select_type.equals("6") || select_type.equals("7")) {
                        // A single slot uploads the cropped file when the picture was cut, and
                        // otherwise the real path, with type "1". files_upload then places the
                        // returned URL by select_type.
                        String imgBase = selectList.get(0).isCut() ? StringUtils.imageToBase64(selectList.get(0).getCutPath()) :
                                StringUtils.imageToBase64(selectList.get(0).getRealPath());
                        showLoadDialog();
                        mPresenter.files_upload(imgBase, "1");
                    } else if (select_type.equals("8")) {
                        // A new group pick replaces the whole group. The grid shows the new
                        // selection, the edit flag makes submit use the new URLs, and the counter
                        // and URL list are reset before one upload per picture starts.
                        mCompulsoryAdapter.setList(selectList);
                        mCompulsoryAdapter.notifyDataSetChanged();
                        isCompulsoryEdit = true;
                        showLoadDialog();
                        mCompulsoryCount = 0;
                        mCompulsoryUrls.clear();
                        for (LocalMedia media : mCompulsoryAdapter.getData()) {
                            // The compressed path is used because the multi-select picker runs
                            // with compression on. Each picture is sent as its own request with
                            // type "2", and the counter in files_upload collects the answers.
                            String imgBase = StringUtils.imageToBase64(media.getCompressPath());
                            mPresenter.files_upload(imgBase, "2");
                        }
                    } else if (select_type.equals("9")) {
                        mCommercialAdapter.setList(selectList);
                        mCommercialAdapter.notifyDataSetChanged();
                        isCommercialEdit = true;
                        showLoadDialog();
                        mCommercialCount = 0;
                        mCommercialUrls.clear();
                        for (LocalMedia media : mCommercialAdapter.getData()) {
                            String imgBase = StringUtils.imageToBase64(media.getCompressPath());
                            mPresenter.files_upload(imgBase, "3");
                        }
                    } else if (select_type.equals("10")) {
                        mEndorsementAdapter.setList(selectList);
                        mEndorsementAdapter.notifyDataSetChanged();
                        isEndorsementEdit = true;
                        showLoadDialog();
                        mEndorsementCount = 0;
                        mEndorsementUrls.clear();
                        for (LocalMedia media : mEndorsementAdapter.getData()) {
                            String imgBase = StringUtils.imageToBase64(media.getCompressPath());
                            mPresenter.files_upload(imgBase, "4");
                        }
                    }
                    break;
            }
        } else if (resultCode == 1026 && data != null) {
            // PdfActivity answers with result code 1026 and a pdf_path extra holding
            // semicolon-separated file paths. Each path is uploaded on its own under
            // select_pdf_type. Example: "x.pdf;y.pdf" starts two uploads and leads to two calls of
            // files_upload_pdf.
            List<String> list = Arrays.asList(data.getStringExtra("pdf_path").split(";"));
            showLoadDialog();
            for (int i = 0; i < list.size(); i++) {
                mPresenter.files_upload_pdf(StringUtils.imageToBase64(list.get(i)), select_pdf_type);
            }
        }
    }

    /**
     * Shows the "loading" progress dialog that the upload and submit answers close again with
     * dismissProgressDialog.
     */
    private void showLoadDialog() {
        initProgressDialog(null, false, "正在加载");
        showProgressDialog();
    }

    /**
     * Lets the presenter bind its request streams to this activity's lifecycle through
     * bindToLifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public AddTrusteeshipContract.View createView() {
        return this;
    }

    /**
     * Errors reported by the presenter are not handled on this screen.
     */
    @Override
    public void getError(int type) {
    }
}
