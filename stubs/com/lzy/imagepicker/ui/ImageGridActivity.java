// Stands in for ImagePicker's ImageGridActivity (com.lzy.imagepicker): hands on to the system image picker and
// returns its answer, the picked images as ImagePicker items under EXTRA_RESULT_ITEMS and as the intent's data.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final int REQUEST_PICK = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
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
        ArrayList<ImageItem> items = new ArrayList<>();
        int limit = ImagePicker.getInstance().getSelectLimit();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && items.size() < limit; i++) {
                items.add(item(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            items.add(item(data.getData()));
        }
        Intent result = new Intent();
        result.setData(data.getData());
        result.putExtra(EXTRA_RESULT_ITEMS, items);
        setResult(RESULT_OK, result);
        finish();
    }

    private static ImageItem item(Uri uri) {
        ImageItem item = new ImageItem();
        item.path = uri.toString();
        return item;
    }
}
