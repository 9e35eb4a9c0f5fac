/*
 * Runs the photo editing screen. It shows AppConfig.currentBitmap and lets the user tint it with
 * ColorFilters presets, lay a see-through overlay image over it, and drop image or text stickers
 * onto mainFrame. The effect, overlay and sticker tabs each toggle their own panel, and the text
 * tab opens TextEditDialog; every tab, close and effect click goes through the single onClick
 * switch. The dialog styles a TextView, turns its frame into a cropped bitmap, and adds that
 * bitmap as a StickerView to the same frame and list that image stickers use. Done turns mainFrame
 * into a bitmap, writes it as a JPEG and opens ShareActivity only if the write succeeded.
 */
package ixlatra.bikephotoeditor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import ixlatra.bikephotoeditor.AppConfig;
import ixlatra.bikephotoeditor.R;
import ixlatra.bikephotoeditor.View.HorizontalListView;
import ixlatra.bikephotoeditor.adapter.ItemAdapter;
import ixlatra.bikephotoeditor.adapter.TextureAdapter;
import ixlatra.bikephotoeditor.model.DrawableItem;
import ixlatra.bikephotoeditor.utils.FontAdapter;
import ixlatra.bikephotoeditor.utils.FontProvider;
import ixlatra.bikephotoeditor.utils.OnDeselectListener;
import ixlatra.bikephotoeditor.utils.ShaderFactory;
import ixlatra.bikephotoeditor.utils.StickerAdapter;
import ixlatra.bikephotoeditor.utils.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own click listener, so bindViews and bindEffectButtons register it on every
 * tab, close and effect view. The one onClick method then tells them apart by view id.
 */
public class Edit_activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both the done click and finishAndShare set this to true. Because it is public static it
     * outlives this instance, and nothing in this class sets it back to false.
     */
    public static boolean isDone = false;
    /**
     * Each effect ImageView doubles as a preview thumbnail: bindEffectButtons tints it with the
     * same ColorFilters call that clicking it applies to imageDisplay. The numbering skips 3 and
     * 8.
     */
    ImageView imageDisplay, effect7Button, effect1Button, effect2Button, originalButton, effect4Button, effect5Button,
            effect6Button, effect9Button, effect10Button, effect11Button, effect12Button, effect13Button, effect14Button,
            effect15Button, backButton, overlayImage, closeOverlayButton, closeStickerButton, textEditIcon,
            colorPickButton, textBackColorButton, randomButton, editTextButton;
    HorizontalScrollView effectList;
    /**
     * doneButton is a LinearLayout acting as a button. editLayerLayout and textSettingsLayout come
     * from the dialog layout, so they stay null until TextEditDialog.onCreate has run.
     */
    LinearLayout stickerPanel, overlayPanel, editLayerLayout, effectTab, overlayTab, stickerTab, textTab, textSettingsLayout, doneButton;
    /**
     * textureListView belongs to the dialog layout and is assigned only when a TextEditDialog is
     * created.
     */
    HorizontalListView stickerListView, overlayListView, textureListView;
    SeekBar overlaySeekBar;
    private TextEditDialog textDialog;
    /**
     * The one sticker in edit mode, or null until the first sticker is added. After that it is
     * never set back to null: each change calls setInEdit(false) on the old sticker, then
     * setInEdit(true) on the new one.
     */
    private StickerView selectedSticker;
    FrameLayout mainFrame, textFrame;
    /**
     * Holds image and text stickers in the order they were added. onBringToFront moves an entry to
     * the end, and onRemove takes a sticker out of both this list and mainFrame.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    ArrayList<Typeface> fontList;
    ArrayList<Integer> stickerIds;
    ArrayList<DrawableItem> overlayItems;
    /**
     * Turns off edit mode on the current sticker but keeps the reference, so the next selection
     * still clears it first. Called on a tap on mainFrame itself and on every tab, text and done
     * click.
     */
    OnDeselectListener deselectListener = new OnDeselectListener() {
        @Override
        public void onDeselect() {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    };
    private StickerAdapter stickerAdapter;

    /*These are all the UI components of the custom text dialog
    which i'm maintaining inside the edit activity*/
    TextView displayedText, confirmTextView, textCloseView;
    private EditText textInput;
    RadioGroup textStyleGroup;
    private SeekBar opacitySeekBar, sizeSeekBar;
    private Spinner fontSpinner;
    private FontAdapter fontAdapter;
    private TextureAdapter textureAdapter;
    private ArrayList<String> textureNames;
    private Shader textShader;
    /**
     * textContent holds the last text confirmed in the dialog, and the random-shader button writes
     * it back into the TextView. textString is read once, in the dialog's onCreate, before any
     * text is entered.
     */
    public String textContent, textString;

    /**
     * textColor only seeds the color pickers.
     */
    private int textWidth, textHeight, textColor = Color.WHITE;
    /**
     * Follows the dialog's size seek bar. Its start value of 30 matches the progress the dialog
     * sets on that bar.
     */
    int textSize = 30;
    private ShaderFactory shaderFactory;
    /**
     * One generator shared by every press of the random-shader button.
     */
    private Random random = new Random();
    /**
     * The dialog's text frame as a cropped bitmap. It is set just before addTextSticker reads it.
     */
    public Bitmap textBitmap;
    /**
     * Resource id of the sticker most recently picked from the list.
     */
    private Integer selectedResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity);
        // Adds the fullscreen flag to the window after the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindViews();
        bindEffectButtons();
    }

    /**
     * Runs on every sticker-tab click. Each run rebuilds stickerIds and builds a new adapter and
     * item listener. Stickers already on mainFrame stay as they are.
     */
    private void initStickerList() {
        populateStickers();
        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerListView.setAdapter(stickerAdapter);
        stickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Takes edit mode from the previous sticker, if there is one, before handing it to the
            // new sticker. This keeps at most one sticker in edit mode.
            private void selectSticker(StickerView sticker) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = sticker;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new StickerView is built on each tap, so tapping the same item twice gives two
                // separate stickers.
                final StickerView sticker = new StickerView(Edit_activity.this);
                selectedResId = stickerIds.get(position);
                sticker.setImageResource(selectedResId);
                // The callbacks close over this particular sticker, so onRemove always removes the
                // sticker it was attached to.
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onSelect(StickerView view) {
                        // selectedSticker is already non-null here, because adding any sticker
                        // selects it and nothing clears the field afterwards.
                        selectedSticker.setInEdit(false);
                        selectedSticker = view;
                        selectedSticker.setInEdit(true);
                    }

                    @Override
                    public void onRemove() {
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onBringToFront(StickerView view) {
                        // Example: with the list [A, B, C], bringing A forward removes index 0 and
                        // appends it, giving [B, C, A]. For C, the index is 2, which equals size -
                        // 1, so the method returns and nothing changes.
                        int currentIndex = stickerViews.indexOf(view);
                        if (currentIndex == stickerViews.size() - 1) {
                            return;
                        }
                        // Removing first and then adding at the new size() puts the sticker at the
                        // end of the list.
                        StickerView v = (StickerView) stickerViews.remove(currentIndex);
                        stickerViews.add(stickerViews.size(), v);
                    }
                });
                // Full-size params make the sticker view cover the whole of mainFrame.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                // In a FrameLayout, a child added later draws above the earlier ones, so the new
                // sticker sits over the photo and any older stickers.
                mainFrame.addView(sticker, params);
                stickerViews.add(sticker);
                selectSticker(sticker);
            }
        });
    }

    /**
     * Finds the tab, panel, list and button views and registers this activity as the click
     * listener for the tabs, done and close views.
     */
    private void bindViews() {
        imageDisplay = findViewById(R.id.image_display);
        // AppConfig.currentBitmap must be set before this activity starts. Otherwise the image view
        // shows nothing.
        imageDisplay.setImageBitmap(AppConfig.currentBitmap);
        effectTab = findViewById(R.id.effect);
        effectTab.setOnClickListener(Edit_activity.this);
        overlayTab = findViewById(R.id.overlay);
        overlayTab.setOnClickListener(Edit_activity.this);
        stickerTab = findViewById(R.id.sticker);
        stickerTab.setOnClickListener(Edit_activity.this);
        textTab = findViewById(R.id.text);
        textTab.setOnClickListener(Edit_activity.this);
        effectList = findViewById(R.id.effectlist);
        stickerPanel = findViewById(R.id.liststicker);
        closeStickerButton = findViewById(R.id.closesticker);
        closeStickerButton.setOnClickListener(Edit_activity.this);
        stickerListView = findViewById(R.id.fmsticker);
        mainFrame = findViewById(R.id.main1);
        // A tap on an empty part of the frame only leaves edit mode; it does not change the
        // selection.
        mainFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deselectListener.onDeselect();
            }
        });

        backButton = findViewById(R.id.back);
        // Sends the on-screen back button through onBackPressed, so it acts like the system back
        // key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        overlayPanel = findViewById(R.id.overlay_list);
        overlaySeekBar = findViewById(R.id.overlay_seekbar);
        overlayImage = findViewById(R.id.overlayimage);
        overlayListView = findViewById(R.id.fmoverlay);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(Edit_activity.this);
        closeOverlayButton = findViewById(R.id.close_overlay);
        closeOverlayButton.setOnClickListener(Edit_activity.this);
    }

    /**
     * Used by the text and done clicks, which leave no panel open.
     */
    private void hideAllPanels() {
        stickerPanel.setVisibility(View.GONE);
        effectList.setVisibility(View.GONE);
        overlayPanel.setVisibility(View.GONE);
    }

    /**
     * Each of these three helpers hides the two panels other than the one its tab toggles, so only
     * one panel is open at a time.
     */
    private void hideOverlayAndStickerPanels() {
        overlayPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
    }

    private void hideStickerAndEffectPanels() {
        stickerPanel.setVisibility(View.GONE);
        effectList.setVisibility(View.GONE);
    }

    private void hideEffectAndOverlayPanels() {
        effectList.setVisibility(View.GONE);
        overlayPanel.setVisibility(View.GONE);
    }

    /**
     * Draws mainFrame to a bitmap, publishes it in AppConfig.finalBitmap, saves it, and shows a
     * toast in place of the share screen if the save fails.
     */
    private void finishAndShare() {
        isDone = true;
        // finalBitmap is null if mainFrame was fully transparent. AppConfig.finalBitmap then holds
        // null, and the compress call in saveBitmapToStorage throws inside its try block, where it
        // is caught. A picture that was not written opens no share screen.
        Bitmap finalBitmap = captureView(mainFrame);
        // The bitmap is published before the save, so AppConfig.finalBitmap holds it even when the
        // save fails.
        AppConfig.finalBitmap = finalBitmap;
        if (!saveBitmapToStorage(finalBitmap)) {
            Toast.makeText(Edit_activity.this, "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }
        // finish() is not called, so this activity stays on the back stack under ShareActivity.
        Intent intent = new Intent(Edit_activity.this, ShareActivity.class);
        startActivity(intent);
    }

    /**
     * Wires the 14 effect views. It then tints each thumbnail with the same filter that its click
     * case in onClick applies to imageDisplay.
     */
    private void bindEffectButtons() {
        originalButton = findViewById(R.id.original);
        originalButton.setOnClickListener(Edit_activity.this);
        effect1Button = findViewById(R.id.ef_1);
        effect1Button.setOnClickListener(Edit_activity.this);
        effect2Button = findViewById(R.id.ef_2);
        effect2Button.setOnClickListener(Edit_activity.this);
        effect4Button = findViewById(R.id.ef_4);
        effect4Button.setOnClickListener(Edit_activity.this);
        effect5Button = findViewById(R.id.ef_5);
        effect5Button.setOnClickListener(Edit_activity.this);
        effect6Button = findViewById(R.id.ef_6);
        effect6Button.setOnClickListener(Edit_activity.this);
        effect7Button = findViewById(R.id.ef_7);
        effect7Button.setOnClickListener(Edit_activity.this);
        effect9Button = findViewById(R.id.ef_9);
        effect9Button.setOnClickListener(Edit_activity.this);
        effect10Button = findViewById(R.id.ef_10);
        effect10Button.setOnClickListener(Edit_activity.this);
        effect11Button = findViewById(R.id.ef_11);
        effect11Button.setOnClickListener(Edit_activity.this);
        effect12Button = findViewById(R.id.ef_12);
        effect12Button.setOnClickListener(Edit_activity.this);
        effect13Button = findViewById(R.id.ef_13);
        effect13Button.setOnClickListener(Edit_activity.this);
        effect14Button = findViewById(R.id.ef_14);
        effect14Button.setOnClickListener(Edit_activity.this);
        effect15Button = findViewById(R.id.ef_15);
        effect15Button.setOnClickListener(Edit_activity.this);
        // The thumbnail filters are applied here once, and onClick repeats the same calls on
        // imageDisplay.
        ColorFilters.noFilter(originalButton);
        ColorFilters.grayscale(effect1Button);
        ColorFilters.fadeFilter(effect2Button);
        ColorFilters.vividFilter(effect4Button);
        ColorFilters.amberTint(effect5Button);
        ColorFilters.highKeyFilter(effect6Button);
        ColorFilters.lightenFilter(effect7Button);
        ColorFilters.softWarmFilter(effect9Button);
        ColorFilters.coolTone(effect10Button);
        ColorFilters.sepiaFilter(effect11Button);
        ColorFilters.highContrastFilter(effect12Button);
        ColorFilters.sunsetFilter(effect13Button);
        ColorFilters.warmTone(effect14Button);
        ColorFilters.shadowContrastFilter(effect15Button);
    }

    /**
     * The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException for a
     * width or height of 0. The result is cropped, so it may be smaller than the view or null.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view and all its children (the photo, overlay and stickers) into the
        // bitmap, using the view's local coordinates.
        view.draw(new Canvas(bitmap));
        return cropToContent(bitmap);
    }

    /**
     * Writes the bitmap as a JPEG at full quality into the AppConfig.appName folder under external
     * storage. It returns true only when compress reports success and no exception was thrown; any
     * exception is printed and gives false.
     */
    private boolean saveBitmapToStorage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/" + AppConfig.appName);
        // The return value of mkdirs is ignored. If the folder cannot be made, opening the output
        // stream throws, and the catch returns false.
        dir.mkdirs();

        // The pattern gives an eight-digit date, an underscore and a six-digit time. Two saves in
        // the same second get the same name, and the second overwrites the first.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String curTime = dateFormat.format(date);
        String file_name = curTime + ".jpeg";

        File file = new File(dir, file_name);
        File to = new File(dir, file_name);
        file.renameTo(to);

        String uriString = "file://" + sdCard.getAbsolutePath() + "/" + AppConfig.appName + "/" + file_name;
        Log.d("cache uri=", uriString);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 100 is the highest setting. flush and close run before the result is
            // checked, so on a false result the stream is already closed.
            boolean written = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            if (!written) {
                return false;
            }
            // The path is published only once the file is written.
            AppConfig.savedImagePath = (sdCard.getAbsolutePath() + "/" + AppConfig.appName + "/" + file_name);
            // The media scanner broadcast lets gallery apps find the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * List positions map straight to these entries, so the item at position 3 is R.mipmap.s4. The
     * list is rebuilt on every sticker-tab click.
     */
    private void populateStickers() {
        stickerIds = new ArrayList<>();
        stickerIds.add(R.mipmap.s1);
        stickerIds.add(R.mipmap.s2);
        stickerIds.add(R.mipmap.s3);
        stickerIds.add(R.mipmap.s4);
        stickerIds.add(R.mipmap.s5);
        stickerIds.add(R.mipmap.s6);
        stickerIds.add(R.mipmap.s7);
        stickerIds.add(R.mipmap.s8);
        stickerIds.add(R.mipmap.s9);
        stickerIds.add(R.mipmap.s10);
        stickerIds.add(R.mipmap.s11);
        stickerIds.add(R.mipmap.s12);
        stickerIds.add(R.mipmap.s13);
        stickerIds.add(R.mipmap.s14);
        stickerIds.add(R.mipmap.s15);
        stickerIds.add(R.mipmap.s16);
        stickerIds.add(R.mipmap.s17);
        stickerIds.add(R.mipmap.s18);
        stickerIds.add(R.mipmap.s19);
        stickerIds.add(R.mipmap.s20);
        stickerIds.add(R.mipmap.s21);
        stickerIds.add(R.mipmap.s22);
        stickerIds.add(R.mipmap.s23);
        stickerIds.add(R.mipmap.s24);
        stickerIds.add(R.mipmap.s25);
        stickerIds.add(R.mipmap.s26);
        stickerIds.add(R.mipmap.s27);
        stickerIds.add(R.mipmap.s28);
        stickerIds.add(R.mipmap.s29);
        stickerIds.add(R.mipmap.s30);
        stickerIds.add(R.mipmap.s31);
        stickerIds.add(R.mipmap.s32);
        stickerIds.add(R.mipmap.s33);
        stickerIds.add(R.mipmap.s34);
        stickerIds.add(R.mipmap.s35);
    }

    /**
     * Each DrawableItem pairs a list thumbnail with the drawable shown on overlayImage. The list
     * and a new ItemAdapter are rebuilt on every overlay-tab click, including the click that hides
     * the panel.
     */
    private void populateOverlays() {
        overlayItems = new ArrayList<>();
        overlayItems.add(new DrawableItem(R.drawable.none, R.drawable.trans));
        overlayItems.add(new DrawableItem(R.drawable.o_1, R.drawable.o_1));
        overlayItems.add(new DrawableItem(R.drawable.o_2, R.drawable.o_2));
        overlayItems.add(new DrawableItem(R.drawable.o_3, R.drawable.o_3));
        overlayItems.add(new DrawableItem(R.drawable.o_4, R.drawable.o_4));
        overlayItems.add(new DrawableItem(R.drawable.o_5, R.drawable.o_5));
        overlayItems.add(new DrawableItem(R.drawable.o_6, R.drawable.o_6));
        overlayItems.add(new DrawableItem(R.drawable.o_7, R.drawable.o_7));
        overlayItems.add(new DrawableItem(R.drawable.o_8, R.drawable.o_8));
        overlayItems.add(new DrawableItem(R.drawable.o_9, R.drawable.o_9));
        overlayItems.add(new DrawableItem(R.drawable.o_10, R.drawable.o_10));
        overlayItems.add(new DrawableItem(R.drawable.o_11, R.drawable.o_11));
        overlayItems.add(new DrawableItem(R.drawable.o_12, R.drawable.o_12));
        overlayItems.add(new DrawableItem(R.drawable.o_13, R.drawable.o_13));
        ItemAdapter itemAdapter = new ItemAdapter(Edit_activity.this, overlayItems);
        overlayListView.setAdapter(itemAdapter);
    }

    /**
     * Finds the smallest box holding every pixel with alpha above 0 and returns that part of the
     * bitmap, or null if every pixel is fully transparent. Example: in a 100x50 bitmap whose only
     * visible pixels are (10,5) and (20,8), left is 10, right 20, top 5, bottom 8, and the result
     * is an 11x4 bitmap starting at (10,5).
     */
    Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // top and left start past the last index, and right and bottom start at -1, so the first
        // visible pixel replaces all four.
        int top = height;
        int left = width;
        int right = -1;
        int bottom = -1;

        // getPixel is called once for each pixel, so the cost grows with width times height.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The pixel is a packed ARGB int. Since >> keeps the sign, the & 255 is needed: a
                // fully opaque pixel shifts to -1, and masking turns that into 255.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {   // pixel is not 100% transparent

                    if (x < left)
                        left = x;
                    if (x > right)
                        right = x;
                    if (y < top)
                        top = y;
                    if (y > bottom)
                        bottom = y;


                }
            }
        }

        // Only true when no pixel had alpha above 0, since the starting values are never replaced
        // in that case.
        if ((right < left) || (bottom < top))
            return null;
        // The bounds are inclusive, so the width is right - left + 1.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Tab cases close the other panels and turn off sticker edit mode before toggling their own
     * panel. Effect cases change only imageDisplay, so stickers and the overlay keep their own
     * colours.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.effect:
                hideOverlayAndStickerPanels();
                deselectListener.onDeselect();
                // Toggling means a second click on the same tab closes its panel.
                if (effectList.getVisibility() == View.VISIBLE) {
                    effectList.setVisibility(View.GONE);
                } else {
                    effectList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.original:
                ColorFilters.noFilter(imageDisplay);
                break;
            case R.id.ef_1:
                ColorFilters.grayscale(imageDisplay);
                break;
            case R.id.ef_2:
                ColorFilters.fadeFilter(imageDisplay);
                break;
            case R.id.ef_4:
                ColorFilters.vividFilter(imageDisplay);
                break;
            case R.id.ef_5:
                ColorFilters.amberTint(imageDisplay);
                break;
            case R.id.ef_6:
                ColorFilters.highKeyFilter(imageDisplay);
                break;
            case R.id.ef_7:
                ColorFilters.lightenFilter(imageDisplay);
                break;
            case R.id.ef_9:
                ColorFilters.softWarmFilter(imageDisplay);
                break;
            case R.id.ef_10:
                ColorFilters.coolTone(imageDisplay);
                break;
            case R.id.ef_11:
                ColorFilters.sepiaFilter(imageDisplay);
                break;
            case R.id.ef_12:
                ColorFilters.highContrastFilter(imageDisplay);
                break;
            case R.id.ef_13:
                ColorFilters.sunsetFilter(imageDisplay);
                break;
            case R.id.ef_14:
                ColorFilters.warmTone(imageDisplay);
                break;
            case R.id.ef_15:
                ColorFilters.shadowContrastFilter(imageDisplay);
                break;
            case R.id.overlay:
                hideStickerAndEffectPanels();
                deselectListener.onDeselect();
                if (overlayPanel.getVisibility() == View.VISIBLE) {
                    overlayPanel.setVisibility(View.GONE);
                } else {
                    overlayPanel.setVisibility(View.VISIBLE);
                }
                // The list is rebuilt even when this click has just hidden the panel.
                populateOverlays();
                // The listener is attached after this call. On the first overlay-tab click, this
                // reset therefore does not pass through it, and overlayImage keeps its current
                // alpha.
                overlaySeekBar.setProgress(100);
                overlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // Progress 100 gives an alpha of 100 / 650 ≈ 0.154; only progress 650
                        // would make the overlay fully opaque.
                        float transparency = progress / 650f;
                        overlayImage.setAlpha(transparency);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // The listener is replaced on each overlay-tab click and reads overlayItems as
                // last rebuilt.
                overlayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the drawable, the second constructor argument. The
                        // first entry maps to R.drawable.trans, which picks "no overlay".
                        overlayImage.setImageResource(overlayItems.get(position).getDrawableId());
                    }
                });
                break;
            case R.id.sticker:
                hideEffectAndOverlayPanels();
                deselectListener.onDeselect();
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                } else {
                    stickerPanel.setVisibility(View.VISIBLE);
                }
                // Rebuilds the sticker list and its listener on every click, whether the panel
                // opened or closed.
                initStickerList();
                break;
            case R.id.closesticker:
                // The close buttons hide only their own panel; sticker edit mode is left as it is.
                stickerPanel.setVisibility(View.GONE);
                break;
            case R.id.close_overlay:
                overlayPanel.setVisibility(View.GONE);
                break;
            case R.id.text:
                hideAllPanels();
                deselectListener.onDeselect();
                // A new dialog is made on each click. Its onCreate points the shared text fields
                // at the new dialog's views.
                textDialog = new TextEditDialog(this);
                // The transparent window background leaves only the dialog layout's own drawing
                // visible.
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A tap outside dismisses the dialog without adding a text sticker; only the
                // dailog_close click adds one.
                textDialog.setCanceledOnTouchOutside(true);
                textDialog.show();
                break;
            case R.id.done:
                // finishAndShare sets isDone again, so it is true however that method exits.
                isDone = true;
                hideAllPanels();
                // The sticker leaves edit mode before finishAndShare draws mainFrame into the
                // saved bitmap.
                deselectListener.onDeselect();
                finishAndShare();
                break;
        }
    }

    /**
     * An inner, non-static class, so it reads and writes the activity's fields and calls its
     * methods directly. The flow is: type text, confirm with ed_done, style it with font, size,
     * opacity, texture, random shader, emboss and colours, then close with dailog_close, which
     * turns textFrame into a sticker on mainFrame.
     */
    public class TextEditDialog extends Dialog implements
            View.OnClickListener {

        /**
         * Used for the input-method service, font loading, the font adapter and toasts.
         */
        public Activity activity;


        public TextEditDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to be called before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Turns on vector drawables loaded from resources before the next line inflates the
            // layout.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            setContentView(R.layout.custom_dailog);

            textInput = findViewById(R.id.ET_text);
            editLayerLayout = findViewById(R.id.ll_Editlayer);
            confirmTextView = findViewById(R.id.ed_done);
            confirmTextView.setOnClickListener(this);
            displayedText = findViewById(R.id.TV_Text);
            textCloseView = findViewById(R.id.dailog_close);
            colorPickButton = findViewById(R.id.colorpic);
            textBackColorButton = findViewById(R.id.text_back_color);
            textCloseView.setOnClickListener(this);
            colorPickButton.setOnClickListener(this);
            textBackColorButton.setOnClickListener(this);
            editTextButton = findViewById(R.id.edittxt);
            editTextButton.setOnClickListener(this);
            randomButton = findViewById(R.id.btn);
            textStyleGroup = findViewById(R.id.rg);
            textFrame = findViewById(R.id.FLText);
            textSettingsLayout = findViewById(R.id.setdata);
            textEditIcon = findViewById(R.id.imageView1);
            opacitySeekBar = findViewById(R.id.opacity);
            textureListView = findViewById(R.id.hlvTexture);
            // The close view is shown from the start, so the dialog can be closed and captured
            // before any text is confirmed.
            textCloseView.setVisibility(View.VISIBLE);
            loadTextures("textture");
            textureAdapter = new TextureAdapter(textureNames, Edit_activity.this);
            textureListView.setAdapter(textureAdapter);
            textureListView.setVisibility(View.VISIBLE);
            textureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 means no texture. It matches the first asset name in
                    // textureNames, so that file is never applied as a texture. Setting the same
                    // text again makes the TextView redraw with the cleared paint.
                    if (position == 0) {
                        displayedText.getPaint().setShader(null);
                        displayedText.setText(displayedText.getText().toString());
                    } else {
                        // Opens the asset by the full path stored in textureNames.
                        AssetManager am = getAssets();
                        InputStream inputStream;
                        try {
                            // decodeStream returns null for a file it cannot decode.
                            inputStream = am.open(textureNames.get(position));
                            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            applyTextureShader(bmp);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // loadFonts must run first, because FontAdapter is built from fontList.
            loadFonts();
            fontSpinner = findViewById(R.id.spinnerFont);
            fontAdapter = new FontAdapter(activity, fontList, "Font");
            fontSpinner.setAdapter(fontAdapter);
            fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 23 call loadFont0 to loadFont23, the same order loadFonts
                    // used, so spinner row n applies the typeface at fontList index n. The
                    // typeface is loaded again here rather than taken from fontList.
                    if (position == 0) {
                        displayedText.setTypeface(FontProvider.loadFont0(activity));
                    } else if (position == 1) {
                        displayedText.setTypeface(FontProvider.loadFont1(activity));
                    } else if (position == 2) {
                        displayedText.setTypeface(FontProvider.loadFont2(activity));
                    } else if (position == 3) {
                        displayedText.setTypeface(FontProvider.loadFont3(activity));
                    } else if (position == 4) {
                        displayedText.setTypeface(FontProvider.loadFont4(activity));
                    } else if (position == 5) {
                        displayedText.setTypeface(FontProvider.loadFont5(activity));
                    } else if (position == 6) {
                        displayedText.setTypeface(FontProvider.loadFont6(activity));
                    } else if (position == 7) {
                        displayedText.setTypeface(FontProvider.loadFont7(activity));
                    } else if (position == 8) {
                        displayedText.setTypeface(FontProvider.loadFont8(activity));
                    } else if (position == 9) {
                        displayedText.setTypeface(FontProvider.loadFont9(activity));
                    } else if (position == 10) {
                        displayedText.setTypeface(FontProvider.loadFont10(activity));
                    } else if (position == 11) {
                        displayedText.setTypeface(FontProvider.loadFont11(activity));
                    } else if (position == 12) {
                        displayedText.setTypeface(FontProvider.loadFont12(activity));
                    } else if (position == 13) {
                        displayedText.setTypeface(FontProvider.loadFont13(activity));
                    } else if (position == 14) {
                        displayedText.setTypeface(FontProvider.loadFont14(activity));
                    } else if (position == 15) {
                        displayedText.setTypeface(FontProvider.loadFont15(activity));
                    } else if (position == 16) {
                        displayedText.setTypeface(FontProvider.loadFont16(activity));
                    } else if (position == 17) {
                        displayedText.setTypeface(FontProvider.loadFont17(activity));
                    } else if (position == 18) {
                        displayedText.setTypeface(FontProvider.loadFont18(activity));
                    } else if (position == 19) {
                        displayedText.setTypeface(FontProvider.loadFont19(activity));
                    } else if (position == 20) {
                        displayedText.setTypeface(FontProvider.loadFont20(activity));
                    } else if (position == 21) {
                        displayedText.setTypeface(FontProvider.loadFont21(activity));
                    } else if (position == 22) {
                        displayedText.setTypeface(FontProvider.loadFont22(activity));
                    } else if (position == 23) {
                        displayedText.setTypeface(FontProvider.loadFont23(activity));
                    } else {
                        return;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Read once, while the TextView still holds its layout text.
            textString = displayedText.getText().toString();
            sizeSeekBar = findViewById(R.id.size);
            // Sizes run from 0 to 70. setTextSize(float) takes sp units, so progress 30 gives 30sp
            // and progress 0 gives a size of zero.
            sizeSeekBar.setMax(70);
            // The progress is set before the listener exists, so the TextView keeps its layout
            // size until the user moves the bar.
            sizeSeekBar.setProgress(30);
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    textSize = progress;
                    displayedText.setTextSize(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Transparent at 0, opaque at the bar's maximum.
            opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Dividing by the bar's own max maps the full range onto alpha 0 to 1. For
                    // example, a max of 255 and progress 51 give 0.2.
                    displayedText.setAlpha(progress / (float) seekBar.getMax());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Builds a ShaderFactory sized to the TextView's current width and height, applies one
            // of its three shaders at random, and drops any texture set earlier.
            randomButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    textWidth = displayedText.getWidth();
                    textHeight = displayedText.getHeight();
                    Point pointSize = new Point(textWidth, textHeight);
                    shaderFactory = new ShaderFactory(activity, pointSize);

                    // nextInt(3) returns 0, 1 or 2 with equal chance, and each picks one factory
                    // method.
                    int direction = random.nextInt(3);
                    if (direction == 0) {
                        textShader = shaderFactory.createShader0();
                    } else if (direction == 1) {
                        textShader = shaderFactory.createShader1();
                    } else {
                        textShader = shaderFactory.createShader2();
                    }

                    // Writes textContent back into the view. If no text was confirmed yet, it is
                    // null, and TextView shows an empty string.
                    displayedText.setText(textContent);
                    // Software rendering is set before the shader. The layer type stays software
                    // for any mask filter chosen later.
                    displayedText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    displayedText.getPaint().setShader(textShader);
                }
            });
            // The normal choice removes the mask filter. Emboss and deboss each build an
            // EmbossMaskFilter from a light-direction vector, ambient light 0.8, a specular value
            // and blur radius 7.
            textStyleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //Filters may be Embossed, Debossed, etc
                    EmbossMaskFilter embossMaskFilter = null;

                    if (checkedId == R.id.rb_normal) {
                        // normal style. No filter.
                        displayedText.getPaint().setMaskFilter(null);
                    } else if (checkedId == R.id.rb_emboss) {
                        // Apply emboss.
                        float[] direction = new float[]{1, 5, 1};
                        float light = 0.8f;
                        float specular = 8f;
                        float blur = 7f;
                        embossMaskFilter = new EmbossMaskFilter(direction, light, specular, blur);
                        displayedText.getPaint().setMaskFilter(embossMaskFilter);
                    } else if (checkedId == R.id.rb_deboss) {
                        // Deboss points the light the other way along y (-1 instead of 5) with a
                        // lower z and a stronger specular value.
                        float[] direction = new float[]{0, -1, 0.5f};
                        float light = 0.8f;
                        float specular = 13f;
                        float blur = 7f;
                        // Apply debossed
                        embossMaskFilter = new EmbossMaskFilter(direction, light, specular, blur);
                        displayedText.getPaint().setMaskFilter(embossMaskFilter);
                    } else {
                        // No effects
                        return;
                    }
                }
            });
            // This icon dismisses without capturing, so no sticker is added.
            textEditIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * ed_done moves from typing to styling, edittxt goes back to typing, dailog_close makes
         * the sticker, and the two colour buttons open pickers only when the TextView has text.
         */
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ed_done:
                    // The check is not trimmed, so text of only spaces passes.
                    if (textInput.getText().toString().isEmpty()) {
                        textInput.setError("Please Enter Text");
                    } else {
                        // Hides the soft keyboard using the confirm view's window token.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(confirmTextView.getWindowToken(), 0);
                        editLayerLayout.setVisibility(View.GONE);
                        textCloseView.setVisibility(View.VISIBLE);
                        textEditIcon.setVisibility(View.GONE);
                        textSettingsLayout.setVisibility(View.VISIBLE);
                        // Copies the input into textContent and the TextView, then clears the
                        // input.
                        applyTextInput();
                    }
                    break;
                case R.id.edittxt:
                    // Going back to typing also hides the close view, so the user must confirm
                    // again before closing.
                    editLayerLayout.setVisibility(View.VISIBLE);
                    textCloseView.setVisibility(View.GONE);
                    textSettingsLayout.setVisibility(View.GONE);
                    break;
                case R.id.dailog_close:
                    // textFrame is drawn with its background and any alpha. Cropping removes fully
                    // transparent edges, so the sticker bitmap fits the visible text box.
                    textBitmap = captureView(textFrame);
                    addTextSticker();
                    // The dismissed dialog is not reused; the next text-tab click builds a new
                    // one.
                    dismiss();
                    break;
                case R.id.colorpic:
                    if (displayedText.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        showTextColorPicker();
                    }
                    break;
                case R.id.text_back_color:
                    if (displayedText.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        showBackColorPicker();
                    }
                    break;
            }
        }

        /**
         * Builds a sticker in the same way as the image-sticker path, but from textBitmap instead
         * of a resource, then adds it to mainFrame and stickerViews and selects it.
         */
        private void addTextSticker() {
            final StickerView sticker = new StickerView(Edit_activity.this);
            sticker.setBitmap(textBitmap);
            sticker.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onSelect(StickerView view) {
                    selectedSticker.setInEdit(false);
                    selectedSticker = view;
                    selectedSticker.setInEdit(true);
                }

                @Override
                public void onRemove() {
                    stickerViews.remove(sticker);
                    mainFrame.removeView(sticker);
                }

                @Override
                public void onBringToFront(StickerView view) {
                    int currentIndex = stickerViews.indexOf(view);
                    if (currentIndex == stickerViews.size() - 1) {
                        return;
                    }
                    StickerView stickerView = (StickerView) stickerViews.remove(currentIndex);
                    stickerViews.add(stickerViews.size(), stickerView);
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT);
            mainFrame.addView(sticker, params);
            stickerViews.add(sticker);
            selectSticker(sticker);
        }

        /**
         * Opens a colour wheel that starts at textColor. On ok, it removes the mask filter and
         * shader so the chosen solid colour shows.
         */
        private void showTextColorPicker() {
            ColorPickerDialogBuilder colorPickerDialogBuilder = ColorPickerDialogBuilder.with(Edit_activity.this);
            // textColor is never reassigned, so the picker always opens on
            // 0xFFFFFFFF (opaque white).
            colorPickerDialogBuilder.initialColor(textColor);
            colorPickerDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
            colorPickerDialogBuilder.density(12);
            colorPickerDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {

                }
            });
            colorPickerDialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    TextPaint paint = displayedText.getPaint();
                    // This undoes any emboss, texture or random shader. The style radio group
                    // still shows its previous choice.
                    paint.setMaskFilter(null);
                    displayedText.getPaint().setShader(null);
                    displayedText.setTextColor(selectedColor);
                    if (allColors != null) {
                        StringBuilder sb = null;
                        for (Integer color : allColors) {
                            if (color == null)
                                continue;

                            if (sb == null)
                                sb = new StringBuilder("Color List:");
                            // Integer.toHexString(0xFFFF0000) gives "ffff0000", which becomes
                            // FFFF0000 after toUpperCase.
                            sb.append("\r\n#" + Integer.toHexString(color)
                                    .toUpperCase());
                        }
                    }
                }
            });
            colorPickerDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            colorPickerDialogBuilder.showColorEdit(true);
            colorPickerDialogBuilder.setColorEditTextColor(getResources().getColor(R.color.colorPrimary));
            colorPickerDialogBuilder.build().show();
        }

        /**
         * Same as the text colour picker, but ok sets the TextView background. A solid background
         * fills the view's box, so cropToContent keeps that whole box in the sticker.
         */
        private void showBackColorPicker() {

            ColorPickerDialogBuilder colorPickerDialogBuilder = ColorPickerDialogBuilder.with(Edit_activity.this);
            colorPickerDialogBuilder.initialColor(textColor);
            colorPickerDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
            colorPickerDialogBuilder.density(12);
            colorPickerDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {

                }
            });
            colorPickerDialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    TextPaint paint = displayedText.getPaint();
                    paint.setMaskFilter(null);
                    displayedText.getPaint().setShader(null);
                    displayedText.setBackgroundColor(selectedColor);
                    if (allColors != null) {
                        StringBuilder sb = null;
                        for (Integer color : allColors) {
                            if (color == null)
                                continue;
                            if (sb == null)
                                sb = new StringBuilder("Color List:");
                            sb.append("\r\n#" + Integer.toHexString(color)
                                    .toUpperCase());
                        }
                    }
                }
            });
            colorPickerDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            colorPickerDialogBuilder.showColorEdit(true);
            colorPickerDialogBuilder.setColorEditTextColor(getResources().getColor(R.color.colorPrimary));
            colorPickerDialogBuilder.build().show();
        }

        /**
         * textContent keeps the text so the random-shader button can write it again. Clearing the
         * input means the next edit starts empty.
         */
        private void applyTextInput() {
            textContent = textInput.getText().toString();
            displayedText.setText(textInput.getText().toString());
            textInput.getText().clear();
        }

        /**
         * Same steps as the activity's captureView, but it calls the dialog's own cropToContent.
         */
        private Bitmap captureView(View view) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return cropToContent(bitmap);
        }

        /**
         * REPEAT on both axes tiles the texture, so even a small image covers text of any size.
         * Software rendering is set before the shader is attached.
         */
        private void applyTextureShader(Bitmap bitmap) {
            Shader textureShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);

            displayedText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            displayedText.getPaint().setShader(textureShader);
        }

        /**
         * Builds the list of asset paths under dir, each as dir + "/" + name. If list throws, the
         * exception is printed and the list stays empty.
         */
        private void loadTextures(String dir) {
            textureNames = new ArrayList<>();
            textureNames.clear();
            AssetManager am = getResources().getAssets();
            try {
                String[] images = am.list(dir);
                if (images != null) {
                    for (int i = 0; i < images.length; i++) {
                        textureNames.add(dir + "/" + images[i]);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Same logic as the selectSticker in initStickerList: take edit mode from the old sticker,
         * if any, then give it to the new one.
         */
        private void selectSticker(StickerView sticker) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            selectedSticker = sticker;
            selectedSticker.setInEdit(true);
        }

        /**
         * Loads 24 typefaces with the application context, in the index order the spinner handler
         * uses.
         */
        private void loadFonts() {
            fontList = new ArrayList<>();
            fontList.add(FontProvider.loadFont0(getApplicationContext()));
            fontList.add(FontProvider.loadFont1(getApplicationContext()));
            fontList.add(FontProvider.loadFont2(getApplicationContext()));
            fontList.add(FontProvider.loadFont3(getApplicationContext()));
            fontList.add(FontProvider.loadFont4(getApplicationContext()));
            fontList.add(FontProvider.loadFont5(getApplicationContext()));
            fontList.add(FontProvider.loadFont6(getApplicationContext()));
            fontList.add(FontProvider.loadFont7(getApplicationContext()));
            fontList.add(FontProvider.loadFont8(getApplicationContext()));
            fontList.add(FontProvider.loadFont9(getApplicationContext()));
            fontList.add(FontProvider.loadFont10(getApplicationContext()));
            fontList.add(FontProvider.loadFont11(getApplicationContext()));
            fontList.add(FontProvider.loadFont12(getApplicationContext()));
            fontList.add(FontProvider.loadFont13(getApplicationContext()));
            fontList.add(FontProvider.loadFont14(getApplicationContext()));
            fontList.add(FontProvider.loadFont15(getApplicationContext()));
            fontList.add(FontProvider.loadFont16(getApplicationContext()));
            fontList.add(FontProvider.loadFont17(getApplicationContext()));
            fontList.add(FontProvider.loadFont18(getApplicationContext()));
            fontList.add(FontProvider.loadFont19(getApplicationContext()));
            fontList.add(FontProvider.loadFont20(getApplicationContext()));
            fontList.add(FontProvider.loadFont21(getApplicationContext()));
            fontList.add(FontProvider.loadFont22(getApplicationContext()));
            fontList.add(FontProvider.loadFont23(getApplicationContext()));
        }

        /**
         * The same algorithm as the activity's cropToContent, including null when every pixel is
         * fully transparent; both copies need the same changes.
         */
        Bitmap cropToContent(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int top = height;
            int left = width;
            int right = -1;
            int bottom = -1;

            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                    if (alpha > 0) {   // pixel is not 100% transparent

                        if (x < left)
                            left = x;
                        if (x > right)
                            right = x;
                        if (y < top)
                            top = y;
                        if (y > bottom)
                            bottom = y;


                    }
                }
            }

            if ((right < left) || (bottom < top))
                return null;
            return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        }

    }
}
