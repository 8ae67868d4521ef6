/*
 * Picks images with the system's ACTION_GET_CONTENT picker and returns them to the caller as local
 * file paths. openActivity starts this screen for a result, and onCreate launches the picker at
 * once. onActivityResult collects the picked Uris from ClipData or getData, up to the count
 * allowed. It turns each one into a path with toLocalPath and puts the list under
 * ImageSelectorUtils.SELECT_RESULT. A cancelled or empty pick returns RESULT_CANCELED and no list.
 */
package com.mireren.daxing.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mireren.daxing.imageselector.utils.ImageSelectorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片选择页：交给系统的图片选择器选图，把选中的图片复制到缓存目录，
 * 以文件路径列表（ImageSelectorUtils.SELECT_RESULT）返回给调用者
 */
public class ImageSelectorActivity extends Activity {

    private static final String KEY_IS_SINGLE = "is_single";
    private static final String KEY_MAX_SELECT_COUNT = "max_select_count";
    private static final int REQUEST_PICK = 0x11;

    private boolean isSingle;
    private int mMaxCount;

    /**
     * The result comes back to the caller's onActivityResult under its own requestCode. A
     * maxSelectCount of 0 or less means no limit unless isSingle is set.
     */
    public static void openActivity(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(KEY_IS_SINGLE, isSingle);
        intent.putExtra(KEY_MAX_SELECT_COUNT, maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSingle = getIntent().getBooleanExtra(KEY_IS_SINGLE, false);
        mMaxCount = getIntent().getIntExtra(KEY_MAX_SELECT_COUNT, 0);
        // The picker is launched only on first creation. After re-creation, the earlier pick still
        // delivers its result, and a second launch would open another picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // EXTRA_ALLOW_MULTIPLE is only a hint: a picker may still return several items, which
            // the limit below trims.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !isSingle);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Multi-item picks arrive in ClipData and single picks in getData; when ClipData is
        // present, getData is not read.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Example: with isSingle false and maxCount 3, picking 5 images keeps the first 3. With
        // maxCount 0 all 5 are kept, and with isSingle true only the first.
        int limit = isSingle ? 1 : (mMaxCount > 0 ? mMaxCount : Integer.MAX_VALUE);
        ArrayList<String> images = new ArrayList<>();
        for (Uri uri : uris) {
            if (images.size() >= limit) {
                break;
            }
            // The index is the number of paths kept so far, so files copied in the same
            // millisecond still get different names.
            String path = toLocalPath(uri, images.size());
            // A Uri that cannot be copied is skipped and does not count toward the limit, so a
            // later image can take its place.
            if (path != null) {
                images.add(path);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, images);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * file:// 直接取路径；其它 Uri 复制到缓存目录里的一个文件
     */
    private String toLocalPath(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Every copy is named with .jpg, whatever the real image type is.
        File out = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // openInputStream can return null, and that counts as a failed copy.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed in finally, on success or failure. An IOException from the
            // input close skips the output close.
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
