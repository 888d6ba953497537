/*
 * Finds PDF files on shared storage and returns the ticked ones to the caller. initData scans from
 * the external storage root through the recursive findPdf on the io thread and gives the collected
 * paths to PdfAdapter, or shows the no-data or error view instead. A tap on a row's ll_layout
 * passes its position to the adapter's setSelect, and confirming reads the adapter's
 * getSelectList, so the adapter holds both the list and the choice. Both MVP factories return
 * null, and nothing here goes through a presenter.
 */
package com.jaltato.jaltato.main.tab3.addTrusteeship;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.main.tab3.adapter.PdfAdapter;
import com.jaltato.jaltato.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 选择PDF: lists the PDF files on the phone's storage; the user ticks some and confirms. The
 * result code is 1026 with "pdf_path" = the chosen paths joined by ";" (AddTrusteeshipActivity
 * uploads each one).
 */
public class PdfActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private PdfAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_pdf;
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
        mTvTitle.setText("选择PDF");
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
        // Starts empty; setList later replaces the data once the scan returns.
        mAdapter = new PdfAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the ll_layout child selects a row; other child clicks are ignored.
                if (view.getId() == R.id.ll_layout) {
                    mAdapter.setSelect(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The storage walk runs on the io thread; the list arrives on the main thread.
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                // Filled in place by findPdf; it holds only file paths, never folders.
                List<String> list = new ArrayList<>();
                // The walk starts at the external storage root, so every readable folder under it
                // is searched.
                findPdf(Environment.getExternalStorageDirectory(), list);
                return list;
            }
        }).compose(this.<List<String>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) {
                        // An empty result clears the adapter and shows mNoDataView instead of a
                        // blank list.
                        if (list.size() > 0) {
                            mAdapter.setList(list);
                        } else {
                            mAdapter.setList(null);
                            mAdapter.setEmptyView(mNoDataView);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any error thrown by the scan replaces the list with mErrorView.
                        mAdapter.setList(null);
                        mAdapter.setEmptyView(mErrorView);
                    }
                });
    }

    /**
     * Adds every *.pdf file under dir; hidden folders are skipped.
     */
    private void findPdf(File dir, List<String> list) {
        // listFiles returns null when dir is not a directory or cannot be read, which ends that
        // branch of the walk quietly.
        File[] files = dir.listFiles();
        if (files == null) return;
        // Sorting File objects compares path strings case-sensitively here, so within one folder
        // 'B.pdf' comes before 'a.pdf', and a sub-folder's contents appear where the folder name
        // sorts.
        Arrays.sort(files);
        for (File file : files) {
            // The dot check runs before the directory check, so hidden folders are never entered
            // and hidden files such as '.draft.pdf' are never listed.
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                findPdf(file, list);
            } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                list.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvConfirm:
                List<String> selectList = mAdapter.getSelectList();
                // With nothing ticked the screen stays open and only a toast appears.
                if (selectList.size() == 0) {
                    ToastUtil.showShortToast("请选择PDF文件");
                    return;
                }
                // Two picks '/sdcard/a.pdf' and '/sdcard/b.pdf' give pdf_path
                // '/sdcard/a.pdf;/sdcard/b.pdf'; the receiver must split on ';' to get the paths
                // back.
                setResult(1026, new Intent().putExtra("pdf_path", TextUtils.join(";", selectList)));
                finish();
                break;
        }
    }
}
