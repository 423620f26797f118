/*
 * Runs a single-screen wallpaper picker. Wallpapers read from a local database fill a horizontal
 * list that drives a preview image, a spinner picks which screen to target, and a button applies
 * the chosen drawable through WallpaperManager. onCreate runs setup in a fixed order: the custom
 * action bar first (widget lookup reads its views), then widgets and helpers, a timed splash task
 * that hides the main layout, the list, the listeners and finally the interstitial ad. Many user
 * actions try to show that one interstitial, which reloads itself after each close. A menu dialog
 * and the alphabet image lead to billing, store, share and about screens, and Back opens a rate
 * prompt that sends the task to the background.
 */
package cyralia.com.vna.wallpaperalphabethd;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import cyralia.com.vna.adapter.SpinnerAdapter;
import cyralia.com.vna.adapter.WallpaperAdapter;
import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.common.ResizeImage;
import cyralia.com.vna.model.WallpaperModel;
import cyralia.com.vna.mydatabase.DbWallpaper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the list click listener, the Payment callback and BillingProvider, so the adapter,
 * Payment and BillingManager can all call back into this one activity.
 */
public class MainActivity extends AppCompatActivity implements WallpaperAdapter.ItemClickListener,
        Payment.OnCallback, BillingProvider{
    /**
     * View inflated into the action bar by onActionBarCustom; onGetWidget reads the menu icon,
     * alphabet image and title from it, so it must be set before that call.
     */
    private View mView;
    private ImageView mImgDisplay, mImgMenu, mImgAlphabet;
    private LinearLayout mLnlLoadBackground, mLnlMain,
            mLnlDonate, mLnlRate, mLnlShare, mLnlMore, mLnlAbout, mLnlExit, mLnlOk;
    private TextView mTxtBarApp, mTxtDonate, mTxtRate, mTxtShare, mTxtMore, mTxtAbout, mTxtExit,
            mTxtAboutApp, mTxtAboutName, mTxtAboutDev, mTxtAboutVer, mTxtAboutOk, mTxtDialogInfoTitle,
            mTxtDialogInfoContent;
    private RecyclerView mRcvWallpaper;
    private Button mBtnSet, mBtnDialogInfoRate, mBtnDialogInfoLater;
    private DbWallpaper mData;
    private WallpaperAdapter mAdapterWallpaper;
    private ArrayList<WallpaperModel> mArrWallpapers;
    /**
     * Wallpaper currently shown in the preview and applied by the Set button; it starts as id 1
     * with wallpaper_a2 and is replaced on each list tap.
     */
    private WallpaperModel mWallpaperModel;
    private ResizeImage myResizeImage;
    private InterstitialAd mInterstitialAd;
    private ArrayList<String> mArrChoose;
    private SpinnerAdapter mAdapterChoose;
    private Spinner mSpnChoose;
    /**
     * mChoose holds the spinner position plus one (1 home, 2 lock, 3 both) for the Set button;
     * mCount counts list taps to decide when the ad may show.
     */
    private int mChoose, mCount;
    private Payment mPayment;
    private BillingManager mBillingManager;
    private Animation mZoomIn, mZoomOut;
    /**
     * Once true, neither animation listener restarts the alphabet pulse, so the zoom loop stops
     * for the life of this activity.
     */
    private boolean chkClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before onGetWidget, which looks up three views inside mView and would fail if
        // the custom bar were not installed yet.
        onActionBarCustom();

        onGetWidget();

        // execute runs onPreExecute at once on the UI thread, so the main layout and action bar
        // are hidden before the remaining setup, then shown again after the background sleep.
        new PreloadAsync().execute();

        // Depends on mData, which onGetWidget creates and seeds with defaults when the table is
        // empty.
        onFillData();

        onEventForWidget();

        onAdsFullView();
    }

    /**
     * Back never finishes the activity here; it only opens the rate dialog, whose buttons move the
     * task to the background.
     */
    @Override
    public void onBackPressed() {
        onShowRate();
    }

    /**
     * Creates the single interstitial reused by every onDisplayAdsSet call and starts its first
     * load.
     */
    private void onAdsFullView() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only when a load has finished, and otherwise does nothing, so callers can
     * invoke this freely.
     */
    private void onDisplayAdsSet() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Reloading on close is what makes a later call able to show again; the listener is
            // set again on each show and replaces the previous one.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    private void onActionBarCustom() {
        // DISPLAY_SHOW_CUSTOM shows custom_action_bar in place of the default title area.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);

        mView = getSupportActionBar().getCustomView();
    }

    private void onGetWidget() {
        mRcvWallpaper = findViewById(R.id.rcv_wallpaper);
        mLnlLoadBackground = findViewById(R.id.lnl_load_background);
        mImgDisplay = findViewById(R.id.img_display);
        mLnlMain = findViewById(R.id.lnl_main);
        mBtnSet = findViewById(R.id.btn_set_as_wallpaper);
        // These three views belong to the action bar layout, not activity_main, hence the lookup
        // through mView.
        mImgMenu = mView.findViewById(R.id.img_bar_menu);
        mImgAlphabet = mView.findViewById(R.id.img_bar_alphabet);
        mTxtBarApp = mView.findViewById(R.id.txt_bar_application);
        mSpnChoose = findViewById(R.id.spn_wallpaper);
        mArrChoose = new ArrayList<>();

        // Wallpaper flags for home and lock exist from API 24 (N), so older devices get only the
        // home option; position 0 maps to mChoose 1 either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            mArrChoose.add("Home screen");
            mArrChoose.add("Lock screen");
            mArrChoose.add("Home and lock screens");
        } else {
            mArrChoose.add("Home screen");
        }

        mTxtBarApp.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mBtnSet.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));

        mAdapterChoose = new SpinnerAdapter(this, mArrChoose);
        mSpnChoose.setAdapter(mAdapterChoose);

        myResizeImage = new ResizeImage(this);
        // Keeps the model in step with the preview below, so pressing Set before tapping any list
        // item applies wallpaper_a2.
        mWallpaperModel = new WallpaperModel(1, R.drawable.wallpaper_a2);

        // The preview is decoded at 300x400 only; the full resource is read when the wallpaper is
        // set.
        Picasso.with(this)
                .load(R.drawable.wallpaper_a2)
                .resize(300, 400)
                .noFade()
                .noPlaceholder()
                .into(mImgDisplay);

        // The app background is scaled by ResizeImage to mLnlMain's current width and height, then
        // wrapped in a drawable.
        Bitmap bitmap =
                myResizeImage.resizeBitmap(R.drawable.wallpaper_a1, mLnlMain.getWidth(), mLnlMain.getHeight());
        BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
        mLnlMain.setBackgroundDrawable(background);

        mData = new DbWallpaper(this);

        // Seeds default rows only when the table is empty, so later launches reuse the stored rows
        // instead of adding duplicates.
        if (mData.countWallpaper() == 0){
            mData.createWallpaperDefault();
        }

        // Starts at 1 to match the spinner's first entry, the home screen.
        mChoose = 1;
        mCount = 0;
        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        chkClick = false;
        // Starts the pulse; the listeners attached in onEventForWidget chain zoom-in and zoom-out
        // endlessly.
        mImgAlphabet.startAnimation(mZoomIn);
        // Payment and BillingManager both report back to this activity; BillingManager wraps
        // Payment and serves buyItem(0) from the donate item and the alphabet image.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);
    }

    private void onFillData() {
        // The list is read once; the adapter gets the same list, so the position in onItemClick
        // indexes the same data it shows.
        mArrWallpapers = mData.getAllWallpaper();
        LinearLayoutManager horizontalLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        mRcvWallpaper.setLayoutManager(horizontalLayoutManager);
        mAdapterWallpaper = new WallpaperAdapter(this, mArrWallpapers);
        mAdapterWallpaper.setClickListener(this);
        mRcvWallpaper.setAdapter(mAdapterWallpaper);
    }

    private void onEventForWidget() {
        mBtnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repaints the app background with the chosen wallpaper before applying it to the
                // system, so both match.
                Bitmap bitmap =
                        myResizeImage.resizeBitmap(mWallpaperModel.getImgWallpaperStandard(),
                                mLnlMain.getWidth(), mLnlMain.getHeight());
                BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                mLnlMain.setBackgroundDrawable(background);

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        // For 3 (both screens) setResource is called twice, once with FLAG_SYSTEM
                        // and once with FLAG_LOCK.
                        switch (mChoose) {
                            case 1:
                                wallpaperManager.setResource(mWallpaperModel.getImgWallpaperStandard(), WallpaperManager.FLAG_SYSTEM);
                                break;
                            case 2:
                                wallpaperManager.setResource(mWallpaperModel.getImgWallpaperStandard(), WallpaperManager.FLAG_LOCK);
                                break;
                            case 3:
                                wallpaperManager.setResource(mWallpaperModel.getImgWallpaperStandard(), WallpaperManager.FLAG_SYSTEM);
                                wallpaperManager.setResource(mWallpaperModel.getImgWallpaperStandard(), WallpaperManager.FLAG_LOCK);
                                break;
                        }
                    } else {
                        // Before N there are no target flags, which matches the single home option
                        // the spinner offers there.
                        wallpaperManager.setResource(mWallpaperModel.getImgWallpaperStandard());
                    }
                }
                catch (IOException e){
                    e.printStackTrace();
                }

                onDisplayAdsSet();
            }
        });

        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and the menu fields are overwritten with that
                // dialog's views.
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // requestFeature has to come before setContentView, because Android rejects window
                // features once content is added.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_menu);
                dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;

                mLnlDonate = dialog.findViewById(R.id.lnl_menu_donate);
                mLnlRate = dialog.findViewById(R.id.lnl_menu_rate);
                mLnlShare = dialog.findViewById(R.id.lnl_menu_share);
                mLnlMore = dialog.findViewById(R.id.lnl_menu_more);
                mLnlAbout = dialog.findViewById(R.id.lnl_menu_about);
                mLnlExit = dialog.findViewById(R.id.lnl_menu_exit);
                mTxtDonate = dialog.findViewById(R.id.txt_menu_donate);
                mTxtRate = dialog.findViewById(R.id.txt_menu_rate);
                mTxtShare = dialog.findViewById(R.id.txt_menu_share);
                mTxtMore = dialog.findViewById(R.id.txt_menu_more);
                mTxtAbout = dialog.findViewById(R.id.txt_menu_about);
                mTxtExit = dialog.findViewById(R.id.txt_menu_exit);

                mTxtDonate.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
                mTxtRate.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
                mTxtShare.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
                mTxtMore.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
                mTxtAbout.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
                mTxtExit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));

                // Each item dismisses the menu before acting, so the menu is gone when the next
                // screen or dialog opens.
                mLnlDonate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Product index 0 serves as the donation; the result arrives through
                        // onSuccess or onFail.
                        mBillingManager.buyItem(0);
                    }
                });

                mLnlRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        onRateForApp();
                    }
                });

                mLnlShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        onShareThisApp();
                    }
                });

                mLnlMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        onMoreApp();
                    }
                });

                mLnlAbout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        onAboutApp();
                    }
                });

                mLnlExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                // Tried right after the menu opens, so a loaded interstitial appears over the
                // menu.
                onDisplayAdsSet();
            }
        });

        mSpnChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Adds one to the zero-based position: 0 gives 1 (home), 1 gives 2 (lock), 2 gives
                // 3 (both); any other value leaves mChoose unchanged.
                switch (position + 1){
                    case 1:
                        mChoose = 1;
                        break;
                    case 2:
                        mChoose = 2;
                        break;
                    case 3:
                        mChoose = 3;
                        break;
                }

                // Every selection also tries the interstitial.
                onDisplayAdsSet();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Zoom-in hands over to zoom-out when it ends, and zoom-out hands back, forming the pulse
        // until chkClick is set.
        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!chkClick) {
                    mImgAlphabet.startAnimation(mZoomOut);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!chkClick) {
                    mImgAlphabet.startAnimation(mZoomIn);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Clearing the animation and setting chkClick stop the pulse for good, since both
        // listeners check the flag before restarting; the tap then starts the same purchase as the
        // donate item.
        mImgAlphabet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgAlphabet.clearAnimation();
                chkClick = true;
                mBillingManager.buyItem(0);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        mCount++;
        mWallpaperModel = mArrWallpapers.get(position);
        Picasso.with(this)
                .load(mWallpaperModel.getImgWallpaperStandard())
                .resize(300, 400)
                .noFade()
                .noPlaceholder()
                .into(mImgDisplay);

        mCount = (mCount > 100) ? 0 : mCount;
        if ((mCount % 2) != 0){
            onDisplayAdsSet();
        }
    }

    private void onRateForApp(){
        // The market scheme targets the store app; if nothing handles it,
        // ActivityNotFoundException triggers the fallback to the store web page.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The flags open the store as a separate task that leaves no history entry behind.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Sends a plain-text recommendation with the store page for this package through the system
     * chooser; any exception is caught and ignored.
     */
    private void onShareThisApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareText = "\nLet me recommend you this application\n\n";
            shareText = shareText + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            e.toString();
        }
    }

    private void onMoreApp(){
        // Opens the developer's store listing through ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio")));
    }

    /**
     * Builds the About dialog the same way as the menu; its OK button dismisses it and then tries
     * the interstitial.
     */
    private void onAboutApp(){
        final Dialog dialogAbout = new Dialog(this);
        dialogAbout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogAbout.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogAbout.setContentView(R.layout.activity_about);
        dialogAbout.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;

        mLnlOk = dialogAbout.findViewById(R.id.lnl_about_ok);
        mTxtAboutApp = dialogAbout.findViewById(R.id.txt_about_app);
        mTxtAboutName = dialogAbout.findViewById(R.id.txt_about_name);
        mTxtAboutDev = dialogAbout.findViewById(R.id.txt_about_dev);
        mTxtAboutVer = dialogAbout.findViewById(R.id.txt_about_version);
        mTxtAboutOk = dialogAbout.findViewById(R.id.txt_about_ok);

        mTxtAboutApp.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtAboutName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtAboutDev.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtAboutVer.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtAboutOk.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));

        mLnlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAbout.dismiss();
                onDisplayAdsSet();
            }
        });

        dialogAbout.show();
    }

    @Override
    protected void onDestroy() {
        // The null check guards the case where onCreate stopped before the billing manager was
        // built.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh purchases whenever the activity comes back to the foreground.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * Posts the toast through runOnUiThread so this callback can arrive from any thread; the index
     * is not used.
     */
    @Override
    public void onSuccess(int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, "Bonus Success", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onFail(int index) {
        // Shows the failure toast on whichever thread calls it; the index is not used.
        Toast.makeText(this, "Bonus Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    /**
     * Rate prompt opened by Back; both buttons end with moveTaskToBack(true), which leaves the
     * activity alive in the background instead of finishing it.
     */
    private void onShowRate() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;

        mTxtDialogInfoTitle = dialog.findViewById(R.id.txt_rate_title);
        mTxtDialogInfoContent = dialog.findViewById(R.id.txt_dialog_rate_content);
        mBtnDialogInfoRate = dialog.findViewById(R.id.btn_dialog_rate_ok);
        mBtnDialogInfoLater = dialog.findViewById(R.id.btn_dialog_rate_later);

        mTxtDialogInfoTitle.setTypeface(Typeface.createFromAsset(this.getAssets(),
                "fonts/BaseFutara.ttf"));
        mTxtDialogInfoContent.setTypeface(Typeface.createFromAsset(this.getAssets(),
                "fonts/Roboto.ttf"));
        mBtnDialogInfoRate.setTypeface(Typeface.createFromAsset(this.getAssets(),
                "fonts/BaseFutara.ttf"));
        mBtnDialogInfoLater.setTypeface(Typeface.createFromAsset(this.getAssets(),
                "fonts/BaseFutara.ttf"));

        // Allows the content text to scroll inside its view when it is longer than the space
        // given.
        mTxtDialogInfoContent.setMovementMethod(new ScrollingMovementMethod());
        mTxtDialogInfoContent.setText("Please rate 5 stars for the app to support the developer." +
                "\nThanks you so much!");

        mBtnDialogInfoRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store first, then sends this task back, so the store stays in front.
                onRateForApp();
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });

        mBtnDialogInfoLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });

        dialog.show();
    }

    /**
     * Splash timer only: it hides the main UI before starting, waits in the background and
     * restores the UI afterwards, loading nothing.
     */
    class PreloadAsync extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            MainActivity.this.getSupportActionBar().hide();
            mLnlMain.setVisibility(View.GONE);
            mLnlLoadBackground.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            MainActivity.this.getSupportActionBar().show();
            mLnlLoadBackground.setVisibility(View.GONE);
            mLnlMain.setVisibility(View.VISIBLE);
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The fixed 4000 ms sleep sets the splash length; an interruption is only printed,
                // and the task still finishes and shows the UI.
                Thread.sleep(4000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // onPostExecute does not read the result, so the returned value does not affect what
            // is shown.
            return null;
        }
    }
}
