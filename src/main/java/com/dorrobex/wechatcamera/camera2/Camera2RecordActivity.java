/*
 * Runs a full-screen camera screen where a tap on the record button takes a picture and a long
 * press records video, each gated by a Camera2Config flag. start stores a static callback and
 * launches the screen. onCreate builds the views and registers two CameraView callbacks: one
 * creates the MP4 muxer and handles the end of a recording, the other receives captured pictures.
 * Button gestures drive recordStart, recordStop and takePicture, while onResume and onPause start
 * and stop the camera. Pictures go straight back through the static callback, and videos long
 * enough to keep go through PlayerVideoActivity.
 */
package com.dorrobex.wechatcamera.camera2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrobex.wechatcamera.CustomProgressDialog;
import com.dorrobex.wechatcamera.IControlCameraCallback;
import com.dorrobex.wechatcamera.PlayerVideoActivity;
import com.dorrobex.wechatcamera.R;
import com.dorrobex.wechatcamera.WXRecordButton;
import com.miracles.camera.CameraView;
import com.miracles.camera.ChooseSizeStrategy;
import com.miracles.codec.camera.AudioDevice;
import com.miracles.codec.camera.CapturePictureHandler;
import com.miracles.codec.camera.MChooseStrategy;
import com.miracles.codec.camera.Mp4Muxer;
import com.miracles.codec.camera.Mp4MuxerHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.dorrobex.wechatcamera.camera2.Camera2Config.*;

/*
 * 录制视频（微信录制按钮）
 */
public class Camera2RecordActivity extends Activity {

    private WXRecordButton wxRecordButton;

    private Context mContext;

    /**
     * Last progress value reported by the record button, on the scale set by setMax. It is
     * compared with RECORD_MIN_TIME when recording stops, and reset to 0 after a too-short clip.
     */
    private int currentTime;// 当前录制时间

    private FrameLayout frameLayout;

    /*
     * 切换前后摄像头
     */
    private CheckBox mCameraSwitch;
    /*
     * 返回按钮
     */
    private ImageView mTitleBack;

    /*
     * 视频画面
     */
    private CameraView mCameraView;

    /**
     * Path chosen in createMp4Muxer for the clip in progress, read again when recording stops to
     * delete the file or play it.
     */
    private String videoSavePath;

    // 回传录制或拍照信息
    private static IControlCameraCallback controlCameraCallback;

    /**
     * Back notifies the callback through closeCaptureView before finishing, so the caller learns
     * the screen closed without a result.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.record_camera_switcher) {
                if (mCameraView != null) {
                    int facing = mCameraView.getFacing();
                    // 1 为前置，0 为后置
                    if (facing == 1) {
                        mCameraView.setFacing(0);
                    } else {
                        mCameraView.setFacing(1);
                    }
                }
            } else if (id == R.id.title_back) {
                if (controlCameraCallback != null) {
                    controlCameraCallback.closeCaptureView();
                }
                finish();
            }
        }
    };

    /**
     * Each gesture maps to a camera action, gated by ENABLE_CAPTURE for taps and by ENABLE_RECORD
     * for long presses.
     */
    WXRecordButton.GestureListener gestureListener = new WXRecordButton.GestureListener() {
        @Override
        public void onClick() {
            if (ENABLE_CAPTURE) {
                takePicture();
            }
        }

        @Override
        public void onLongPressStart() {
            if (ENABLE_RECORD) {
                recordStart();
            }
        }

        @Override
        public void onLongPressEnd() {
            if (ENABLE_RECORD) {
                // Stops only if frames are really being recorded. A long press made while the
                // audio permission request was pending never started recording, so there is
                // nothing to stop.
                if (mCameraView.isRecordingFrame()) {
                    recordStop();
                }
            }
        }

        @Override
        public void onLongPressForceOver() {
            if (ENABLE_RECORD) {
                if (mCameraView.isRecordingFrame()) {
                    recordStop();
                }
            }
        }

        @Override
        public void onProgress(int process) {
            // Keeps the latest progress for the minimum-length check in onStopRecordingFrame.
            currentTime = process;
        }
    };

    private void initViews() {
        frameLayout = findViewById(R.id.frameLayout);
        mCameraView = findViewById(R.id.cameraView);
        mCameraSwitch = findViewById(R.id.record_camera_switcher);
        wxRecordButton = findViewById(R.id.record_controller);
        mTitleBack = findViewById(R.id.title_back);
        mCameraSwitch.setOnClickListener(clickListener);

        // The button's progress range becomes the maximum recording time, so onProgress values are
        // compared against RECORD_MIN_TIME on the same scale.
        wxRecordButton.setMax(RECORD_MAX_TIME);
        mTitleBack.setOnClickListener(clickListener);
        wxRecordButton.setGestureListener(gestureListener);
        mCameraView.setCameraSizeStrategy(2, getRecordStrategy());
        // Muxer callback: a fresh file is created for every recording, and the stop handler
        // decides whether to keep it.
        mCameraView.addCallback(new Mp4MuxerHandler() {
            @Override
            public Mp4Muxer createMp4Muxer(int width, int height) {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // The name is joined directly onto PATH_SAVE_VIDEO, so that path must end with a
                // separator to place the file inside the directory.
                videoSavePath = PATH_SAVE_VIDEO + "VIDEO_" + timeStamp + ".mp4";
                Mp4Muxer.Params params = new Mp4Muxer.Params();
                params.setPath(videoSavePath);
                // The output size swaps and halves the frame size given by the camera. For
                // example, width 1280 and height 720 yield a 360 x 640 video.
                params.setWidth(height / 2);
                params.setHeight(width / 2);
                params.setVideoBitrate(4147200);

                AudioDevice.Params param = new AudioDevice.Params();
                // Each muxer gets its own audio device built from unmodified params.
                AudioDevice audioDevice = AudioDevice.Companion.create(param);

                return new Mp4Muxer(mContext, params, audioDevice);
            }

            @Override
            public void onStopRecordingFrame(CameraView cameraView, long timestampInNs) {
                super.onStopRecordingFrame(cameraView, timestampInNs);
                // 播放
                Log.i("devuser", "devuser>>" + videoSavePath);
                // Posted to the UI thread because the visibility changes, toasts and finish below
                // must run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTitleBack.setVisibility(View.VISIBLE);
                        mCameraSwitch.setVisibility(View.VISIBLE);
                        // Clips whose last progress is at or below RECORD_MIN_TIME (2000 by
                        // default) are deleted and reported as too short. The screen stays open
                        // with its controls shown again.
                        if (currentTime <= RECORD_MIN_TIME) {
                            File file = new File(videoSavePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            currentTime = 0;
                            Toast.makeText(Camera2RecordActivity.this,
                                    videoTimeShort, Toast.LENGTH_SHORT).show();
                        } else {
                            // Detaching the gestures means presses during the hand-off to the
                            // player cannot start another recording or picture.
                            wxRecordButton.setGestureListener(null);
                            CustomProgressDialog.show(Camera2RecordActivity.this);
                            // The player receives the static callback and the path, and this
                            // screen finishes right after launching it.
                            PlayerVideoActivity.start(Camera2RecordActivity.this,
                                    controlCameraCallback, videoSavePath);
                            finish();
                        }
                    }
                });
            }
        });
        // The picture callback is built on the same directory as videos.
        mCameraView.addCallback(new CapturePictureHandler(PATH_SAVE_VIDEO) {
            @Override
            public void onPictureCapturedResult(CameraView cameraView, String path, Throwable error) {
                super.onPictureCapturedResult(cameraView, path, error);
                Log.i("devuser", "devuser>>" + path);
                // A failed picture is not handed on; the screen stays open for another try.
                if (error != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Camera2RecordActivity.this,
                                    videoTakePictureFail, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                // On success the captured path goes to the caller before the screen closes.
                if (controlCameraCallback != null) {
                    controlCameraCallback.compeleteCapturePath(path);
                }
                finish();
            }
        });
    }

    /**
     * The back key is ignored, so the only way out is the title back button, which also notifies
     * the callback.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // From Lollipop on, the window goes full screen and immersive, with the layout drawn
        // behind the system bars. On KitKat only a translucent status bar is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_media_recorder);
        // The directory must exist before the muxer or the picture handler writes into it.
        createSavePath(PATH_SAVE_VIDEO);

        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {//权限验证开启相机
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granting request 1 reruns onResume, which calls mCameraView.start() again.
                onResume();
            }
        } else if (requestCode == 2) {//开启录音之后执行录制
            // Records only if the permission was granted while the button is still held.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && wxRecordButton.isHolding()) {
                recordStart();
            }
        }
    }

    /**
     * 录制分辨率
     */
    private ChooseSizeStrategy getRecordStrategy() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float heightPixels = dm.heightPixels;
        float widthPixels = dm.widthPixels;
        // The screen's height-to-width ratio is passed with 720 and 1280. A 1080 x 1920 screen
        // gives 1920 / 1080 ≈ 1.78.
        float screenRatio = heightPixels / widthPixels;

        return new MChooseStrategy(screenRatio, 720, 1280);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A false result from start is shown as videoRecodeFail, and the screen stays open.
        boolean start = mCameraView.start();
        if (!start) {
            Toast.makeText(this, videoRecodeFail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera stops whenever the screen leaves the foreground and restarts in onResume.
        mCameraView.stop();
    }

    private void recordStart() {
        if (mCameraView != null) {
            // Without audio permission, recording is deferred. Request code 2 is answered in
            // onRequestPermissionsResult, which starts recording only if the button is still held.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);//请求开启录音权限
                return;
            }
            // The back and switch controls hide during recording, and onStopRecordingFrame shows
            // them again.
            mTitleBack.setVisibility(View.GONE);
            mCameraSwitch.setVisibility(View.GONE);
            mCameraView.startRecord();
        }
    }

    private void recordStop() {
        if (mCameraView != null) {
            mCameraView.stopRecord();
        }
    }

    private void takePicture() {
        if (mCameraView != null) {
            mCameraView.takePicture();
        }
    }

    /**
     * 调用相机窗体
     *
     * @param context
     */
    public static void start(Context context, IControlCameraCallback cameraCallback) {
        // The field is static, so the last caller's callback replaces any earlier one and is used
        // by whichever instance reports a result.
        controlCameraCallback = cameraCallback;
        Intent intent = new Intent(context, Camera2RecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 创建拍摄视频的目录
     */
    public void createSavePath(String filePath) {
        File path = new File(filePath);
        if (!path.exists()) {
            // mkdirs also creates any missing parent directories.
            path.mkdirs();
        }
    }

}
