/*
 * Shows the image from file_path, swaps in a rotated copy on each rotate tap, and adds one button
 * for each menu entry. A tap on any of these buttons saves the current bitmap to the output path
 * and closes the screen. Callers start it through launch, which fills the extras that onCreate
 * reads back. A failed save closes the screen without calling setResult here.
 */
package com.elnoren.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ImageLoader;

import com.elnoren.mobile.R;

import java.util.ArrayList;

/**
 * Edits an image ("file_path"): the edit is a quarter turn. Each entry of "menuItem" (with
 * "showMenu" 1) saves the result to "extra_output" and hands it back: "save_file_path",
 * "image_is_edit" and the chosen entry as "resultType". Without a menu one "done" entry does it.
 */
public class EditImageActivity extends BaseProtectionActivity {
    /**
     * The bitmap that is shown and saved. Each rotation replaces it with a new one, so it always
     * holds the latest turn.
     */
    private Bitmap image;
    /**
     * Goes back as image_is_edit. The first rotation sets it and nothing clears it, so four turns
     * still count as an edit.
     */
    private boolean edited;

    /**
     * launch puts no menuItem extra, so a screen started this way always shows the single done
     * button.
     */
    public static void launch(Activity activity, int showMenu, String outputPath, String filePath, int requestCode) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra("showMenu", showMenu);
        intent.putExtra("file_path", filePath);
        intent.putExtra("extra_output", outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // decodeFile reads the image at its stored size, with no sampling.
        image = BitmapFactory.decodeFile(getIntent().getStringExtra("file_path"));
        final ImageView view = findViewById(R.id.ivEditImage);
        view.setImageBitmap(image);
        findViewById(R.id.btnRotate).setOnClickListener(v -> {
            // Each tap turns the current bitmap 90 degrees into a new bitmap with width and height
            // swapped, so 800x600 becomes 600x800. The filter flag smooths the resampled pixels.
            Matrix turn = new Matrix();
            turn.postRotate(90);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), turn, true);
            edited = true;
            view.setImageBitmap(image);
        });
        ArrayList<String> menu = getIntent().getStringArrayListExtra("menuItem");
        // The menu is used only when showMenu is exactly 1 and menuItem is present. Otherwise one
        // button with the done string is used, so there is always at least one button.
        if (getIntent().getIntExtra("showMenu", 0) != 1 || menu == null) {
            menu = new ArrayList<>();
            menu.add(getString(R.string.edit_image_done));
        }
        LinearLayout actions = findViewById(R.id.llEditMenu);
        for (final String item : menu) {
            Button button = new Button(this);
            button.setText(item);
            // The text of the tapped button goes back as resultType.
            button.setOnClickListener(v -> finishWith(item));
            actions.addView(button);
        }
    }

    private void finishWith(String resultType) {
        String output = getIntent().getStringExtra("extra_output");
        // On a failed save the screen closes at once and no result is set here.
        if (!ImageLoader.saveBitmap(image, output)) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("save_file_path", output)
                .putExtra("image_is_edit", edited).putExtra("resultType", resultType));
        finish();
    }
}
