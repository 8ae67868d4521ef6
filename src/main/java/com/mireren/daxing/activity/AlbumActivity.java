/*
 * Picks pictures from the device's images. Callers set PublicWay.num to the most pictures they
 * take, usually empty Bimp.tempSelectBitmap first, and start this screen for a result; on "done"
 * every chosen picture is appended to Bimp.tempSelectBitmap as an ImageItem (path and a scaled
 * bitmap) and RESULT_OK is returned. Back returns RESULT_CANCELED with the list left as it was.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.ImageItem;
import com.mireren.daxing.utils.PublicWay;
import com.mireren.daxing.utils.StatusBarCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {
    /**
     * Longest side, in pixels, of the bitmaps handed back to the caller.
     */
    private static final int MAX_SIDE = 1080;

    private ImageView imgBack;
    private TextView tvDone;
    private GridView gvAlbum;
    /**
     * Every readable image path found by loadImages, newest first. It is filled once in onCreate
     * before the adapter is attached, and grid positions index straight into it.
     */
    private final List<String> imagePaths = new ArrayList<>();
    /**
     * Ticked paths in tap order, which is also the order they are appended to
     * Bimp.tempSelectBitmap. The click handler refuses additions at PublicWay.num entries, so this
     * list never grows past that size.
     */
    private final List<String> selectedPaths = new ArrayList<>();
    private AlbumAdapter albumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_album_screens);
        imgBack = (ImageView) findViewById(R.id.img_album_back);
        tvDone = (TextView) findViewById(R.id.tv_album_done);
        gvAlbum = (GridView) findViewById(R.id.gv_album);

        // The query runs before the adapter is set, so the grid's first getCount already sees
        // every path.
        loadImages();
        albumAdapter = new AlbumAdapter();
        gvAlbum.setAdapter(albumAdapter);
        gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                // Tapping a ticked picture always unticks it, even at the limit. Example: with
                // PublicWay.num 3 and three ticked, a fourth tap only shows the album_max toast
                // and changes nothing. If PublicWay.num is 0 or less, nothing can ever be ticked.
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else if (selectedPaths.size() >= PublicWay.num) {
                    Toast.makeText(AlbumActivity.this, getString(R.string.album_max, PublicWay.num), Toast.LENGTH_SHORT).show();
                } else {
                    selectedPaths.add(path);
                }
                // getView reads the ticks from selectedPaths, so every visible checkbox must be
                // redrawn after a change.
                albumAdapter.notifyDataSetChanged();
                showDone();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bitmaps are decoded only here, so pictures unticked before Done cost no decode.
                // An item is still appended when decodeScaled returns null for a file
                // BitmapFactory cannot read.
                for (String path : selectedPaths) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    item.setBitmap(decodeScaled(path));
                    Bimp.tempSelectBitmap.add(item);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        // Shows the zero count before the first tap.
        showDone();
    }

    private void showDone() {
        // The label takes two values: the number ticked and the limit PublicWay.num.
        tvDone.setText(getString(R.string.album_done, selectedPaths.size(), PublicWay.num));
    }

    /**
     * Newest first, from the device's image store.
     */
    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the file-path column is read, and rows come sorted by DATE_ADDED descending.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows with no path, or whose file no longer exists, are skipped, so every
                    // kept path can be opened by Glide.
                    if (path != null && new File(path).exists()) {
                        imagePaths.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The first pass only reads the size. The sample size then doubles until both sides fit
     * MAX_SIDE. Example: 4000×3000 tries 1 (4000>1080), then 2 (2000>1080), then 4 (1000 and 750),
     * so the result is about 1000×750. If the size cannot be read, outWidth and outHeight are -1,
     * the loop never runs and the second decode returns null.
     */
    private Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Rows are recycled through convertView, so the checkbox state is re-set on every call;
     * otherwise a reused row would keep another picture's tick.
     */
    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_album_image_screens, parent, false);
            }
            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_album_image);
            CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cb_album_check);
            String path = imagePaths.get(position);
            // Glide is tied to this activity, so its loads follow the screen's lifecycle.
            Glide.with(AlbumActivity.this).load(new File(path)).into(ivImage);
            cbCheck.setChecked(selectedPaths.contains(path));
            return convertView;
        }
    }
}
