/*
 * Shows a single notice screen from activity_jpush_tip and closes itself when tv_tip_ok is tapped.
 */
package com.quaralix.czddsj.jpushtip.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quaralix.czddsj.R;

/**
 * 点击推送通知后打开：提示有新的消息
 */
public class JPushTipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_tip);
        // The layout must contain tv_tip_ok, since findViewById returns null otherwise.
        findViewById(R.id.tv_tip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
