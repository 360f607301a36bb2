/*
 * Acts as a withdrawal menu screen. It inflates its layout, registers the back button and three
 * row layouts with itself as click listener, and onClick uses the view id to either close the
 * screen or start one of three other screens. Both init methods must run after setContentView
 * because they look up views in that layout.
 */
package com.quaralix.czddsj.menuActivity.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.menuActivity.CertificationActivity;
import com.quaralix.czddsj.menuActivity.MyWithDrawActivity;
import com.quaralix.czddsj.menuActivity.tixian.tixianhistory.TixianHistoryActivity;

public class MyTiXianActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These rows open, in order, the withdraw screen, the withdrawal history list and the
     * certification screen.
     */
    LinearLayout withdrawLayout,historyLayout,certificationLayout;

    ImageButton backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_new);
        // Runs after setContentView, since findViewById on an unset layout returns null and the
        // following setOnClickListener would throw.
        initBackButton();
        initViews();
    }

    private void initViews() {
        withdrawLayout = (LinearLayout) findViewById(R.id.ly_withdraw);
        historyLayout = (LinearLayout) findViewById(R.id.ly_tixian_history);
        certificationLayout = (LinearLayout) findViewById(R.id.ly_certification);

        withdrawLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
    }

    private void initBackButton() {
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four registered views reach this listener, and any other id falls through with
        // no action.
        switch (v.getId()){
            case R.id.arrow_back:
                // Closes this screen and returns to the previous one without starting anything.
                this.finish();
                break;
            case R.id.ly_withdraw:
                // Each tap builds a new Intent, and this screen stays on the back stack, so
                // pressing back returns here.
                startActivity(new Intent(MyTiXianActivity.this, MyWithDrawActivity.class));
                break;
            case R.id.ly_tixian_history:
                startActivity(new Intent(MyTiXianActivity.this, TixianHistoryActivity.class));
                break;
            case R.id.ly_certification:
                startActivity(new Intent(MyTiXianActivity.this, CertificationActivity.class));
                break;
        }
    }
}
