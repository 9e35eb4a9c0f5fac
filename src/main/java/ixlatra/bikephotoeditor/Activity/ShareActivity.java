/*
 * Shows the image saved at AppConfig.savedImagePath and sends it to a chosen app, with two
 * interstitial ads and a rate prompt around it. onCreate creates and loads the Google
 * interstitial, wires the views, builds imageFile from the same path, and decides from stored
 * preferences whether to post the rate prompt. Each onResume rebuilds the Facebook interstitial
 * and posts a runnable that shows it three seconds later if Edit_activity.isDone is set.
 * Dismissing that ad clears the flag. The rate prompt's state lives in the "dialog_count" and
 * "isRated" preferences, the static dialogCount and AppConfig.rateDialogEnabled.
 */
package ixlatra.bikephotoeditor.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import ixlatra.bikephotoeditor.AppConfig;
import ixlatra.bikephotoeditor.R;

import java.io.File;

/**
 * Shows the saved image at AppConfig.savedImagePath, offers share buttons, and runs two
 * interstitial ads and a rate prompt. That path must point at an existing file before this
 * activity starts, since every share button reads it.
 */
public class ShareActivity extends AppCompatActivity  implements View.OnClickListener{
    //home
    ImageView homeView;

    /**
     * Created with the looper of the thread that constructs the activity, which is the main
     * thread, so the posted runnable runs where the ad may be shown.
     */
    Handler handler=new Handler();
    /**
     * Reads Edit_activity.isDone when it runs, not when it is posted. Because the dismiss callback
     * resets the flag, later resumes show no further ad until something sets it true again.
     */
    Runnable interstitialRunnable=new Runnable() {
        @Override
        public void run() {
            if (Edit_activity.isDone)
                showFacebookAd();
        }
    };
    //back
    private ImageView backView;
    //share
    Intent shareIntent;
    //image preview
    private ImageView finalImageView;
    //text path view
    TextView imagePathView;
    //social share
    private ImageView whatsappView;
    private ImageView facebookView;
    private ImageView instagramView;
    private ImageView hikeView;
    private ImageView moreView;
    private ImageView twitterView;

    /**
     * Assigned in onCreate only after initViews. Every share branch hands it to FileProvider.
     */
    public File imageFile;
    private InterstitialAd interstitialAd;

    /**
     * Google interstitial created once in onCreate, shown when Home is pressed, and reloaded each
     * time it closes.
     */
    private com.google.android.gms.ads.InterstitialAd fullScreenAd;

    private void initViews() {
        backView=findViewById(R.id.Iv_back_save);
        backView.setOnClickListener(this);

        homeView=findViewById(R.id.Iv_home);
        homeView.setOnClickListener(this);

        finalImageView=findViewById(R.id.finalimg);
        finalImageView.setImageURI(Uri.parse(AppConfig.savedImagePath));
        // Tapping the preview opens a translucent, untitled, full-screen dialog that shows the
        // same file. It is sized to the display's pixel width and height, and a touch outside its
        // content closes it.
        finalImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(ShareActivity.this,
                        android.R.style.Theme_Translucent);
                DisplayMetrics displayMetrics=new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                double h= displayMetrics.heightPixels;
                double w= displayMetrics.widthPixels;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_image_disply);
                dialog.getWindow().setLayout((int) (w*1.0),(int)(h*1.0));
                dialog.setCanceledOnTouchOutside(true);
                ImageView fullImage = dialog.findViewById(R.id.iv_image);
                fullImage.setImageURI(Uri.parse(AppConfig.savedImagePath));

                dialog.show();
            }
        });


        imagePathView=findViewById(R.id.tvFinalImagePath);
        imagePathView.setSelected(true);
        imagePathView.setText(AppConfig.savedImagePath);

        whatsappView=findViewById(R.id.iv_whatsapp);
        whatsappView.setOnClickListener(this);

        facebookView=findViewById(R.id.iv_facebook);
        facebookView.setOnClickListener(this);

        instagramView=findViewById(R.id.iv_instragram);
        instagramView.setOnClickListener(this);

        hikeView=findViewById(R.id.iv_Hike);
        hikeView.setOnClickListener(this);

        moreView=findViewById(R.id.iv_more);
        moreView.setOnClickListener(this);

        twitterView=findViewById(R.id.iv_tiwetter);
        twitterView.setOnClickListener(this);

        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
        homeView.startAnimation(animation);
    }

    /**
     * Needs fullScreenAd to exist, so it runs after createFullScreenAd in onCreate and again from
     * the close callback.
     */
    private void loadFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        fullScreenAd.loadAd(adRequest);
    }
    private  void loadFacebookAd(){
        // A fresh ad object is built on every onResume and replaces the previous one, which is
        // destroyed first.
        if (interstitialAd != null)
            interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_2));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // Clearing isDone stops the runnable from showing another ad. The next ad is requested
            // so one is ready, and any runnable still pending is dropped.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Edit_activity.isDone=false;
                interstitialAd.loadAd();
                handler.removeCallbacks(interstitialRunnable);
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Loading is asynchronous. If the ad is not ready when the three-second runnable fires,
        // showFacebookAd finds it not loaded and nothing is shown on that resume.
        interstitialAd.loadAd();
    }


    //rate dialog
  static int dialogCount = 0;

    /**
     * A stored count of 1 schedules the prompt. When isRated is true, the count then advances and
     * wraps from 6 back to 1. For example, rating saves 2; the next openings save 3, 4, 5 and then
     * 1, so the prompt returns on the fifth opening after rating.
     */
    private void checkRateDialog() {
        dialogCount = AppConfig.getPrefInt(ShareActivity.this, "dialog_count");
        Log.d("simple rate", "onCreate: pref" + dialogCount);
        if (dialogCount == 1) {
            if (!isFinishing()) {
                Log.d("simple rate", "onCreate: pref");
                // Waits two seconds and checks isFinishing again, because the activity can start
                // finishing during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showRateDialog();
                        }
                    }
                }, 2000);
            }
        }

        // Counts only while isRated is true. After "No thanks" or "Remind later" the count stays
        // at 1, so the prompt is scheduled on every opening.
        if (AppConfig.getPrefBoolean(ShareActivity.this, "isRated")) {
            dialogCount = dialogCount + 1;
            if (dialogCount == 6)
                dialogCount = 1;
            AppConfig.setPrefInt(ShareActivity.this, "dialog_count", dialogCount);
        }

    }

    /**
     * Creates the Google interstitial with the unit id from resources. The close listener requests
     * the next ad straight away.
     */
    private com.google.android.gms.ads.InterstitialAd createFullScreenAd() {
        com.google.android.gms.ads.InterstitialAd ad = new com.google.android.gms.ads.InterstitialAd(this);

        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        ad.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void L() {

            }

            @Override
            public void N() {

            }

            @Override
            public void onAdClosed() {
                // Load the next full screen ad.
                loadFullScreenAd();
            }

        });
        return ad;
    }

    /**
     * Does nothing if the ad has not finished loading, so pressing Home never waits for an ad.
     */
    private void showFullScreenAd() {
        if (fullScreenAd != null && fullScreenAd.isLoaded())
            fullScreenAd.show();
    }
    private void showFacebookAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded())
            interstitialAd.show();
    }


    /**
     * Opens AppConfig.appStoreUrl in a new, cleared task. If no app can handle the link, a toast
     * is shown instead of letting the exception escape.
     */
    public void openPlayStore() {

        Uri uri = Uri.parse(AppConfig.appStoreUrl);
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
        storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Builds the whole dialog every time but shows it only while AppConfig.rateDialogEnabled is
     * true. The dialog is not cancelable, so Back does not close it and only its three buttons do.
     */
    public void showRateDialog() {

        final Dialog dialog = new Dialog(ShareActivity.this,
                android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double h= displayMetrics.heightPixels;
        double w= displayMetrics.widthPixels;

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.primarytrans);
        dialog.getWindow().setLayout((int) (w*1.0), (int) (h*1.0));
        dialog.setContentView(R.layout.rate_dialog);
        TextView rate = dialog.findViewById(R.id.rate);
        TextView remindLater = dialog.findViewById(R.id.remindlater);
        TextView nothanks = dialog.findViewById(R.id.nothanks);
        ImageView imageView=dialog.findViewById(R.id.img);
        Animation animation= AnimationUtils.loadAnimation(this,R.anim.blink);
        imageView.setAnimation(animation);
        // Advances the static count and saves it with isRated set to true, which makes
        // checkRateDialog count toward the next prompt. On an opening where checkRateDialog
        // already advanced the static, the saved value is one higher than the count that scheduled
        // the prompt.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
                dialogCount = dialogCount + 1;
                AppConfig.setPrefInt(ShareActivity.this,
                        "dialog_count", dialogCount);
                AppConfig.setPrefBoolean(ShareActivity.this, "isRated", true);
                dialog.dismiss();
            }
        });
        remindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "remind later" clears rateDialogEnabled. While that static stays false, the
                // show check below skips the prompt even when the count reads 1.
                AppConfig.rateDialogEnabled = false;
                AppConfig.setPrefBoolean(ShareActivity.this, "isRated",
                        false);
                AppConfig.setPrefInt(ShareActivity.this, "dialog_count",
                        1);
                dialog.cancel();
            }
        });
        // Makes the same stored reset as "Remind later", count 1 and isRated false, but leaves
        // rateDialogEnabled unchanged, so the prompt can come back on the next opening.
        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.setPrefBoolean(ShareActivity.this, "isRated",
                        false);
                AppConfig.setPrefInt(ShareActivity.this, "dialog_count",
                        1);
                dialog.cancel();
            }
        });
        if (AppConfig.rateDialogEnabled == true) {
            dialog.show();
        }

    }

    /**
     * The switch picks the action from the clicked view's id. Each app branch builds its own send
     * intent with the same text and an image stream Uri.
     */
    @Override
    public void onClick(View view) {
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT,AppConfig.appNameAlt+" Created By : " + AppConfig.appStoreUrl);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppConfig.savedImagePath)));
        switch (view.getId()){

            // Starts a new editor screen and finishes this one rather than returning through the
            // back stack.
            case R.id.Iv_back_save:
                startActivity(new Intent(getApplicationContext(), Edit_activity.class));
                finish();
                break;
            // NEW_TASK with CLEAR_TASK starts MyCreation in a fresh task with nothing under it.
            // The Google ad is then shown if it is loaded, and this activity finishes.
            case R.id.Iv_home:
                Intent homeIntent=new Intent(this,MyCreation.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                showFullScreenAd();

                finish();
                break;

            // Below Android N a plain file Uri is sent. From N on, the FileProvider content Uri is
            // used, because passing file Uris to other apps throws there. setPackage targets one
            // app, and the catch turns the failure when that app is missing into a toast. The
            // Instagram, Facebook, Twitter and Hike branches follow the same pattern with their
            // own package.
            case R.id.iv_whatsapp:
                Uri whatsappUri = FileProvider.getUriForFile(this, "ixlatra.bikephotoeditor.provider", imageFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT,AppConfig.appNameAlt+" Created By : " + AppConfig.appStoreUrl);
                intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?Uri.fromFile(new File(AppConfig.savedImagePath)):whatsappUri);
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instragram:
                Uri instagramUri = FileProvider.getUriForFile(this, "ixlatra.bikephotoeditor.provider", imageFile);
                Intent intent4 = new Intent(Intent.ACTION_SEND);
                intent4.setType("image/*");
                intent4.putExtra(Intent.EXTRA_TEXT,AppConfig.appNameAlt+" Created By : " + AppConfig.appStoreUrl);
                intent4.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?Uri.fromFile(new File(AppConfig.savedImagePath)):instagramUri);
                try {
                    intent4.setPackage("com.instagram.android");
                    startActivity(intent4);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_facebook:
                Uri facebookUri = FileProvider.getUriForFile(this, "ixlatra.bikephotoeditor.provider", imageFile);
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setType("image/*");
                intent2.putExtra(Intent.EXTRA_TEXT,AppConfig.appNameAlt+" Created By : " + AppConfig.appStoreUrl);
                intent2.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?Uri.fromFile(new File(AppConfig.savedImagePath)):facebookUri);

                try {
                    intent2.setPackage("com.facebook.katana");
                    startActivity(intent2);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_tiwetter:
                Uri twitterUri = FileProvider.getUriForFile(this, "ixlatra.bikephotoeditor.provider", imageFile);
                Intent intent5 = new Intent(Intent.ACTION_SEND);
                intent5.setType("image/*");
                intent5.putExtra(Intent.EXTRA_TEXT,AppConfig.appNameAlt+" Created By : " + AppConfig.appStoreUrl);
                intent5.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?Uri.fromFile(new File(AppConfig.savedImagePath)):twitterUri);

                try {
                    intent5.setPackage("com.twitter.android");
                    startActivity(intent5);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Hike:
                Uri hikeUri = FileProvider.getUriForFile(this, "ixlatra.bikephotoeditor.provider", imageFile);
                Intent intent6 = new Intent(Intent.ACTION_SEND);
                intent6.setType("image/*");
                intent6.putExtra(Intent.EXTRA_TEXT,AppConfig.appNameAlt+" Created By : " + AppConfig.appStoreUrl);
                intent6.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?Uri.fromFile(new File(AppConfig.savedImagePath)):hikeUri);

                try {
                    intent6.setPackage("com.bsb.hike");
                    startActivity(intent6);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            // Lets the user choose the target through a chooser. It always sends a FileProvider
            // Uri without a version check, and its text uses appName rather than appNameAlt.
            case R.id.iv_more:
                Uri moreUri = FileProvider.getUriForFile(this, "ixlatra.bikephotoeditor.provider", imageFile);
                Intent intent7 = new Intent(Intent.ACTION_SEND);
                intent7.setType("image/*");
                intent7.putExtra(Intent.EXTRA_TEXT,AppConfig.appName+" Create By : " + AppConfig.appStoreUrl);
                intent7.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(getApplicationContext(),"ixlatra.bikephotoeditor.provider", new File(AppConfig.savedImagePath)));
                startActivity(Intent.createChooser(intent7, "Share Image using"));
                break;
        }

    }


    /**
     * The ad object must exist before loadFullScreenAd runs. imageFile is set only after
     * initViews, which is enough because no share button can be clicked before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreenAd = createFullScreenAd();
        loadFullScreenAd();
        initViews();
        imageFile =new File(AppConfig.savedImagePath);
        checkRateDialog();
    }


    /**
     * loadFacebookAd first replaces the previous ad, so the runnable posted here can only show the
     * ad requested on this resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFacebookAd();
        // Each resume posts it again. Pausing or dismissing the ad removes it while pending.
        handler.postDelayed(interstitialRunnable,3000);
    }

    /**
     * Removing the pending runnable keeps the ad from appearing after the user has left the
     * screen.
     */
    @Override
    protected void onPause() {
        handler.removeCallbacks(interstitialRunnable);
        super.onPause();
    }

    /**
     * Releases the Facebook ad object. The pending runnable was already removed in onPause.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

}
