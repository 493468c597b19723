package com.lc.ltourseller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.fenrilio.helper.entity.AppCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the album, crops it when getCrop() asks, and hands the file's path to
 * resultPhotoPath with the ImageView given to startAlbum.
 */
public abstract class BasePicActivity extends BaseActivity {
    /**
     * Both codes come back to onActivityResult below, so they must stay distinct.
     */
    private static final int REQUEST_ALBUM = 1001;
    private static final int REQUEST_CROP = 1002;
    /**
     * Held from startAlbum until the picture comes back, and passed on to resultPhotoPath
     * unchanged.
     */
    private ImageView imageView;

    protected void startAlbum(ImageView imageView) {
        this.imageView = imageView;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Null or a crop of false: the picked picture is used as it is.
     */
    protected AppCrop getCrop() {
        return null;
    }

    protected abstract void resultPhotoPath(ImageView imageView, String path);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or one with no result intent, ends here and resultPhotoPath is
        // not called.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // A new name for each result in the app's cache dir, pic_ followed by the current
            // millis and .jpg; nothing in this class deletes these files.
            File photoFile = new File(getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
            if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                AppCrop crop = getCrop();
                if (crop != null && crop.isCrop()) {
                    // The crop screen reads the picked content itself and returns the cut picture.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(data.getData(), "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("crop", "true");
                    // The cut picture comes back as a Bitmap in the "data" extra, which the
                    // REQUEST_CROP branch reads.
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CROP);
                    return;
                }
                // The picked content is copied to a file of our own, whatever provider it came from.
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(photoFile);
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, so the loop stops there.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                resultPhotoPath(imageView, photoFile.getPath());
            } else if (requestCode == REQUEST_CROP && data.getParcelableExtra("data") != null) {
                // The crop is written as JPEG at quality 90 into a cache file, like an uncropped
                // pick.
                OutputStream out = new FileOutputStream(photoFile);
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                resultPhotoPath(imageView, photoFile.getPath());
            }
        } catch (Exception e) {
            // Any failure is only logged, and resultPhotoPath is then not called.
            e.printStackTrace();
        }
    }
}
