/*
 * Editable document shown as a vertical column of text boxes and images inside a scroll view. The
 * column starts with one empty box. lastFocusEdit follows the box that last gained focus or was
 * last added, and insertImage uses it to choose where to split. Images carry their path as a view
 * tag, which buildEditData reads back while walking the column in order.
 */
package com.mireren.daxing.rich_text;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑器：竖排的一串输入框和图片。insertImage 在光标处把当前输入框一分为二并插入图片；
 * buildEditData 按顺序取出每段文字或每张图片的路径。
 */
public class RichTextEditor extends ScrollView {

    /**
     * The ScrollView's only child; every box and image lives in this column, and the indexes in
     * the public methods refer to it.
     */
    private final LinearLayout allLayout;
    /**
     * Box that insertImage splits; set by focus changes and by addEditTextAtIndex, and checked
     * against the column because it may have been removed.
     */
    private EditText lastFocusEdit;
    private final OnFocusChangeListener focusListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Shared by every box; gaining focus makes that box the insertion target, while losing
        // focus changes nothing.
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (EditText) v;
                }
            }
        };
        // Starts with one empty box so there is always a target for typing and inserting.
        EditText firstEdit = createEditText();
        allLayout.addView(firstEdit, editParams());
        lastFocusEdit = firstEdit;
    }

    private EditText createEditText() {
        EditText editText = new EditText(getContext());
        // A null background drops the default EditText background.
        editText.setBackground(null);
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    private LinearLayout.LayoutParams editParams() {
        // Fresh params for each child: full width, height from content; image views use the same
        // shape.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private ImageView createImageView(String imagePath) {
        ImageView imageView = new ImageView(getContext());
        // With adjustViewBounds, the wrap_content height follows the image's aspect ratio at full
        // width.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // buildEditData returns this tag for the image; an image with no path or an empty one is
        // left out there.
        imageView.setTag(R.id.rich_text_image_path, imagePath);
        return imageView;
    }

    /**
     * 子视图个数，即追加到末尾时的下标。
     */
    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence editStr) {
        EditText editText = createEditText();
        editText.setText(editStr);
        allLayout.addView(editText, index, editParams());
        // The new box becomes the insertion target without taking focus.
        lastFocusEdit = editText;
    }

    /**
     * 在 index 处加入一张图片，imagePath 可以是本地路径或网址。
     */
    public void addImageViewAtIndex(int index, String imagePath) {
        ImageView imageView = createImageView(imagePath);
        // Glide loads asynchronously, so the view may stay empty until the load finishes.
        Glide.with(getContext()).load(imagePath).into(imageView);
        allLayout.addView(imageView, index, editParams());
    }

    private void addImageViewAtIndex(int index, Bitmap bmp, String imagePath) {
        ImageView imageView = createImageView(imagePath);
        // Shows the given bitmap as is; the path is kept only as the tag.
        imageView.setImageBitmap(bmp);
        allLayout.addView(imageView, index, editParams());
    }

    /**
     * 在当前输入框的光标处插入图片。
     */
    public void insertImage(Bitmap bitmap, String imagePath) {
        // With no target box, or a target no longer in the column, the image and a fresh empty box
        // go at the end instead.
        if (lastFocusEdit == null || allLayout.indexOfChild(lastFocusEdit) < 0) {
            addImageViewAtIndex(getLastIndex(), bitmap, imagePath);
            addEditTextAtIndex(getLastIndex(), "");
            return;
        }
        String lastEditStr = lastFocusEdit.getText().toString();
        int cursorIndex = lastFocusEdit.getSelectionStart();
        // getSelectionStart is -1 when the box has no selection; the image then goes after all of
        // its text.
        if (cursorIndex < 0) {
            cursorIndex = lastEditStr.length();
        }
        // Example: text HelloWorld with the cursor at 5 leaves Hello here, puts the image below it
        // and moves World into a new box below the image.
        String editStr1 = lastEditStr.substring(0, cursorIndex);
        String editStr2 = lastEditStr.substring(cursorIndex);
        // Index taken before inserting, so +1 and +2 place the image and the new box directly
        // after this box.
        int lastEditIndex = allLayout.indexOfChild(lastFocusEdit);
        lastFocusEdit.setText(editStr1);
        addImageViewAtIndex(lastEditIndex + 1, bitmap, imagePath);
        addEditTextAtIndex(lastEditIndex + 2, editStr2);
        // addEditTextAtIndex has already made the new lower box the target, so focus and cursor go
        // to the start of the moved text.
        lastFocusEdit.requestFocus();
        lastFocusEdit.setSelection(0);
    }

    /**
     * 按显示顺序取出全部内容：输入框给出 inputStr，图片给出 imagePath。
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int index = 0; index < allLayout.getChildCount(); index++) {
            View itemView = allLayout.getChildAt(index);
            EditData itemData = new EditData();
            if (itemView instanceof EditText) {
                // Every box counts, blank ones too, so blank boxes give entries with an empty
                // string.
                itemData.inputStr = ((EditText) itemView).getText().toString();
            } else if (itemView instanceof ImageView) {
                Object tag = itemView.getTag(R.id.rich_text_image_path);
                // Images without a usable path are skipped, so list positions need not match child
                // indexes.
                if (tag == null || TextUtils.isEmpty(tag.toString())) {
                    continue;
                }
                itemData.imagePath = tag.toString();
            }
            dataList.add(itemData);
        }
        return dataList;
    }

    /**
     * 一段内容：文字或图片二者之一。
     */
    public static class EditData {
        /**
         * Only one of the two fields is set per entry; the other stays null.
         */
        public String inputStr;
        public String imagePath;
    }
}
