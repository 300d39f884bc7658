package com.dorrobex.douyinplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.open.aweme.TikTokOpenApiImpl;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.dorrobex.douyinplatform.tiktokapi.TikTokEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/**
 * Drives the Douyin module end to end through ApiCloudHost. Each test calls a module method as a
 * script would, builds the activity the reply is routed to, and checks the JSON answers the script
 * received. The tests cover success codes and echoed state for share and auth, error codes for
 * missing media and a missing client key, and the stay-in-Douyin broadcast and its removal by
 * onClean. They also cover entry-activity paths that finish without answering.
 */
@RunWith(RobolectricTestRunner.class)
public class DouyinPlatformModuleTest {
    /**
     * The broadcast that the module answers with code 2 on the last pending share.
     */
    private static final Intent STAY = new Intent("com.aweme.opensdk.action.stay.in.dy");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiCloudHost host;

    @Before
    public void setUp() {
        host = new ApiCloudHost("aw-client-key");
    }

    /**
     * The listeners are static on TikTokEntryActivity, so they are cleared after each test to keep
     * one test's callback from answering another's.
     */
    @After
    public void tearDown() {
        TikTokEntryActivity.shareListener = null;
        TikTokEntryActivity.authListener = null;
    }

    @Test
    public void testAnswersStatusTrue() throws Exception {
        assertEquals("[{\"status\":true}]", host.call("test", "{}").toString());
    }

    @Test
    public void shareReachesScriptWithCodeAndState() throws Exception {
        // These files exist, unlike gone.mp4 in shareOfMissingFileGetsErrorCode, which gets
        // ERROR_MEDIA_NOT_FOUND.
        JSONArray images = new JSONArray()
                .put(folder.newFile("a.jpg").getPath()).put(folder.newFile("b.jpg").getPath());
        List<JSONObject> answers = host.call("share",
                "{paths:" + images + ", mHashTag:'cats', mState:'s1'}");

        // isFinishing shows that the entry activity closes itself after passing the reply on.
        assertTrue(host.deliverDouyinAnswer().isFinishing());
        // Exactly one answer, so the call gave none of its own before the reply arrived.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).getBoolean("status"));
        assertEquals(0, answers.get(0).getInt("code"));
        assertEquals("s1", answers.get(0).getString("mState"));
    }

    @Test
    public void shareOfMissingFileGetsErrorCode() throws Exception {
        // The path lies in the temporary folder, but the file is never created.
        List<JSONObject> answers = host.call("share",
                "{type:2, paths:['" + new File(folder.getRoot(), "gone.mp4") + "']}");

        host.deliverDouyinAnswer();
        assertEquals(TikTokOpenApiImpl.ERROR_MEDIA_NOT_FOUND, answers.get(0).getInt("code"));
    }

    @Test
    public void shareWithoutPathsAnswersError() throws Exception {
        List<JSONObject> answers = host.call("share", "{mState:'s1'}");

        // Without paths the call is refused at once, with no reply to deliver.
        assertEquals(1, answers.size());
        assertFalse(answers.get(0).getBoolean("status"));
    }

    @Test
    public void authReachesScriptWithCodeStateAndGrants() throws Exception {
        // optionalScope0 adds mobile to the granted list after user_info.
        List<JSONObject> answers = host.call("auth", "{state:'st', optionalScope0:'mobile'}");

        assertTrue(host.deliverDouyinAnswer().isFinishing());
        JSONObject answer = answers.get(0);
        assertTrue(answer.getBoolean("status"));
        assertEquals(0, answer.getInt("code"));
        assertEquals("st", answer.getString("state"));
        // Only checked as non-empty; the code's value isn't asserted.
        assertFalse(answer.getString("authCode").isEmpty());
        assertEquals("user_info,mobile", answer.getString("grantedPermissions"));
    }

    @Test
    public void authWithoutClientKeyInConfigIsRefused() throws Exception {
        // The feature settings then hold a null androidClientKey.
        ApiCloudHost keyless = new ApiCloudHost(null);
        List<JSONObject> answers = keyless.call("auth", "{}");

        keyless.deliverDouyinAnswer();
        assertEquals(TikTokOpenApiImpl.ERROR_UNKNOWN_CLIENT, answers.get(0).getInt("code"));
    }

    @Test
    public void stayInDouyinGivesCode2ToLastShare() throws Exception {
        // The second share takes over from the first: the delivered reply and the stay broadcast's
        // {status:true, code:2} both reach only the later list.
        List<JSONObject> first = host.call("share", "{paths:[]}");
        List<JSONObject> last = host.call("share", "{paths:[]}");
        host.deliverDouyinAnswer();

        host.page.sendBroadcast(STAY);
        // The broadcast is delivered through the main looper, which is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isEmpty());
        assertEquals(2, last.size());
        assertEquals("{\"status\":true,\"code\":2}", last.get(1).toString());
    }

    @Test
    public void onCleanUnregistersStayReceiver() throws Exception {
        List<JSONObject> answers = host.call("share", "{paths:[]}");

        // After onClean the broadcast reaches no receiver, so the pending share stays unanswered.
        host.module.onClean();
        host.page.sendBroadcast(STAY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.isEmpty());
    }

    @Test
    public void entryFinishesWithoutAnsweringUnknownTypeOrMissingListener() throws Exception {
        List<JSONObject> answers = host.call("share", "{paths:[]}");
        // Cleared after the call, so the routed entry activity has no listener to answer.
        TikTokEntryActivity.shareListener = null;
        assertTrue(host.deliverDouyinAnswer().isFinishing());
        assertTrue(answers.isEmpty());

        List<JSONObject> auth = host.call("auth", "{}");
        // Built with no intent and handed a response of type 3, which goes to neither listener;
        // the activity still finishes.
        TikTokEntryActivity entry = Robolectric.buildActivity(TikTokEntryActivity.class).create().get();
        entry.onResp(new BaseResp() {
            @Override
            public int getType() {
                return 3;
            }
        });
        assertTrue(entry.isFinishing());
        assertTrue(auth.isEmpty());
    }

    @Test
    public void intentThatIsNoAnswerIsLoggedAndUnanswered() throws Exception {
        List<JSONObject> answers = host.call("share", "{paths:[]}");

        // An intent that is no Douyin reply: the entry logs "intent error" under the tag uz_douyin
        // and answers nothing.
        Robolectric.buildActivity(TikTokEntryActivity.class, new Intent("not.an.answer")).setup();
        assertTrue(answers.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("uz_douyin").stream().anyMatch(log -> log.msg.equals("intent error")));
    }
}
