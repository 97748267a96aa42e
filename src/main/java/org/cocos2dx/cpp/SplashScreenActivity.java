/*
 * Runs the launch screen: it starts ads, downloads the "common" feature module with Play Core
 * split install, unpacks it and then opens CountrySelectionActivity. onCreate wires the views into
 * static fields and calls LoadAds, which asks for an interstitial on later launches or the
 * country-selection native ad on the first. The interstitial callbacks then call loadBanner, whose
 * outcome swaps the loading gif for the play button. The play button calls downloadAssetPack,
 * progress arrives through the registered listener, and a 3-second counter fails the download when
 * bytes stop growing. Static fields let other classes call Download, FailDownload and loadBanner
 * and read the unpacked path.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class SplashScreenActivity extends BaseSplashActivity {
    private static final String TAG = "ArdoSplash";
    private SplitInstallManager manager;
    public static boolean isitfirsttime;
    /**
     * While TRUE the stall check skips its comparison; the first DOWNLOADING update clears it, and
     * onCreate and FailDownload set it again.
     */
    private static Boolean isCounterPaused = Boolean.TRUE;
    /**
     * Set in onCreate; the static methods here and the ad callbacks in other classes use it for
     * resources and context, so they must not run before it is set.
     */
    public static Activity activity_splash;
    public static boolean activityfinish = false;
    /**
     * The view fields are static so that the static Download, FailDownload and loadBanner can
     * reach them; onCreate points them at the newest splash instance.
     */
    private static ImageView tryagainbtn;
    public static ImageView tryagaingif;
    public static ImageView startgif;
    public static ImageView playbutton;
    public static ConstraintLayout nointernetimage;
    public static ImageView iconsplash;
    public static TextView app_title;
    public static RelativeLayout downloadpopup;
    public static ProgressBar progressBar;
    public static TextView tvPercentage;
    /**
     * Byte count seen at the previous stall check, compared with downloadedBytes, the latest count
     * from a DOWNLOADING update.
     */
    private static long prevdownloadedBytes;
    private static long downloadedBytes;

    /**
     * Folder where the pack was unpacked, stored by the INSTALLED branch and also saved as
     * "Ardocommonpath" in "MyPrefs".
     */
    public static String mokshpath;

    private static FrameLayout bannerContainerView;
    private static AdView adView;

    private static final int CONFIRMATION_REQUEST_CODE = 1;

    private static final String ASSET_PACK_NAME = "common";
    private Handler handler;
    private Runnable counterRunnable;
    /**
     * Static, so CountrySelectionActivity is started at most once per process, even if the
     * listener reports INSTALLED again or the activity is recreated.
     */
    private static boolean startactivity;
    private boolean initialLayoutComplete = false;

    /**
     * Hides the splash art and play button and shows the progress popup; clearAnimation stops the
     * bounce before the button is hidden.
     */
    public static void Download(){
        Log.d(TAG, "Download method Called");

        nointernetimage.setVisibility(View.GONE);
        iconsplash.setVisibility(View.GONE);
        playbutton.clearAnimation();
        playbutton.setVisibility(View.GONE);
        app_title.setVisibility(View.GONE);
        downloadpopup.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-internet view with the retry button and hides everything else, including the
     * progress popup. The stall check pauses, as before the first attempt, until the next download
     * progress.
     */
    public static void FailDownload(){
        Log.d(TAG, "FailDownload method Called");
        isCounterPaused = Boolean.TRUE;
        // Both counts go back to 0 so that a retry starts comparing from a clean state.
        prevdownloadedBytes = downloadedBytes = 0;

        nointernetimage.setVisibility(View.VISIBLE);
        // Its click handler shows a loading gif for 5 seconds and then calls downloadAssetPack
        // again.
        tryagainbtn.setVisibility(View.VISIBLE);
        tryagaingif.setVisibility(View.GONE);
        iconsplash.setVisibility(View.GONE);
        playbutton.clearAnimation();
        playbutton.setVisibility(View.GONE);
        app_title.setVisibility(View.GONE);
        downloadpopup.setVisibility(View.GONE);
    }

    private void LoadAds(){
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        //isitopenedfirst
        isitfirsttime = isItFirstTime();
        // isItFirstTime clears its flag on the first read, so only the very first launch takes the
        // native-ad branch; every later launch requests the interstitial, whose callbacks load the
        // banner.
        if(!isitfirsttime){
            InterstitialAd.loadInterstitialAd(activity_splash.getString(R.string.interstitial_splash_ad_unit_id), activity_splash);
        }else{
            CountrySelectionActivity.countrySelectionnativeadload(this, activity_splash.getString(R.string.native_country_selection_id));
        }

        // Retrieve the FrameLayout.
        bannerContainerView = findViewById(R.id.ad_view_container);

        // The interstitial request above reports back through callbacks on the main thread, which
        // cannot run until onCreate returns, so adView exists by the time loadBanner uses it.
        adView = new AdView(getApplicationContext());
        bannerContainerView.addView(adView);

        ViewTreeObserver viewTreeObserver = bannerContainerView.getViewTreeObserver();

        // Register the layout listener
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true;
                }
            }
        });
    }

    public static void loadBanner() {
        // Uses the adView and activity_splash set up by LoadAds and onCreate, so it must only run
        // after both.
        adView.setAdUnitId(activity_splash.getString(R.string.banner_splash_ad_unit_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Both outcomes end the same way: the loading gif is hidden and the play button bounces
        // in, so the user can start the download whether or not the banner fills.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d(TAG, "Splash Banner Failed");
                startgif.setVisibility(View.GONE);
                playbutton.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(activity_splash.getApplicationContext(), R.anim.bounce);
                playbutton.startAnimation(anim);
            }

            public void onAdLoaded() {
                Log.d(TAG, "Splash Banner Loaded");
                startgif.setVisibility(View.GONE);
                playbutton.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(activity_splash.getApplicationContext(), R.anim.bounce);
                playbutton.startAnimation(anim);
            }
        });
        adView.loadAd(adRequest);
    }

    private static AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity_splash.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Width of the container in pixels; it is 0 until the view has been laid out.
        float adWidthPixels = bannerContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp: a 1080-pixel width at density 2.625 gives 411.4, truncated to 411
        // dp for the adaptive banner.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive banner ad size and return it.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity_splash, adWidth);
    }

    /**
     * Adds the module to the request only when it is not already installed; an installed module
     * gets no state updates, so it goes through the INSTALLED steps at once. A failed start shows
     * the retry screen.
     */
    private void downloadAssetPack() {
        // The popup is shown first, so the already-installed path also passes through it before
        // the next screen opens.
        Download();
        // For a missing module, startInstall below only opens a session. Download progress and the
        // INSTALLED state then reach the listener registered in onCreate, and its success callback
        // changes nothing on screen.
        SplitInstallRequest.Builder requestBuilder = SplitInstallRequest.newBuilder();

        // Check if the module is already installed
        if (!manager.getInstalledModules().contains(ASSET_PACK_NAME)) {
            // If not installed, add it to the request
            requestBuilder.addModule(ASSET_PACK_NAME);
        } else {
            // The session id and byte counts are 0 because the INSTALLED branch reads none of
            // them; feeding the handler directly reuses its unzip, save and navigation steps.
            listener.onStateUpdate(SplitInstallSessionState.create(0, SplitInstallSessionStatus.INSTALLED, 0, 0, 0,
                    Collections.singletonList(ASSET_PACK_NAME), Collections.emptyList()));
            return;
        }

        // Build the request
        SplitInstallRequest request = requestBuilder.build();

        // Start the install
        manager.startInstall(request)
                .addOnSuccessListener(sessionId -> {
                    // Install request is successful
                })
                .addOnFailureListener(exception -> {
                    // Handle any errors
                    FailDownload();
                });
    }

    public static String getassetspathtocpp(){
        // Marks that the path has been read, and returns whatever the INSTALLED branch last stored
        // in mokshpath.
        activityfinish = true;
        return mokshpath;
    }

    /**
     * Reschedules itself every 3 seconds on the main looper until StopCounter runs, even while
     * paused. For example, prev at 2,000,000 and now at 3,500,000 bytes counts as progress, and
     * prev becomes 3,500,000; if the next check still sees 3,500,000, FailDownload runs.
     */
    public void DownloadCounter(){
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        // Every 3 seconds, fail the download if no progress was made since the last check
        counterRunnable = new Runnable() {
            @Override
            public void run() {
                if(!isCounterPaused){
                    if (downloadedBytes == prevdownloadedBytes){
                        FailDownload();
                    }
                    // Updated on every unpaused check, including a failed one, where FailDownload
                    // has already set both counts to 0.
                    prevdownloadedBytes = downloadedBytes;
                }
                handler.postDelayed(this, 3000);
            }
        };
        handler.post(counterRunnable);
    }

    public void StopCounter(){
        if (handler != null && counterRunnable != null) {
            handler.removeCallbacks(counterRunnable);
            // Clearing the field makes later calls do nothing, such as the one in onDestroy after
            // INSTALLED.
            counterRunnable = null;
        }
    }

    /**
     * Returns true only once for the app's stored data: the first read writes false with apply,
     * and every later read finds that value.
     */
    private static boolean isItFirstTime() {
        SharedPreferences appPreferences = activity_splash.getSharedPreferences("AppPreferences", MODE_PRIVATE);
        boolean isItFirstTime = appPreferences.getBoolean("firstTimeSplashByArdo", true);

        if (isItFirstTime) {
            SharedPreferences.Editor editor = appPreferences.edit();
            editor.putBoolean("firstTimeSplashByArdo", false);
            editor.apply();
            return true;
        }
        return false;
    }

    protected void hideVirtualButton() {
        try {
            // If a constant lookup yields null, unboxing it to int throws NullPointerException,
            // which the catch below swallows, leaving the system UI flags unchanged.
            int uiOptions = (Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION")
                    | ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN"))
                    | ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION"))
                    | ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN"))
                    | ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY"))
                    | ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE"));
            Cocos2dxReflectionHelper.<Void>invokeInstanceMethod(getWindow().getDecorView(),
                    "setSystemUiVisibility", new Class[]{int.class}, new Object[]{uiOptions});
        } catch (NullPointerException e) {
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_main);
        hideVirtualButton();
        // Set before LoadAds and any static helper runs, since they all read it.
        activity_splash = this;
        // Static values survive a previous splash instance, so the stall check is paused again
        // until a new download reports progress.
        isCounterPaused = Boolean.TRUE;
        handler = new Handler(Looper.getMainLooper());

        AppActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity_splash);

        tryagaingif = findViewById(R.id.tryagaingif);
        startgif = findViewById(R.id.startgif);
        playbutton = findViewById(R.id.playbutton);
        nointernetimage = findViewById(R.id.internetimage);
        iconsplash = findViewById(R.id.iconsplash);
        app_title = findViewById(R.id.app_title);
        downloadpopup = findViewById(R.id.downloadally);
        progressBar = findViewById(R.id.progressBar);
        tvPercentage = findViewById(R.id.tvPercentage);
        tryagainbtn = findViewById(R.id.tryagainbtn);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tryagainbtn.getLayoutParams();
        int value = (int) getResources().getDimension(R.dimen._50sdp);
        // A negative top margin of one _50sdp dimension pulls the retry button up by that amount.
        params.topMargin = -1 * value;
        tryagainbtn.setLayoutParams(params);

        Glide.with(activity_splash)
                .asGif()
                .load(R.drawable.new_loading_gif)
                .into(startgif);

        RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams) tvPercentage.getLayoutParams();
        int valuemargin = (int) getResources().getDimension(R.dimen._12sdp);
        paramss.topMargin = -1 * valuemargin;
        tvPercentage.setLayoutParams(paramss);


        playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the module download; the manager it uses is created at the end of
                // onCreate, before any click can arrive.
                downloadAssetPack();
            }
        });

        tryagainbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryagainbtn.setVisibility(View.GONE);
                tryagaingif.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) tryagaingif.getLayoutParams();

                int value = (int) getResources().getDimension(R.dimen._50sdp);

                params1.topMargin = -1 * value;

                tryagaingif.setLayoutParams(params1);

                Glide.with(activity_splash)
                        .asGif()
                        .load(R.drawable.new_loading_gif)
                        .into(tryagaingif);

                // new Handler() binds to the looper of the thread running this click, the main
                // one, so the retry runs on the UI thread after 5 seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryagaingif.setVisibility(View.GONE);
                        downloadAssetPack();
                    }
                }, 5000);

            }
        });

        LoadAds();
        // Starts the stall check now; it stays paused until the first DOWNLOADING update.
        DownloadCounter();

        manager = SplitInstallManagerFactory.create(this);
        // Registered once here; INSTALLED and onDestroy both unregister it.
        manager.registerListener(listener);
    }

    private final SplitInstallStateUpdatedListener listener =
            new SplitInstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(SplitInstallSessionState assetPackState) {
                    handleState(assetPackState);
                }

                // Dispatches on the session status; statuses not listed, such as PENDING or
                // DOWNLOADED, change nothing.
                public void handleState(SplitInstallSessionState state) {
                    int totalPacks = state.moduleNames().size();
                    switch (state.status()) {
                        case SplitInstallSessionStatus.INSTALLED:
                            // The counter and listener stop first, so no stall check or later
                            // update can show the retry screen while the pack is unpacked.
                            StopCounter();
                            manager.unregisterListener(listener);
                            // Unzip the downloaded pack from the assets
                            try {
                                // A failed unzip shows the retry screen; the path is not stored.
                                AssetCopier.unzipFromAssets(getApplicationContext(), ASSET_PACK_NAME + ".zip");
                                System.out.println("Unzip completed!");
                            } catch (IOException e) {e.printStackTrace(); FailDownload(); break;}
                            mokshpath = AssetCopier.getDestinationPath();
                            // The path is kept in preferences as well as in mokshpath, so it can
                            // still be read after this activity is gone.
                            SharedPreferences sharedPref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("Ardocommonpath", mokshpath);
                            editor.apply();

                            startNextActivity();
                            break;

                        case SplitInstallSessionStatus.DOWNLOADING:
                            isCounterPaused =  Boolean.FALSE;
                            downloadedBytes = state.bytesDownloaded();
                            float totalBytesToDownload = state.totalBytesToDownload();
                            // Calculate the percentage of file transfer
                            int progress = (int) (100.0 * downloadedBytes / totalBytesToDownload);

                            // A full count is shown as 99 until INSTALLED opens the next screen,
                            // and the counter stops because the byte count no longer changes.
                            if (progress == 100) {
                                StopCounter();
                                progress = 99;
                            }

                            tvPercentage.setText(progress + "%");
                            progressBar.setProgress(progress);
                            break;

                        case SplitInstallSessionStatus.INSTALLING:
                            // Bytes stop changing while the module installs, which the stall check
                            // would otherwise treat as a failure.
                            StopCounter();
                            break;

                        case SplitInstallSessionStatus.FAILED:
                        case SplitInstallSessionStatus.CANCELED:
                            // Both statuses end on the retry screen; the retry calls
                            // downloadAssetPack, which starts a new session.
                            FailDownload();
                            break;

                        case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                            try {
                                // Large downloads can need the user's approval. The dialog opens
                                // for a result with CONFIRMATION_REQUEST_CODE, and a failure to
                                // open it is ignored.
                                manager.startConfirmationDialogForResult(state, SplashScreenActivity.this, CONFIRMATION_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                                // Handle exception.
                            }
                            break;
                    }


                }
            };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // do nothing (disable back press)
    }
    /**
     * finish() removes the splash from the back stack once CountrySelectionActivity starts.
     */
    public void startNextActivity() {
        if(!startactivity) {
            startactivity = true;
            startActivity(new Intent(this, CountrySelectionActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes away; StopCounter below is a no-op if
        // INSTALLED already stopped the counter.
        if (adView != null) {
            adView.destroy();
        }
        StopCounter();
        manager.unregisterListener(listener);
        super.onDestroy();
    }
}
