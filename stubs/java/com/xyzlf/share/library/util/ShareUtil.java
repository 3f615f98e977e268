// Stand-in for the share library's ShareUtil (com.xyzlf.share.library.util): opens the share panel.
package com.xyzlf.share.library.util;

import android.app.Activity;
import android.content.Intent;

import com.xyzlf.share.library.ShareDialogActivity;
import com.xyzlf.share.library.bean.ShareEntity;

public final class ShareUtil {

    /** Every share channel of the panel. */
    private static final int ALL_CHANNELS = 0xff;

    private ShareUtil() {
    }

    public static void showShareDialog(Activity activity, ShareEntity entity, int requestCode) {
        showShareDialog(activity, ALL_CHANNELS, entity, requestCode, 0);
    }

    /**
     * Opens the panel for a result to activity: the share channels in the channel bits (none when
     * there is no entity) and one entry per action bit in actions. The result carries
     * extra_share_status, or extra_is_action with the chosen action's bit in extra_action_result.
     */
    public static void showShareDialog(Activity activity, int channel, ShareEntity entity, int requestCode, int actions) {
        Intent intent = new Intent(activity, ShareDialogActivity.class);
        intent.putExtra(ShareDialogActivity.EXTRA_CHANNEL, entity == null ? 0 : channel);
        intent.putExtra(ShareDialogActivity.EXTRA_ENTITY, entity);
        intent.putExtra(ShareDialogActivity.EXTRA_ACTIONS, actions);
        activity.startActivityForResult(intent, requestCode);
    }
}
