/*
 * Sorts the passed list with ImageTokenTimeComparator and pages through it with a ViewPager whose
 * pages are plain ImageViews decoded from each item's path, keeping an index label in step. The
 * original checkbox starts from the first item's isUploadOriginal flag. While it is ticked, each
 * page change rewrites the checkbox label with that picture's file size in KB. The static
 * accessors expose originalChecked, selectionChanged, the checkbox, the pager and the list to code
 * outside the class, such as the listener set on the checkbox. Done returns the list and the
 * changed flag; back returns no result.
 */
package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.group.listener.AlbumOriginalClickListener;
import app.group.listener.ImageTokenTimeComparator;

import com.elnoren.mobile.R;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The pictures picked (extra "selectedItems", newest first) paged one by one, with "原图": ticked,
 * every picture is sent in its original size, and the shown one's size is told. "完成" returns the
 * pictures as "selectedItems" with "changed".
 */
public class AlbumPreviewActivity extends AppCompatActivity {
    private ArrayList<ImageItem> selectedItems;
    private ViewPager viewPager;
    private CheckBox originalCheckBox;
    /**
     * Mirrors the checkbox; only onCreate and setOriginalChecked set it, and page changes read it.
     */
    private boolean originalChecked;
    /**
     * Only setSelectionChanged sets it; it is returned as "changed".
     */
    private boolean selectionChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);
        selectedItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("selectedItems");
        // Sorted in place, so the list returned by done keeps this order.
        Collections.sort(selectedItems, new ImageTokenTimeComparator(this));
        viewPager = findViewById(R.id.vpAlbumPreview);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return selectedItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity is the test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(AlbumPreviewActivity.this);
                // Decoded from the file each time a page is built.
                image.setImageBitmap(BitmapFactory.decodeFile(selectedItems.get(position).getImagePath()));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Destroyed pages leave the container, so it only holds the pages the pager keeps
                // alive.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The size label follows the page only while original is ticked.
                if (originalChecked) {
                    setCurrentItem(AlbumPreviewActivity.this, position);
                }
                showIndex();
            }
        });
        originalCheckBox = findViewById(R.id.cbOriginal);
        // An empty list starts unticked; otherwise the first item's flag stands for the whole
        // selection.
        originalChecked = !selectedItems.isEmpty() && selectedItems.get(0).isUploadOriginal();
        originalCheckBox.setChecked(originalChecked);
        if (originalChecked) {
            // The pager starts on page 0, so the first picture's size is shown at once.
            setCurrentItem(this, viewPager.getCurrentItem());
        }
        originalCheckBox.setOnClickListener(new AlbumOriginalClickListener(this));
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            // The list is returned whether or not anything changed; the caller reads "changed" to
            // tell.
            setResult(RESULT_OK, new Intent().putExtra("selectedItems", selectedItems).putExtra("changed", selectionChanged));
            finish();
        });
        showIndex();
    }

    private void showIndex() {
        ((TextView) findViewById(R.id.tvPreviewIndex)).setText((viewPager.getCurrentItem() + 1) + "/" + selectedItems.size());
    }

    public static CheckBox getOriginalCheckBox(AlbumPreviewActivity activity) {
        return activity.originalCheckBox;
    }

    public static ArrayList<ImageItem> getSelectedItems(AlbumPreviewActivity activity) {
        return activity.selectedItems;
    }

    public static void setOriginalChecked(AlbumPreviewActivity activity, boolean checked) {
        activity.originalChecked = checked;
    }

    public static void setSelectionChanged(AlbumPreviewActivity activity, boolean changed) {
        activity.selectionChanged = changed;
    }

    public static ViewPager getViewPager(AlbumPreviewActivity activity) {
        return activity.viewPager;
    }

    /** The picture shown while "原图" is ticked: its original size is told. */
    public static void setCurrentItem(AlbumPreviewActivity activity, int position) {
        // Size in bytes, divided by 1024 and floored but never below 1: 300 bytes shows 1, 2,560
        // bytes shows 2. File.length() gives 0 for a missing file, which also shows 1.
        long size = new File(activity.selectedItems.get(position).getImagePath()).length();
        activity.originalCheckBox.setText(activity.getString(R.string.album_original_size, Math.max(1, size / 1024)));
    }

    public static void clearOriginalSelection(AlbumPreviewActivity activity) {
        // Back to the plain label without a size.
        activity.originalCheckBox.setText(R.string.album_original);
    }
}
