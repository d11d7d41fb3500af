/*
 * Result screen for one recognition: it shows the recognised text in an editable field and the
 * source image in a zoomable view. Copy, save to file, image toggle and share act on the current
 * text. The title bar menu stores the text as a record, adding a new one or updating the one named
 * by the incoming id. onCreate binds the views and reads the intent extras; onResume loads the
 * image and fills the text, so the fields must be set before the first resume.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brimevio.main.lpr.R;
import com.syvolin.carnumpro.AD.MyApp;
import com.brimevio.main.lpr.syvolin.Bean.SQL.QuestionBean;
import com.brimevio.main.lpr.syvolin.Bean.SQL.QuestionBeanSqlUtil;
import com.syvolin.carnumpro.Util.ClickUtils;
import com.syvolin.carnumpro.Util.EditDialogUtil;
import com.syvolin.carnumpro.Util.FileUtils;
import com.syvolin.carnumpro.Util.TimeUtils;

import java.util.UUID;

public class ResultActivity extends BaseActivity {
    @Bind(R.id.id_yideng168_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_result)
    EditText mIdResult;
    @Bind(R.id.id_result_layout)
    ScrollView mIdResultLayout;
    @Bind(R.id.id_line)
    View mIdLine;
    @Bind(R.id.id_img)
    PhotoView mIdImg;
    @Bind(R.id.id_copy)
    TextView mIdCopy;
    @Bind(R.id.id_save)
    TextView mIdSave;
    @Bind(R.id.id_check)
    TextView mIdCheck;
    @Bind(R.id.id_share)
    TextView mIdShare;
    @Bind(R.id.id_layout02)
    LinearLayout mIdLayout02;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        setTitle();
        // A null or empty id means this result has no stored record yet; the menu handler uses
        // this to choose between adding and updating.
        mQuestionID = getIntent().getStringExtra("questionID");
        mImgPath = getIntent().getStringExtra("imgPath");
        mOCRResult = getIntent().getStringExtra("result");
        Log.d("mImgPath", mImgPath);
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                ClickUtils.onlyVibrate(MyApp.getContext());
                // The trimmed text is captured when the menu is tapped, so the add dialog saves
                // that text even if the field changes while the dialog is open.
                String result = mIdResult.getText().toString().trim();
                if (TextUtils.isEmpty(mQuestionID)) {
                    /**
                     * 说明是第一次 添加
                     */
                    EditDialogUtil.getInstance().edit(MyApp.getContext(), 1, "添加描述", "", "请输入简单描述", "", new EditDialogUtil.EditMethod() {
                        @Override
                        public void edit(String text) {
                            // The new record gets a fresh id from TimeUtils, the type tag
                            // type_ocr, the typed description, the captured text, the image path
                            // and the current time.
                            QuestionBeanSqlUtil.getInstance().add(
                                    new QuestionBean(null,
                                            TimeUtils.createID(),
                                            "type_ocr",
                                            "" + text,
                                            result,
                                            mImgPath,
                                            "",
                                            "",
                                            0,
                                            "",
                                            TimeUtils.getCurrentTime(),
                                            false));
                            ToastUtil.success("保存成功！");
                            finish();
                        }
                    }, true);
                } else {
                    /**
                     * 说明只需要更新
                     * */
                    QuestionBean questionBean = QuestionBeanSqlUtil.getInstance().searchByID(mQuestionID);
                    questionBean.setQuestionText(result);
                    QuestionBeanSqlUtil.getInstance().add(questionBean);
                    ToastUtil.success("保存成功！");
                    finish();
                }
            }
        });
    }

    /**
     * Each tapped view's id picks the action. The same four ids are wired through the generated
     * binder.
     */
    @OnClick({R.id.id_copy, R.id.id_save, R.id.id_check, R.id.id_share})
    public void onViewClicked(View view) {
        ClickUtils.onlyVibrate(this);
        switch (view.getId()) {
            case R.id.id_copy:
                // Copying writes the trimmed current text, not the original result.
                ClipboardManager copyManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                copyManager.setText(mIdResult.getText().toString().trim());
                ToastUtil.success("已复制到剪切板");
                break;
            case R.id.id_save:
                // The prefilled value only shows the app's private files directory as the storage
                // location.
                String originPath = "保存位置:" + MyApp.getContext().getFilesDir().getAbsolutePath();
                EditDialogUtil.getInstance().edit(ResultActivity.this, 1,
                        "保存到文件名称", originPath, "请输入要保存的名称", "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String text) {
                        // The typed text becomes the file name, and the field is read when the
                        // dialog is confirmed, so later edits are included.
                        FileUtils.saveFile(text, mIdResult.getText().toString().trim());
                        ToastUtil.success("保存成功！");
                    }
                }, false);

                break;
            case R.id.id_check:
                // The image and the divider line are hidden and shown together, so the text can
                // use the freed space.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                String strings = mIdResult.getText().toString().trim();
                shareApk(strings);
                break;
        }
    }

    /**
     * Sends the text as a plain-text ACTION_SEND intent through a chooser whose title comes from
     * the share_to string.
     */
    private void shareApk(String str) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT, str);

        //设置分享内容的类型
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }


    /**
     * Intent extras read in onCreate and applied in onResume.
     */
    private String mImgPath;
    private String mOCRResult;
    private String mQuestionID;

    @Override
    protected void onResume() {
        super.onResume();
        // A random signature gives each load a new cache key, so Glide reloads the file at this
        // path instead of showing a cached copy.
        Glide.with(this)
                .load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);
        // Because this runs on every resume, coming back to the screen resets the field to the
        // original result and discards unsaved edits.
        mIdResult.setText(mOCRResult + "");
    }

}
