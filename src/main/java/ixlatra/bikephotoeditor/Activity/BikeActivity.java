/*
 * Runs the screen where a photo is combined with a bike picture and a background frame or flat
 * color. The photo comes from AppConfig.currentBitmap into mainImage, a picked bike drawable goes
 * into bikeImage, and a picked frame or color goes into frameImage. Two radio buttons choose
 * whether mainImage or bikeImage gets the drag listener and the flip. Save draws the mainFrame
 * view into a bitmap, trims its transparent border, stores it in AppConfig.currentBitmap and opens
 * Edit_activity. The eraser opens EraseActivity with request code 1, and its result redraws the
 * screen from the static photoBitmap.
 */
package ixlatra.bikephotoeditor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import ixlatra.bikephotoeditor.AppConfig;
import ixlatra.bikephotoeditor.MyTouch.DragTouchListener;
import ixlatra.bikephotoeditor.R;
import ixlatra.bikephotoeditor.View.HorizontalListView;
import ixlatra.bikephotoeditor.adapter.ItemAdapter;
import ixlatra.bikephotoeditor.model.DrawableItem;

import java.util.ArrayList;

/**
 * Every button in the screen goes through the single onClick switch, keyed on the clicked view's
 * id. List items, radio buttons and dialog buttons use their own anonymous listeners instead.
 */
public class BikeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the value is shared by every instance of this activity. onCreate sets it from
     * AppConfig.currentBitmap.
     */
    public static Bitmap photoBitmap;

    LinearLayout eraserButton, saveButton, bikeButton, frameButton, bikeListLayout, stickerListLayout, flipButton, frameListLayout;
    HorizontalListView bikeList,stickerList,frameList;
    ImageView closeBikeButton,closeFrameButton, colorButton, closeStickerButton, mainImage, bikeImage, frameImage;

    /**
     * Pixel size of photoBitmap, read once in onCreate. createCanvasBitmap scales from these
     * values, and onActivityResult does not update them.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Holds the bitmap built by createCanvasBitmap in onCreate and again after the eraser returns.
     * The screen itself shows photoBitmap through showMainImage.
     */
    private Bitmap resultBitmap;
    /**
     * Toggle for the flip button. When true, the next tap turns the selected image to 180 degrees;
     * when false, it turns it to 360. One flag serves both images, so after the photo is flipped
     * once, the first flip tap on the bike sets 360, which looks unchanged.
     */
    private boolean flipReady = true;
    /**
     * Gate for Save. It is set true when the bike button is tapped or a bike list item is picked,
     * and nothing sets it back to false.
     */
    private Boolean bikeSelected = false;
    /**
     * showBikes and loadFrameItems rebuild these lists on each call. The item click listeners
     * index into them by position, so each list must stay in the same order as the adapter built
     * from it.
     */
    ArrayList<DrawableItem> bikeItems;
    ArrayList<DrawableItem> frameItems;

    FrameLayout mainFrame;
    RadioGroup radioGroup;
    RadioButton photoRadio, bikeRadio;

    /**
     * Builds a fresh list on each call, so repeated taps on the frame button do not append
     * duplicates. Each DrawableItem gets two resource ids, and the click handler in showFrames
     * applies whichever one getDrawableId returns.
     */
    private void loadFrameItems() {
        frameItems = new ArrayList<>();
        frameItems.add(new DrawableItem(R.drawable.g1, R.drawable.g1));
        frameItems.add(new DrawableItem(R.drawable.g2, R.drawable.g2));
        frameItems.add(new DrawableItem(R.drawable.g3, R.drawable.g3));
        frameItems.add(new DrawableItem(R.drawable.g4, R.drawable.g4));
        frameItems.add(new DrawableItem(R.drawable.g5, R.drawable.g5));
        frameItems.add(new DrawableItem(R.drawable.g7, R.drawable.g7));
        frameItems.add(new DrawableItem(R.drawable.g8, R.drawable.g8));

        frameItems.add(new DrawableItem(R.drawable.g10, R.drawable.g10));
        frameItems.add(new DrawableItem(R.drawable.g11, R.drawable.g11));
        frameItems.add(new DrawableItem(R.drawable.g12, R.drawable.g12));
        frameItems.add(new DrawableItem(R.drawable.g13, R.drawable.g13));
        frameItems.add(new DrawableItem(R.drawable.g14, R.drawable.g14));
        frameItems.add(new DrawableItem(R.drawable.g15, R.drawable.g15));

        frameItems.add(new DrawableItem(R.drawable.th_9, R.drawable.bg_9));
        frameItems.add(new DrawableItem(R.drawable.th_1, R.drawable.bg_1));
        frameItems.add(new DrawableItem(R.drawable.th_2, R.drawable.bg_2));
        frameItems.add(new DrawableItem(R.drawable.th_5, R.drawable.bg_5));
        frameItems.add(new DrawableItem(R.drawable.th_6, R.drawable.bg_6));
        frameItems.add(new DrawableItem(R.drawable.th_7, R.drawable.bg_7));
        frameItems.add(new DrawableItem(R.drawable.th_8, R.drawable.bg_8));
        frameItems.add(new DrawableItem(R.drawable.th_10, R.drawable.bg_10));
        frameItems.add(new DrawableItem(R.drawable.th_11, R.drawable.bg_11));
        frameItems.add(new DrawableItem(R.drawable.th_12, R.drawable.bg_12));
        frameItems.add(new DrawableItem(R.drawable.th_13, R.drawable.bg_13));
        frameItems.add(new DrawableItem(R.drawable.th_14, R.drawable.bg_14));
        frameItems.add(new DrawableItem(R.drawable.th_15, R.drawable.bg_15));
        frameItems.add(new DrawableItem(R.drawable.th_16, R.drawable.bg_16));
        frameItems.add(new DrawableItem(R.drawable.th_17, R.drawable.bg_17));
        frameItems.add(new DrawableItem(R.drawable.th_18, R.drawable.bg_18));
        frameItems.add(new DrawableItem(R.drawable.th_19, R.drawable.bg_19));
        frameItems.add(new DrawableItem(R.drawable.th_20, R.drawable.bg_20));

    }

    /**
     * loadFrameItems runs first, so the new adapter and the click listener both read the same
     * freshly built list. A tap puts that item's drawable into frameImage.
     */
    private void showFrames() {
        loadFrameItems();
        ItemAdapter frameAdapter = new ItemAdapter(this, frameItems);
        frameList.setAdapter(frameAdapter);
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int frId = frameItems.get(position).getDrawableId();
                // Only the image changes here. A background color set earlier through the color
                // picker stays behind the new image.
                frameImage.setImageResource(frId);
            }
        });

    }

    /**
     * Must run after setContentView, since findViewById searches the layout set there. mainImage
     * starts with a drag listener and bikeImage with none, until a radio button changes that.
     */
    private void initViews() {

        frameImage = findViewById(R.id.frame3);

        mainImage = findViewById(R.id.main_image);
        mainImage.setImageBitmap(AppConfig.currentBitmap);
        mainImage.setOnTouchListener(new DragTouchListener());

        bikeImage = findViewById(R.id.frame2);

        bikeListLayout = findViewById(R.id.listbike);
        bikeList = findViewById(R.id.bikelist);

        frameListLayout = findViewById(R.id.listframe);
        frameList = findViewById(R.id.framelist);

        eraserButton = findViewById(R.id.eraser);
        eraserButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        bikeButton = findViewById(R.id.bike);
        bikeButton.setOnClickListener(this);
        frameButton = findViewById(R.id.frame);
        frameButton.setOnClickListener(this);

        closeFrameButton = findViewById(R.id.closeframe);
        closeFrameButton.setOnClickListener(this);

        closeBikeButton = findViewById(R.id.closebike);
        closeBikeButton.setOnClickListener(this);

        stickerListLayout = findViewById(R.id.liststicker);
        stickerList = findViewById(R.id.fmsticker);
        mainFrame = findViewById(R.id.main_frame);
        mainFrame.setOnClickListener(this);
        closeStickerButton = findViewById(R.id.closesticker);
        closeStickerButton.setOnClickListener(this);


        radioGroup = findViewById(R.id.radio);
        photoRadio = findViewById(R.id.radiophoto);
        bikeRadio = findViewById(R.id.radiobike);

        flipButton = findViewById(R.id.flip);
        flipButton.setOnClickListener(this);
        colorButton = findViewById(R.id.color);
        colorButton.setOnClickListener(this);

        // Moves the drag listener to mainImage and removes bikeImage's, so only one image responds
        // to touch at a time. Only the checked state acts; the unchecked callback does nothing.
        photoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mainImage.setOnTouchListener(new DragTouchListener());
                    bikeImage.setOnTouchListener(null);
                }
            }
        });


        // Mirror of the photo radio handler: the bike becomes draggable and the photo stops
        // responding to touch.
        bikeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    bikeImage.setOnTouchListener(new DragTouchListener());
                    mainImage.setOnTouchListener(null);
                }
            }
        });
    }

    /**
     * Makes an ARGB_8888 bitmap 0.8 of the photo's width by 0.7 of its height, then draws the
     * photo scaled into a rect of 0.9 by 0.9 from the top-left. Anything past the bitmap's edge is
     * clipped. For a 1000x800 photo the bitmap is 800x560, the photo is scaled to 900x720, and its
     * right 100 and bottom 160 pixels fall outside. The int casts truncate, so a height of 801
     * gives 560, not 561.
     */
    private Bitmap createCanvasBitmap() {
        System.out.println();
        Bitmap resultBitmap = Bitmap.createBitmap((int) (imageWidth * 0.8), (int) (imageHeight * 0.7), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        // A null source rect draws the whole photo, stretched to fit the destination rect.
        canvas.drawBitmap(photoBitmap, null, new Rect(0, 0, (int) (imageWidth * 0.9), (int) (imageHeight * 0.9)), new Paint());

        return resultBitmap;
    }

    ImageView eraserIcon, bikeIcon,flipIcon,backIcon,doneIcon;
    TextView eraserText,bikeText,flipText,backText,doneText;

    /**
     * Must run after setContentView, as onCreate does.
     */
    private void bindLabels() {
        eraserIcon = findViewById(R.id.ers);
        eraserText = findViewById(R.id.text_ers);

        bikeIcon = findViewById(R.id.bike1);
        bikeText = findViewById(R.id.text_bike);

        flipIcon = findViewById(R.id.fli);
        flipText = findViewById(R.id.text_flip);

        backIcon = findViewById(R.id.back);
        backText = findViewById(R.id.text_back);

        doneIcon = findViewById(R.id.done);
        doneText = findViewById(R.id.text_done);

    }

    /**
     * Set when the activity is constructed, so it refers to the activity itself. The color picker
     * dialog builder uses it.
     */
    final Context context = this;

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, which keeps alpha so
     * trimTransparent can find empty borders. The view must already be measured: a width or height
     * of 0 makes createBitmap throw IllegalArgumentException. If no pixel is opaque, the result is
     * null.
     */
    private Bitmap viewToBitmap(View view) {
        Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        view.draw(canvas);

        return trimTransparent(image);
    }   // convert view rect to bitmap

    /**
     * preScale(-1, 1) negates x, and createBitmap moves the transformed result back so it starts
     * at 0. The output therefore keeps b's width and height, mirrored left to right. Filtering is
     * off because a plain mirror needs no smoothing.
     */
    private Bitmap flipHorizontally(Bitmap b) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap flipped = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
        // The platform baseline density, 160 dpi, so this bitmap is treated as unscaled mdpi.
        flipped.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return flipped;
    }   // flip bitmap

    private void showMainImage() {
        mainImage.setImageBitmap(photoBitmap);
    }   //  show bitmap on image view

    /**
     * Rebuilds the bike list and its adapter on each call, which happens in onCreate and on every
     * tap of the bike button.
     */
    private void showBikes() {
        bikeItems = new ArrayList<>();
        bikeItems.add(new DrawableItem(R.drawable.tm_b1, R.drawable.b1));
        bikeItems.add(new DrawableItem(R.drawable.tm_b2, R.drawable.b2));
        bikeItems.add(new DrawableItem(R.drawable.tm_b3, R.drawable.b3));
        bikeItems.add(new DrawableItem(R.drawable.tm_b4, R.drawable.b4));
        bikeItems.add(new DrawableItem(R.drawable.tm_b6, R.drawable.b6));
        bikeItems.add(new DrawableItem(R.drawable.tm_b7, R.drawable.b7));
        bikeItems.add(new DrawableItem(R.drawable.tm_b8, R.drawable.b8));
        bikeItems.add(new DrawableItem(R.drawable.tm_b9, R.drawable.b9));
        bikeItems.add(new DrawableItem(R.drawable.tm_b10, R.drawable.b10));
        bikeItems.add(new DrawableItem(R.drawable.tm_b11, R.drawable.b11));
        bikeItems.add(new DrawableItem(R.drawable.tm_b12, R.drawable.b12));
        bikeItems.add(new DrawableItem(R.drawable.tm_b13, R.drawable.b13));
        bikeItems.add(new DrawableItem(R.drawable.tm_b14, R.drawable.b14));
        bikeItems.add(new DrawableItem(R.drawable.tm_b15, R.drawable.b15));
        bikeItems.add(new DrawableItem(R.drawable.tm_b16, R.drawable.b16));
        bikeItems.add(new DrawableItem(R.drawable.tm_b17, R.drawable.b17));
        bikeItems.add(new DrawableItem(R.drawable.tm_b18, R.drawable.b18));
        bikeItems.add(new DrawableItem(R.drawable.tm_b19, R.drawable.b19));
        bikeItems.add(new DrawableItem(R.drawable.tm_b20, R.drawable.b20));
        bikeItems.add(new DrawableItem(R.drawable.tm_b21, R.drawable.b21));
        bikeItems.add(new DrawableItem(R.drawable.tm_b22, R.drawable.b22));
        bikeItems.add(new DrawableItem(R.drawable.tm_b23, R.drawable.b23));
        bikeItems.add(new DrawableItem(R.drawable.tm_b24, R.drawable.b24));
        bikeItems.add(new DrawableItem(R.drawable.tm_b25, R.drawable.b25));
        bikeItems.add(new DrawableItem(R.drawable.tm_b26, R.drawable.b26));
        bikeItems.add(new DrawableItem(R.drawable.tm_b27, R.drawable.b27));
        bikeItems.add(new DrawableItem(R.drawable.tm_b28, R.drawable.b28));
        bikeItems.add(new DrawableItem(R.drawable.tm_b29, R.drawable.b29));
        bikeItems.add(new DrawableItem(R.drawable.tm_b30, R.drawable.b30));
        bikeItems.add(new DrawableItem(R.drawable.tm_b31, R.drawable.b31));

        ItemAdapter adapter = new ItemAdapter(this, bikeItems);
        bikeList.setAdapter(adapter);
        bikeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bikeSelected = true;
                // Shows the full bike drawable for the item at the tapped position.
                bikeImage.setImageResource(bikeItems.get(position).getDrawableId());
            }
        });
    }

    /**
     * Finds the tight box around all pixels with alpha above 0 using four scans. They find the
     * first non-empty column from the left and from the right, then the first non-empty row from
     * the top and from the bottom. For a 10x10 image with content only in columns 2 to 5 and rows
     * 3 to 7, the scans give 2, 5, 3 and 7, and the crop starts at (2,3) with size 4x5.
     */
    Bitmap trimTransparent(Bitmap img) {
        int imgHeight = img.getHeight();
        int imgWidth = img.getWidth();

        int smallX = 0;
        int largeX = 0;
        int smallY = 0;
        int largeY = 0;
        boolean foundContent = false;

        //search smallX
        outer:
        for (int i = 0; i < imgWidth; ++i) {
            for (int j = 0; j < imgHeight; ++j) {
                // Alpha sits in the top byte of the packed ARGB int. Shifting right by 24 and
                // masking with 255 gives 0 to 255; the mask removes the sign bits that the
                // arithmetic shift copies in.
                int alpha = (img.getPixel(i, j) >> 24) & 255;
                if (alpha > 0) {   // pixel is not 100% transparent
                    smallX = i;
                    // This flag is set only here. If the first scan finds nothing, the other three
                    // find nothing too, and their bounds stay 0.
                    foundContent = true;
                    break outer;
                }
            }
        }

        //search largeX
        outer:
        for (int i = imgWidth - 1; i >= 0; --i) {
            for (int j = 0; j < imgHeight; ++j) {
                int alpha = (img.getPixel(i, j) >> 24) & 255;
                if (alpha > 0) {   // pixel is not 100% transparent
                    largeX = i;
                    break outer;
                }
            }
        }

        //search smallY
        outer:
        for (int j = 0; j < imgHeight; ++j) {
            for (int i = 0; i < imgWidth; ++i) {
                int alpha = (img.getPixel(i, j) >> 24) & 255;
                if (alpha > 0) {   // pixel is not 100% transparent
                    smallY = j;
                    break outer;
                }
            }
        }

        //search largeY
        outer:
        for (int j = imgHeight - 1; j >= 0; --j) {
            for (int i = 0; i < imgWidth; ++i) {
                int alpha = (img.getPixel(i, j) >> 24) & 255;
                if (alpha > 0) {   // pixel is not 100% transparent
                    largeY = j;
                    break outer;
                }
            }
        }

        if (foundContent) {
            // The +1 turns the inclusive bounds into sizes: content in columns 2 to 5 gives a
            // width of 4.
            return Bitmap.createBitmap(img, smallX, smallY, (largeX - smallX) + 1, (largeY - smallY) + 1);
        } else {
            // A fully transparent image gives null, and viewToBitmap passes that on to its caller.
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                resultBitmap = createCanvasBitmap();
                flipHorizontally(resultBitmap);
                showMainImage();
                break;
        }
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onClick(View v) {
        // Each case is matched on the id of the tapped view. These ids were given click listeners
        // in initViews.
        switch (v.getId()) {
            case R.id.eraser:
                Intent intent = new Intent(this, EraseActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.frame:
                // Hides the other list first, so at most one of the bike and frame lists is open.
                bikeListLayout.setVisibility(View.GONE);
                if(frameListLayout.getVisibility()!=1)
                frameListLayout.setVisibility(View.VISIBLE);
                showFrames();
                break;
            case R.id.bike:
                frameListLayout.setVisibility(View.GONE);
                // Tapping the bike button alone passes the Save check, before any bike item is
                // picked.
                bikeSelected = true;
                if(bikeListLayout.getVisibility()!=1)
                bikeListLayout.setVisibility(View.VISIBLE);
                showBikes();
                break;
            case R.id.flip:
                // Flips the view, not its bitmap. rotationY 180 shows it mirrored, and 360 is a
                // full turn that looks the same as 0. If neither radio button is checked, the tap
                // does nothing.
                if (photoRadio.isChecked()) {
                    if (flipReady) {
                        mainImage.setRotationY(180);
                        flipReady = false;

                    } else {
                        mainImage.setRotationY(360);
                        flipReady = true;
                    }
                } else if (bikeRadio.isChecked()) {
                    if (flipReady) {
                        bikeImage.setRotationY(180);
                        flipReady = false;
                    } else {
                        bikeImage.setRotationY(360);
                        flipReady = true;
                    }
                }

                break;
            case R.id.closebike:
                bikeListLayout.setVisibility(View.GONE);
                break;
            case R.id.closeframe:
                frameListLayout.setVisibility(View.GONE);
                break;
            case R.id.color:
                // The color-selected callback and the cancel button do nothing, so only OK changes
                // the screen.
                ColorPickerDialogBuilder colorPickerDialogBuilder = ColorPickerDialogBuilder.with(context);
                colorPickerDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorPickerDialogBuilder.density(12);
                colorPickerDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                    }
                });
                colorPickerDialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Clears the frame drawable first, so the chosen color, set as the
                        // background, is not hidden behind a frame image.
                        frameImage.setImageBitmap(null);
                        frameImage.setBackgroundColor(selectedColor);
                    }
                });
                colorPickerDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                colorPickerDialogBuilder.showColorEdit(true);
                colorPickerDialogBuilder.setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright));
                colorPickerDialogBuilder.build().show();
                break;
            case R.id.save:
                // Closes both lists before mainFrame is drawn into a bitmap.
                frameListLayout.setVisibility(View.GONE);
                bikeListLayout.setVisibility(View.GONE);
                if (bikeSelected) {
                    // viewToBitmap gives null when mainFrame draws nothing opaque, and that null
                    // is what gets stored here.
                    AppConfig.currentBitmap = viewToBitmap(mainFrame);
                    Intent i = new Intent(this, Edit_activity.class);
                    startActivity(i);
                } else {
                    // Shown when bikeSelected is still false, meaning the bike button was never
                    // tapped and no bike item was picked.
                    Toast.makeText(this, "please select bike", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // photoBitmap must be set before imageWidth and imageHeight are read, and those before
        // createCanvasBitmap. A null AppConfig.currentBitmap fails at getWidth.
        photoBitmap = AppConfig.currentBitmap;
        // initViews and bindLabels must run after setContentView, since both call findViewById.
        initViews();
        bindLabels();
        // Read once here. Later changes to photoBitmap leave these sizes as they are.
        imageWidth = photoBitmap.getWidth();
        imageHeight = photoBitmap.getHeight();
        resultBitmap = createCanvasBitmap();
        flipHorizontally(resultBitmap);
        showMainImage();
        // The bike list opens at start and again in onResume, so it is also showing when the user
        // comes back from Edit_activity or EraseActivity.
        bikeListLayout.setVisibility(View.VISIBLE);
        showBikes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch this repeats the call made
        // in onCreate.
        bikeListLayout.setVisibility(View.VISIBLE);
    }
}
