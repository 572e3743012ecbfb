/*
 * Shows a main menu: a header image, six icon buttons in two rows, and a banner ad under the
 * header that is paused, resumed and destroyed with the activity. On API 23 and later the storage
 * permission is checked or requested first, and LoadAssetsTask copies bundled asset folders to
 * storage only once it is granted; earlier versions copy straight away. Buttons launch other
 * activities, open the store page, or start an image pick that onActivityResult routes through
 * cropping into the photo editor. showMusicDialog plays a track in a looping MediaPlayer held in a
 * field and releases it when the dialog is dismissed.
 */
package com.ralvenia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvenia.collagephoto.CollageViews;
import com.ralvenia.download.AppUtils;
import com.ralvenia.ladyload.AllProductsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class MenuActivity extends Activity {

    FrameLayout rootLayout, menuLayout;
    /**
     * Static and written in onCreate, so their values outlive the activity and are shared by every
     * instance.
     */
    public static int screenWidth, screenHeight;
    AdView adView;
    /**
     * These initializers run before onCreate and read the static sizes as they stand then, which
     * is 0 for the first instance; onCreate recomputes both after measuring the display.
     */
    int menuWidth = screenWidth, iconOffset = screenHeight - screenHeight/15 - screenWidth*626/720;

    /**
     * Only storageRequestCode is handled in onRequestPermissionsResult; any other code is passed
     * to the superclass.
     */
    final int storageRequestCode = 289;
    final int requestCodeTwo = 290;
    final int requestCodeThree = 291;
    final int requestCodeFour = 292;
    /**
     * Set once a storage permission result arrives, after which requestPermissionIfNeeded stops
     * asking.
     */
    boolean permissionHandled;

    /**
     * Compared in onActivityResult to pick out a returned audio file, which is resolved to a path
     * and passed to CutMusicActivity.
     */
    int cutMusicRequestCode = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, which adds the window content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_menu);

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        rootLayout = (FrameLayout) findViewById(R.id.layout_root);
        rootLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // On API 23 and up the asset copy waits for the runtime storage permission; below that the
        // install-time grant lets it start at once.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissionIfNeeded();
        } else {
            new LoadAssetsTask().execute();
        }

        AppInitializer.init(this);

        // The header keeps a 1440:250 ratio, so a 1080-pixel-wide screen gets a 187-pixel-high
        // header.
        ImageView headerIcon = CollageViews.createImageView(this, 0, 0, screenWidth,  screenWidth*250 / 1440);
        headerIcon.setImageBitmap(CollageViews.loadAssetBitmap(this, "icon/top_title_menu.png"));
        rootLayout.addView(headerIcon);

        // menu
        menuLayout = CollageViews.createFrameLayout(this, 0, 0, screenWidth, (int)(screenHeight * 0.4));
        rootLayout.addView(menuLayout);

        menuWidth = screenWidth;
        // Screen height minus a fifteenth of it and minus the width scaled by 626/720; on
        // 1080x1920 that is 1920 - 128 - 939 = 853, so the button rows are shifted by 853/4 = 213
        // pixels.
        iconOffset = screenHeight - screenHeight/15 - screenWidth*626/720;
        addMenuButtons();

        adView = new AdView(this);
        adView.setAdSize(new AdSize(FrameLayout.LayoutParams.MATCH_PARENT, 250));
        adView.setAdUnitId(AppConfig.interstitialAdId);
        FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adsParams.gravity = Gravity.TOP;
        // The banner's top margin is the header height, so it sits right under the header image.
        adsParams.topMargin = screenWidth*250 / 1440;
        adView.setLayoutParams(adsParams);
        rootLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if(adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Returns false only when it has just asked for the permission; if the permission is already
     * held it starts the asset copy and returns true. Below API 23 it returns true without
     * starting anything, which is why onCreate starts the task itself there.
     */
    public boolean requestStoragePermission() {
        if ((Build.VERSION.SDK_INT >= 23)) {
            int permissionCheck = checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE );
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                return false;
            }else{
                new LoadAssetsTask().execute();
            }
        }

        return true;
    }

    public void requestPermissionIfNeeded() {
        if (permissionHandled == false) {
            requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty result means the request was interrupted; nothing happens and permissionHandled
        // stays false, so a later requestPermissionIfNeeded call asks again.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case storageRequestCode:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        new LoadAssetsTask().execute();
                    } else {
                        Toast.makeText(this, "Storege Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    permissionHandled = true;
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }
    }

    //     load assets
    public class LoadAssetsTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs on the
         * UI thread after doInBackground returns.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (failed) {
                Toast.makeText(MenuActivity.this, "Assets could not be copied", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Each folder is copied only while its marker file is absent, so a finished copy is
         * skipped on later launches. A failed copy is reported by a toast once the task ends.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // App folders are created first so the copy destinations exist.
            Paths.createAppDirs();
            try {
                if (!AppUtils.fileExists(Paths.borderThemeFile("bother/bother1.png"))) {
                    CollageViews.copyAssetFolder(MenuActivity.this, getAssets(), "bother", Paths.borderThemeDir());
                }
                if (!AppUtils.fileExists(Paths.aniThemeFile("theme1/icon_theme.png"))) {
                    CollageViews.copyAssetFolder(MenuActivity.this, getAssets(), "theme", Paths.aniThemeDir());
                }
            } catch (Exception e) {
                failed = true;
            }
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back opens AllProductsActivity on top and leaves this menu in
        // the back stack.
        startActivity(new Intent(MenuActivity.this, AllProductsActivity.class));
    }

    // add menu button
    public void addMenuButtons() {

        // collage
        ImageView btnCollage = CollageViews.createOffsetImageView(this, 0, -iconOffset/4, (int)(screenWidth/4.2), (int)(screenWidth/4.2));
        // Buttons form a 3x2 grid inside menuLayout, with x offsets of -screenWidth/3, 0 and
        // screenWidth/3 and y offsets of -iconOffset/4 and iconOffset/4, each a square of
        // screenWidth/4.2; on 1080x1920 that means 257-pixel icons spaced 360 pixels across and
        // shifted 213 pixels up or down.
        btnCollage.setImageBitmap(CollageViews.loadAssetBitmap(this, "icon/icon_collage_menu.png"));
        menuLayout.addView(btnCollage);
        // Pressing shrinks the icon to 80%, and releasing restores it and opens the frame list;
        // returning true consumes every event, so no click listener on this view would fire.
        btnCollage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnCollage.setScaleX(0.8f);
                        btnCollage.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        btnCollage.setScaleX(1.0f);
                        btnCollage.setScaleY(1.0f);
                        Intent intent = new Intent(MenuActivity.this, ListStyleFrameActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // video
        ImageView btnVideo = CollageViews.createOffsetImageView(this, -screenWidth/3, -iconOffset/4, (int)(screenWidth/4.2), (int)(screenWidth/4.2));
        btnVideo.setImageBitmap(CollageViews.loadAssetBitmap(this, "icon/icon_create_video.png"));
        menuLayout.addView(btnVideo);
        // Same press feedback as the collage button; release opens GalleryActivity.
        btnVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnVideo.setScaleX(0.8f);
                        btnVideo.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        btnVideo.setScaleX(1.0f);
                        btnVideo.setScaleY(1.0f);
                        Intent intent = new Intent(MenuActivity.this, GalleryActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // my gallery
        ImageView btnGallery = CollageViews.createOffsetImageView(this, -screenWidth/3, iconOffset/4, (int)(screenWidth/4.2), (int)(screenWidth/4.2));
        btnGallery.setImageBitmap(CollageViews.loadAssetBitmap(this, "icon/icon_my_gallery.png"));
        menuLayout.addView(btnGallery);
        btnGallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnGallery.setScaleX(0.8f);
                        btnGallery.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        btnGallery.setScaleX(1.0f);
                        btnGallery.setScaleY(1.0f);
                        Intent intent = new Intent(MenuActivity.this, MyVideoActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // rate
        ImageView btnRate = CollageViews.createOffsetImageView(this, screenWidth/3, iconOffset/4, (int)(screenWidth/4.2), (int)(screenWidth/4.2));
        btnRate.setImageBitmap(CollageViews.loadAssetBitmap(this, "icon/icon_rate_menu.png"));
        menuLayout.addView(btnRate);
        // Release opens the store page for AppConfig.packageName through an ACTION_VIEW intent,
        // handled by whichever app claims that link.
        btnRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnRate.setScaleX(0.8f);
                        btnRate.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        btnRate.setScaleX(1.0f);
                        btnRate.setScaleY(1.0f);
                        String googlePlayLink = "https://play.google.com/store/apps/details?id=" + AppConfig.packageName;
                        Intent browserIntent = new Intent( Intent.ACTION_VIEW );
                        browserIntent.setData(Uri.parse( googlePlayLink ));
                        startActivity( browserIntent );
                        break;
                    default:
                        break;
                }

                return true;
            }
        });


        // photo
        ImageView btnPhoto = CollageViews.createOffsetImageView(this, 0, iconOffset/4, (int)(screenWidth/4.2), (int)(screenWidth/4.2));
        btnPhoto.setImageBitmap(CollageViews.loadAssetBitmap(this, "icon/icon_photo_menu.png"));
        menuLayout.addView(btnPhoto);

        // sticker
        ImageView btnSticker = CollageViews.createOffsetImageView(this, screenWidth/3, -iconOffset/4, (int)(screenWidth/4.2), (int)(screenWidth/4.2));
        btnSticker.setImageBitmap(CollageViews.loadAssetBitmap(this, "icon/icon_sticker_menu.png"));
        menuLayout.addView(btnSticker);

        // edit photo click
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one uses a click listener, so it gets no press
                // scaling.
                Intent intent = new Intent(MenuActivity.this, MyPhotoActivity.class);
                startActivity(intent);
            }
        });


        btnSticker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnSticker.setScaleX(0.8f);
                        btnSticker.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        btnSticker.setScaleX(1.0f);
                        btnSticker.setScaleY(1.0f);
                        // Release starts the image pick, whose result comes back to
                        // onActivityResult under request code 100.
                        pickImage();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries an audio path and name as extras and opens the music preview
        // dialog.
        if( requestCode == 1 && resultCode == RESULT_OK){
            String audioPath = data.getStringExtra("link_audio");
            String audioName = data.getStringExtra("name_audio");
            showMusicDialog(audioPath, audioName);
        }
        // The crop result arrives under the cropping library's own request code; only a successful
        // crop with a non-null path opens EditNewPhotoActivity, with final set to true.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.b();
                String imagePath = resultUri.getPath();
                if(imagePath != null) {
                    Intent intent = new Intent(this, EditNewPhotoActivity.class);
                    intent.putExtra("link", imagePath);
                    intent.putExtra("final", true);
                    startActivity(intent);
                }
            }
        }
        // Code 100 is the image chosen in pickImage; its Uri goes to the cropper with guidelines
        // on, and the crop returns here under the crop request code.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(this);
        }
        // A failure to resolve the path shows a toast, and nothing opens.
        if (requestCode == cutMusicRequestCode && resultCode == RESULT_OK) {
            Uri audioUri = data.getData();
            try {
                String musicPath = AppUtils.getPathFromUri(this, audioUri);
                Intent intent = new Intent(this, CutMusicActivity.class);
                intent.putExtra("audio", musicPath);
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(this, "Music can't be opened", Toast.LENGTH_SHORT).show();
            }
        }

        // The checks are independent ifs, so each request code is tested even after an earlier one
        // matched, and the superclass still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showMusicDialog(final String pathMusic, String musicName) {
        final Dialog dialog = new Dialog(MenuActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_show_music);
        // Sizes come from ListMusicActivity's static screenWidth, not this activity's: 90% of it
        // wide and that divided by 1.7 high, so 972 by 571 pixels for a width of 1080.
        dialog.getWindow().setLayout((int) (ListMusicActivity.screenWidth * 0.9), (int) (ListMusicActivity.screenWidth * 0.9 / 1.7));
        int dialogWidth = (int) (ListMusicActivity.screenWidth * 0.9);
        int dialogHeight = (int) (ListMusicActivity.screenWidth * 0.9 / 1.7);

        FrameLayout layoutDialog = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
        FrameLayout.LayoutParams layoutDialogParams = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
        layoutDialog.setBackgroundColor(Color.parseColor("#ffffff"));

        // Cancel click
        final FrameLayout btnCancelDialog = new FrameLayout(getApplicationContext());
        // The two bottom buttons each take half the dialog width and a fifth of its height, 486 by
        // 114 pixels in that example, with Cancel on the left and Add Music on the right.
        FrameLayout.LayoutParams btnParamsParent = new FrameLayout.LayoutParams(dialogWidth / 2, (int) (dialogHeight * 0.2));
        btnParamsParent.gravity = Gravity.LEFT | Gravity.BOTTOM;
        btnCancelDialog.setLayoutParams(btnParamsParent);
        btnCancelDialog.setBackgroundColor(Color.parseColor("#b2c7c9"));
        layoutDialog.addView(btnCancelDialog);

        btnCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener set at the end of this method, which stops
                // and releases the player.
                btnCancelDialog.setBackgroundColor(Color.parseColor("#e6245f"));
                dialog.dismiss();
            }
        });

        TextView tvBtnCancelDia = new TextView(getApplicationContext());
        FrameLayout.LayoutParams paramsTextViewBtnMusic = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsTextViewBtnMusic.gravity = Gravity.CENTER;
        tvBtnCancelDia.setLayoutParams(paramsTextViewBtnMusic);
        tvBtnCancelDia.setText("Cancel");
        tvBtnCancelDia.setTextColor(Color.WHITE);
        tvBtnCancelDia.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        btnCancelDialog.addView(tvBtnCancelDia);
        // Add music click
        final FrameLayout btnAddMusic = new FrameLayout(getApplicationContext());
        FrameLayout.LayoutParams btnAddMusicParamsParent = new FrameLayout.LayoutParams(dialogWidth / 2, (int) (dialogHeight * 0.2));
        btnAddMusicParamsParent.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        btnAddMusic.setLayoutParams(btnAddMusicParamsParent);
        btnAddMusic.setBackgroundColor(Color.parseColor("#419ea9"));

        TextView tvBtnAddMusic = new TextView(getApplicationContext());
        FrameLayout.LayoutParams paramsTextViewBtnAddMusic = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsTextViewBtnAddMusic.gravity = Gravity.CENTER;
        tvBtnAddMusic.setLayoutParams(paramsTextViewBtnAddMusic);
        tvBtnAddMusic.setText("Add Music");
        tvBtnAddMusic.setTextColor(Color.WHITE);
        tvBtnAddMusic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        btnAddMusic.addView(tvBtnAddMusic);
        layoutDialog.addView(btnAddMusic);

        // Add music
        btnAddMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCancelDialog.setBackgroundColor(Color.parseColor("#e6245f"));
                dialog.dismiss();
                if(EditVideoActivity.videoConfig.musicPath == null){
                    MenuActivity.this.mediaPlayer.getDuration();
                } else if(EditVideoActivity.videoConfig.musicPath.equals(pathMusic)){

                } else {
                    MenuActivity.this.mediaPlayer.getDuration();
                }
            }
        });

        // media
        try {
            // Playback starts and loops as soon as the dialog is built, before it is shown. A track
            // that can't be read releases the player and shows a toast instead of the dialog.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(pathMusic);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        } catch (IOException e) {
            mediaPlayer.release();
            Toast.makeText(this, "Music can't be played", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // Toggles the shared player: release pauses it when playing and resumes it otherwise, and
        // the pressed image shows only while the finger is down.
        ImageView btnPlayMusic = CollageViews.createOffsetImageView(getApplicationContext(), dialogWidth / 3, -dialogWidth / 14, dialogWidth / 6, dialogWidth / 6);
        btnPlayMusic.setBackgroundResource(R.drawable.icon_play_music);
        layoutDialog.addView(btnPlayMusic);

        btnPlayMusic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        btnPlayMusic.setBackgroundResource(R.drawable.icon_play_music_press);
                        break;
                    case MotionEvent.ACTION_UP:
                        btnPlayMusic.setBackgroundResource(R.drawable.icon_play_music);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }
                        break;
                }
                return true;
            }
        });

        //name
        TextView tvName = AppUtils.createTextView(getApplicationContext(), dialogWidth / 30, dialogHeight / 40, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Names over 20 characters are cut to their first 19 plus two dots, so a 25-character name
        // shows as 21 characters.
        if(musicName.length() > 20){
            musicName = musicName.substring(0, 19) + "..";
        }
        tvName.setText("Name: " + musicName);
        tvName.setTextColor(Color.BLACK);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        layoutDialog.addView(tvName);

        // duration
        int totaltime = mediaPlayer.getDuration();

        // The duration in milliseconds is split into hours, minutes and seconds with no zero
        // padding: 3725000 ms gives 1 hour, then 125000 / 60000 = 2 minutes, then 5000 / 1000 = 5
        // seconds, shown as 1:2:5.
        int hours = totaltime / (1000 * 60 * 60);
        int minutes = (totaltime - (hours * 1000 * 60 * 60)) / (1000 * 60);
        totaltime = totaltime - (hours * 1000 * 60 * 60) - (minutes * 1000 * 60);
        int second = totaltime / 1000;

        TextView tvDuration = AppUtils.createTextView(getApplicationContext(), dialogWidth / 30, dialogHeight / 4, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvDuration.setText("Duration: " + hours + ":" + minutes + ":" + second);
        tvDuration.setTextColor(Color.BLACK);
        tvDuration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        layoutDialog.addView(tvDuration);
        TextView tvSinger = AppUtils.createTextView(getApplicationContext(), dialogWidth / 30, dialogHeight / 2, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvSinger.setText("Music: " + "Freestockmusic");
        tvSinger.setTextColor(Color.BLACK);
        tvSinger.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        layoutDialog.addView(tvSinger);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // If cleanup throws, the field is set to null; on success it keeps referring to
                // the released player.
                try {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                } catch (Exception e) {
                    mediaPlayer = null;
                }
            }
        });
    }

    /**
     * Holds the player for the dialog currently open; each showMusicDialog call replaces it with a
     * new one.
     */
    MediaPlayer mediaPlayer;

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }

    public void doThing(View v) {

    }
}
