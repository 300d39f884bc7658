/*
 * Holds mutable static settings shared across the camera package: recording time limits, save
 * paths, switches for capture and recording, and the user-facing message texts. None of them is
 * final, so values set before the recording screen starts take effect there.
 */
package com.dorrobex.wechatcamera.camera2;

public class Camera2Config {
    public static boolean IS_CAMERA_FONT = false;
    public static int RECORD_MAX_TIME = 10 * 1000;
    public static int RECORD_MIN_TIME = 2 * 1000;

    public static int PREVIEW_MAX_HEIGHT = 1000;

    public static String PATH_SAVE_VIDEO = "";
    public static String PATH_SAVE_PIC = "";
    public static String INTENT_PATH_SAVE_VIDEO = "INTENT_PATH_SAVE_VIDEO";

    public static boolean ENABLE_RECORD = true;
    public static boolean ENABLE_CAPTURE = true;

    public static String videoTimeShort = "录制视频时长太短";
    public static String videoRecodeFail = "视频录制失败";
    public static String videoTakePictureFail = "拍照失败";
    public static String videoSettingFail = "录像设置失败";
    public static String videoDialogClose = "关闭";
    public static String videoProcessing = "视频处理中...";
}
