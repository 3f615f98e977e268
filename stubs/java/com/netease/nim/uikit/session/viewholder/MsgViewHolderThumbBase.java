// Stand-in for NetEase IM UIKit's MsgViewHolderThumbBase: the size of image and video thumbnails in chats.
package com.netease.nim.uikit.session.viewholder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class MsgViewHolderThumbBase {

    /** Thumbnails fit in a square of half the screen's width. */
    public static int getImageMaxEdge() {
        return ScreenUtil.getDisplayWidth() / 2;
    }
}
