package com.dorrobex.douyinplatform.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Tests two helpers under Robolectric. LogUtil.writeToFile appends one timestamped line per call
 * to .timer/info.log in external storage, but only while debug is on. PermissionsChecker reports a
 * lack until its whole storage list is granted, and asks for the list with request code 0.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Debug is a shared setting that the log test switches off, so it is turned back on after each
     * test.
     */
    @After
    public void tearDown() {
        LogUtil.setDebug(true);
    }

    @Test
    public void writeToFileAppendsTimedLinesUntilDebugIsOff() throws Exception {
        LogUtil.writeToFile("first");
        LogUtil.writeToFile("second");
        LogUtil.setDebug(false);
        LogUtil.writeToFile("third");

        File log = new File(Environment.getExternalStorageDirectory(), ".timer/info.log");
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        // A date, then the time with dashes between hours, minutes and seconds, then a colon and
        // the message.
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d:first"));
        assertTrue(lines.get(1).endsWith(":second"));
    }

    @Test
    public void permissionsCheckerSeesDeniedStorageAndAsksForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsChecker checker = new PermissionsChecker(activity);
        String[] storage = PermissionsChecker.PERMISSIONS;

        // With only the first permission granted, the checker still reports a lack.
        shadowOf(activity.getApplication()).grantPermissions(storage[0]);
        assertTrue(checker.lacksPermissions(storage));
        checker.requestPermissions(activity, storage);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(storage, request.requestedPermissions);

        // Once every permission in the list is granted, the lack is gone.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        assertFalse(checker.lacksPermissions(storage));
    }
}
