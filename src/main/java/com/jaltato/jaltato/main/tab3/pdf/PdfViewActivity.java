/*
 * Downloads one PDF and renders it in a PDFView. initData shows a progress dialog, fetches the
 * file named by the 'url' intent extra through the shared Api service, reads the whole body into a
 * byte array on the io thread, and passes it to the viewer on the main thread. The dialog closes
 * on the first outcome: the document loaded, the viewer failed to read it, or the download failed.
 * The last two show the same toast. onDestroy frees the viewer.
 */
package com.jaltato.jaltato.main.tab3.pdf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * PDF查看: downloads the PDF at the "url" extra (an uploaded file's address) and shows it.
 */
public class PdfViewActivity extends BaseActivity {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_pdf_view;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("查看PDF");
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Set up before the request so every outcome below can dismiss it.
        initProgressDialog(null, true, "正在加载...");
        showProgressDialog();
        // The file is fetched whole on the io thread, then opened from memory.
        Api.getApiService().downLoadFile(getIntent().getStringExtra("url"))
                .map(new Function<ResponseBody, byte[]>() {
                    @Override
                    public byte[] apply(ResponseBody body) throws Exception {
                        // bytes() reads the entire file into memory at once, so the heap must hold
                        // the whole PDF.
                        return body.bytes();
                    }
                })
                .compose(this.<byte[]>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) {
                        // Rendering begins at load(); the dialog stays up until onLoad or onError
                        // fires.
                        pdfView.fromBytes(bytes)
                                .onLoad(new OnLoadCompleteListener() {
                                    @Override
                                    public void loadComplete(int nbPages) {
                                        // nbPages is unused; any successful load just closes the
                                        // dialog.
                                        dismissProgressDialog();
                                    }
                                })
                                .onError(new OnErrorListener() {
                                    @Override
                                    public void onError(Throwable t) {
                                        // Data that arrived but is not a readable PDF ends here,
                                        // not in the subscriber's error handler.
                                        dismissProgressDialog();
                                        ToastUtil.showShortToast("PDF加载失败");
                                    }
                                })
                                .load();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network and read failures end here, before the viewer sees any bytes.
                        dismissProgressDialog();
                        ToastUtil.showShortToast("PDF加载失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Runs whether or not loading ever succeeded, so the viewer releases its document and
        // pages in every case.
        pdfView.recycle();
        super.onDestroy();
    }
}
