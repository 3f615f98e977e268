// Stand-in for the share library's panel (com.xyzlf.share.library): share entries and the screen's actions.
package com.xyzlf.share.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.xyzlf.share.library.bean.ShareEntity;

/**
 * The panel lists a share entry when there is something to share, and the actions the screen
 * offers (each a bit of the actions flags). Sharing goes to other apps, none of which is here, so
 * a share ends failed. An action returns its bit for the screen to carry out.
 */
public class ShareDialogActivity extends Activity {

    public static final String EXTRA_CHANNEL = "extra_share_channel";
    public static final String EXTRA_ENTITY = "extra_share_entity";
    public static final String EXTRA_ACTIONS = "extra_share_actions";

    public static final String EXTRA_SHARE_STATUS = "extra_share_status";
    public static final String EXTRA_IS_ACTION = "extra_is_action";
    public static final String EXTRA_ACTION_RESULT = "extra_action_result";

    public static final int SHARE_STATUS_FAILED = 2;

    /** Names of the action bits, as the screens handle them. */
    private static final SparseArray<String> ACTION_NAMES = new SparseArray<>();

    static {
        ACTION_NAMES.put(1, "删除");
        ACTION_NAMES.put(2, "二维码");
        ACTION_NAMES.put(8, "收藏");
        ACTION_NAMES.put(16, "取消收藏");
        ACTION_NAMES.put(32, "投诉");
        ACTION_NAMES.put(64, "资质");
        ACTION_NAMES.put(128, "关注");
        ACTION_NAMES.put(256, "取消关注");
        ACTION_NAMES.put(512, "屏蔽");
        ACTION_NAMES.put(2048, "买单");
        ACTION_NAMES.put(4096, "点赞");
        ACTION_NAMES.put(8192, "取消点赞");
        ACTION_NAMES.put(16384, "复制链接");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int channel = intent.getIntExtra(EXTRA_CHANNEL, 0);
        ShareEntity entity = (ShareEntity) intent.getSerializableExtra(EXTRA_ENTITY);
        int actions = intent.getIntExtra(EXTRA_ACTIONS, 0);

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Only one generic share entry is shown, whatever the channel bits are; the library lists
        // one entry for each channel.
        if (entity != null && channel != 0) {
            TextView title = entry(entity.getTitle() == null ? "" : entity.getTitle());
            title.setTextColor(Color.GRAY);
            panel.addView(title);
            TextView share = entry("分享");
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(ShareDialogActivity.this, "没有可分享的应用", Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    data.putExtra(EXTRA_SHARE_STATUS, SHARE_STATUS_FAILED);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
            panel.addView(share);
        }
        for (int bit = 1; bit != 0 && bit <= actions; bit <<= 1) {
            if ((actions & bit) == 0) {
                continue;
            }
            final int action = bit;
            String name = ACTION_NAMES.get(bit);
            TextView entry = entry(name != null ? name : String.valueOf(bit));
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_IS_ACTION, true);
                    data.putExtra(EXTRA_ACTION_RESULT, action);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
            panel.addView(entry);
        }
        TextView cancel = entry("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        panel.addView(cancel);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(panel);
        setContentView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView entry(String text) {
        TextView view = new TextView(this);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }
}
