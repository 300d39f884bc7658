/*
 * Calls the module's test, share and auth methods in turn as a script would. After share and after
 * auth it builds the activity that receives Douyin's reply, then prints the answers each call
 * collected.
 */
package com.dorrobex.douyinplatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Does the APICloud host's part for the Douyin module, and prints every answer that the script
 * receives. Run: mvn test -Dtest=DouyinPlatformExample
 */
@RunWith(RobolectricTestRunner.class)
public class DouyinPlatformExample {

    @Test
    public void run() throws Exception {
        ApiCloudHost host = new ApiCloudHost("aw-client-key");
        System.out.println("test  -> " + host.call("test", "{}"));

        // Both images are written before share, because its paths name them.
        writeImage(host, "cover.jpg");
        writeImage(host, "page2.jpg");
        List<JSONObject> share = host.call("share", "{paths:['fs://cover.jpg', 'fs://page2.jpg'],"
                + " mHashTag:'wechatcamera', mState:'share-1'}");
        // The share answer arrives only once the reply activity is built, so it is printed after
        // that.
        host.deliverDouyinAnswer();
        System.out.println("share -> " + share);

        List<JSONObject> auth = host.call("auth", "{state:'login-1'}");
        host.deliverDouyinAnswer();
        System.out.println("auth  -> " + auth);
    }

    private static void writeImage(ApiCloudHost host, String name) throws IOException {
        // Mode 0 is Context.MODE_PRIVATE, so each run overwrites the file.
        try (FileOutputStream out = host.page.openFileOutput(name, 0)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
    }
}
