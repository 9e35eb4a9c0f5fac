/*
 * Lists the saved pictures and starts a new edit. Each onResume rebuilds the list from the files
 * in the app's external folder, sorted by descending name. The pick button sends an ACTION_PICK
 * request for any image under request code PICK_PHOTO. onActivityResult decodes the chosen image
 * into AppConfig.currentBitmap and opens BikeActivity only if decoding produced a bitmap.
 */
package ixlatra.bikephotoeditor.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ixlatra.bikephotoeditor.AppConfig;
import ixlatra.bikephotoeditor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

/**
 * The start and home screen: the saved creations, newest first, and a button to pick a photo.
 */
public class MyCreation extends AppCompatActivity {

    /**
     * onActivityResult matches this request code to tell the photo pick apart from other results.
     */
    private static final int PICK_PHOTO = 2;
    LinearLayout creationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        creationList = findViewById(R.id.creations);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so a picture saved on a later screen shows up on
        // return.
        showCreations();
    }

    private void showCreations() {
        // Cleared first, or else each resume would append the same files again.
        creationList.removeAllViews();
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConfig.appName).listFiles();
        // listFiles gives null when the folder doesn't exist yet, e.g. before the first save; the
        // list then stays empty.
        if (files == null) {
            return;
        }
        // Saved names are the date and time, so reverse name order is newest first.
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setImageURI(Uri.fromFile(file));
            creationList.addView(imageView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives with RESULT_CANCELED and null data and ends here, leaving this
        // screen in front.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data it can't decode, and the check below treats that
            // the same as a read failure.
            AppConfig.currentBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            AppConfig.currentBitmap = null;
        }
        if (AppConfig.currentBitmap != null) {
            startActivity(new Intent(this, BikeActivity.class));
        }
    }
}
