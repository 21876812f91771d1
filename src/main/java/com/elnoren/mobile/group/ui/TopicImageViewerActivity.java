/*
 * Converts mixed image entries into TopicImage parcels and passes them through the intent with the
 * start position and the view-original flag. It pages them with a FragmentStatePagerAdapter that
 * builds one ImagePreviewController per position. A back press goes first to the page on screen,
 * which may consume it.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import a.f.n.base.BaseProtectionActivity;
import app.group.listener.ImagePreviewController;
import app.note.NoteArgs;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of pictures (TopicImage items or image addresses) full screen, one picture viewer
 * page each, starting at the given position.
 */
public class TopicImageViewerActivity extends BaseProtectionActivity {
    /**
     * Kept as a field so getCurrentPage can compare pages with the current item.
     */
    private ViewPager pager;

    /** canCheckOriginal: a thumbnail can be swapped for its original ("view original"). */
    public static void start(Context context, List<?> images, int position, boolean canCheckOriginal) {
        // TopicImage entries are kept as they are; any other entry becomes its String.valueOf as
        // the image URL. Its position is the index among items so far, so ["a", "b"] gives
        // positions 0 and 1.
        ArrayList<TopicImage> items = new ArrayList<>();
        for (Object image : images) {
            if (image instanceof TopicImage) {
                items.add((TopicImage) image);
            } else {
                TopicImage item = new TopicImage();
                item.setImgUrl(String.valueOf(image));
                item.setPosition(items.size());
                items.add(item);
            }
        }
        Intent intent = new Intent(context, TopicImageViewerActivity.class);
        intent.putParcelableArrayListExtra("images", items);
        intent.putExtra("position", position);
        intent.putExtra(ImagePreviewController.KEY_CAN_CHECK_ORI_IMG, canCheckOriginal);
        context.startActivity(intent);
    }

    /**
     * Same as start.
     */
    public static void startViewer(Context context, List<?> images, int position, boolean canCheckOriginal) {
        start(context, images, position, canCheckOriginal);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_image_viewer);
        final List<TopicImage> images = getIntent().getParcelableArrayListExtra("images");
        final boolean canCheckOriginal = getIntent().getBooleanExtra(ImagePreviewController.KEY_CAN_CHECK_ORI_IMG, false);
        pager = findViewById(R.id.vpImages);
        // FragmentStatePagerAdapter drops pages far from the current one and keeps only their
        // state, so long lists stay light.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putParcelable(ImagePreviewController.KEY_IMAGE_ITEM, images.get(position));
                // The offset stored here is how getCurrentPage later tells the pages apart.
                args.putInt(ImagePreviewController.KEY_OFFSET, position);
                args.putInt(ImagePreviewController.KEY_TOTAL_COUNT, images.size());
                args.putBoolean(ImagePreviewController.KEY_CAN_CLICK_CLOSE, true);
                args.putBoolean(ImagePreviewController.KEY_CAN_CHECK_ORI_IMG, canCheckOriginal);
                args.putInt(NoteArgs.KEY_SOURCE_TYPE, ImagePreviewController.SOURCE_TYPE_TOPIC);
                return ImagePreviewController.newInstance(args);
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        // Without a position the first picture shows.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /** The page on screen. */
    public ImagePreviewController getCurrentPage() {
        // The adapter also keeps neighbouring pages, so a page must be visible and its offset must
        // match the current item.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImagePreviewController && fragment.isVisible()
                    && fragment.getArguments().getInt(ImagePreviewController.KEY_OFFSET) == pager.getCurrentItem()) {
                return (ImagePreviewController) fragment;
            }
        }
        // Null when no page matches, for example before the pager has built its fragments.
        return null;
    }

    @Override
    public void onBackPressed() {
        ImagePreviewController page = getCurrentPage();
        // The page returns true when it has handled the back press; otherwise the screen closes as
        // usual.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
