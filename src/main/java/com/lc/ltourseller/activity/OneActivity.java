/*
 * Hosts a local HTML page in a WebView and exposes a JavaScript bridge object to it as "myjs".
 * doActionForJs records which page function should get the answer and opens the album. The picked
 * image path reaches resultPhotoPath and is uploaded by upicAsyPost, and the returned username is
 * passed to showMsg or showMsg2 on the main thread. File inputs in the page go through
 * OpenFileChromeClient to the system picker, and onActivityResult routes the result back to them.
 * A loading GIF and animated dots are shown while each page loads.
 */
package com.lc.ltourseller.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lc.ltourseller.R;
import com.lc.ltourseller.conn.UpicAsyPost;
import com.lc.ltourseller.dialog.MProgressDialog;
import com.lc.ltourseller.model.User;
import com.lc.ltourseller.util.Log;
import com.lc.ltourseller.util.UtilPermission;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.http.AsyCallBack;

import org.json.JSONObject;

import java.io.File;

public class OneActivity extends BasePicActivity {
    private WebView wv;
    /**
     * These hold the page's pending file-input callbacks: the single-Uri form from openFileChooser
     * and the array form from onShowFileChooser. At most one of each is kept, and each is cleared
     * after it is answered.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    /**
     * onActivityResult uses this request code to tell file-picker results apart from the album and
     * crop requests that the base class handles.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    protected String mUploadableFileTypes = "image/*";
    private Handler mHandler = new Handler();
    private MProgressDialog dialog;
    private ImageView ivLoading;
    private TextView tvLoading;

    private static final String HOMEURL = "file:///android_asset/echartsindex.html";

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);

        UtilPermission.Permission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSKit js = new JSKit(this);
        dialog = new MProgressDialog(this);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        Glide.with(this)
                .load(R.drawable.loading2)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivLoading);
        wv = (WebView) findViewById(R.id.wv_main);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.addJavascriptInterface(js, "myjs");
        wv.setWebViewClient(new MyWebViewClient());
        wv.loadUrl(HOMEURL);
        wv.setWebChromeClient(new OpenFileChromeClient());
    }

    /**
     * Selects the page function that receives the upload result: 1 calls showMsg, and any other
     * value calls showMsg2. It is read when the upload succeeds.
     */
    private int jstype = 1;

    /**
     * Records the result target, then starts the album pick, which ends in resultPhotoPath.
     */
    public void doActionForJs(int type) {
        Log.i(TAG, "type", type);
        jstype = type;
        startAlbum(null);
    }

    // 保存Javascript层的文件回调, 并通过Intent打开系统文件选择器
    @SuppressLint("NewApi")
    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst,
                                 final ValueCallback<Uri[]> fileUploadCallbackSecond,
                                 final boolean allowMultiple) {
        // A callback that is still waiting gets null before it is replaced, so the page is never
        // left without a reply.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            // Multiple selection is requested only on API 18 and above, where EXTRA_ALLOW_MULTIPLE
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        i.setType(mUploadableFileTypes);
        startActivityForResult(Intent.createChooser(i, "选择文件"), REQUEST_CODE_FILE_PICKER);
    }

    // 把选择的文件交回Javascript层的回调; 其他请求照旧交给相册与裁剪
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        Uri[] uris = null;
        // Cancelling, or getting no data, leaves uris null, so both callbacks receive null.
        // Several picks arrive in ClipData and a single pick in getData. For example, three picks
        // give a three-element array, and the single-Uri callback gets only the first of them.
        if (resultCode == RESULT_OK && intent != null) {
            if (intent.getClipData() != null) {
                uris = new Uri[intent.getClipData().getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = intent.getClipData().getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                uris = new Uri[]{intent.getData()};
            }
        }
        // Each callback is cleared after it is answered, so a later picker result cannot reach it
        // a second time.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(uris == null ? null : uris[0]);
            mFileUploadCallbackFirst = null;
        }
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(uris);
            mFileUploadCallbackSecond = null;
        }
    }

    @Override
    public void onButtonClick(View view) {

    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        Log.e(TAG, "path", path);
        // The same request object is reused: each picked image replaces its file field and runs it
        // again.
        upicAsyPost.file = new File(path);
        upicAsyPost.execute(this);

    }

    private UpicAsyPost upicAsyPost = new UpicAsyPost(new AsyCallBack<User>() {

        @Override
        public void onSuccess(String toast, int infoCode, final User user) throws Exception {
            Log.e(TAG, "user", user.username);
            // The reply is posted through mHandler, which was created with the activity, so the
            // WebView is touched on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String strmsg="";
                    // 用户名作为JS字符串字面量转义后传入
                    if (jstype == 1) {
                        // JSONObject.quote turns the username into a quoted, escaped JavaScript
                        // string, so quotes inside it cannot break the call. For example, the name
                        // ab"c becomes showMsg("ab\"c").
                        strmsg = "javascript:showMsg(" + JSONObject.quote(user.username) + ")";
                    } else {
                        strmsg = "javascript:showMsg2(" + JSONObject.quote(user.username) + ")";
                    }

                    Log.w(TAG, "strmsg", strmsg);
                    wv.loadUrl(strmsg);
                }
            });

        }
    });

    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.e(TAG, "url", url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ivLoading.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            // The dots start after 300 ms. onPageFinished hides the loading views and removes the
            // pending runnable.
            tvLoading.postDelayed(textRunnable, 300);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ivLoading.setVisibility(View.GONE);
            tvLoading.setVisibility(View.GONE);
            tvLoading.removeCallbacks(textRunnable);
        }
    }

    private class OpenFileChromeClient extends WebChromeClient {
        /**
         * These methods are not overrides: older WebViews look them up by name. Each shorter form
         * forwards to the three-argument one, which asks for a single file and ignores the accept
         * type and capture.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileInput(uploadMsg, null, false);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean allowMultiple = false;
            // On API 21 and above the array callback is stored and true is returned, promising an
            // answer. Otherwise false leaves the request to default handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    allowMultiple = true;
                }

                openFileInput(null, filePathCallback, allowMultiple);
                return true;
            }
            return false;
        }
    }

    @Override
    protected AppCrop getCrop() {
        return new AppCrop().setCrop(true);
    }

    private Runnable textRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds a dot every 200 ms and cycles: once the text contains "...", those dots are
            // removed before the next one is added, so "X..." becomes "X.". The runnable
            // reschedules itself until onPageFinished removes it.
            String currentText = tvLoading.getText().toString();
            if (currentText.contains("...")) {
                tvLoading.setText(currentText.replace("...", ""));
            }
            tvLoading.append(".");
            tvLoading.postDelayed(textRunnable, 200);
        }
    };
}
