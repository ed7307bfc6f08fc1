/*
 * Declares no members, so all behavior comes unchanged from ShareCallbackActivity.
 */
package cn.allanix.inprevious.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
