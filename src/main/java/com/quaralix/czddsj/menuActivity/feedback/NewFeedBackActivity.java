/*
 * Runs the contact and feedback screen. On each start it asks CompanyInfoPresenter for company
 * details, and companyInfo then reveals the contact row with the returned phone number. A single
 * click handler validates and submits feedback through a lazily created FeedbackSubmitPresenter,
 * or starts a phone call to the shown number. showSucceed tells submit replies apart from other
 * replies by comparing API addresses, and the options menu opens the screen that lists earlier
 * feedback results.
 */
package com.quaralix.czddsj.menuActivity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.bean.CompanyInfoBean;
import com.quaralix.czddsj.listener.ClickHandler;
import com.quaralix.czddsj.menuActivity.feedback.presenter.CompanyInfoPresenter;
import com.quaralix.czddsj.menuActivity.feedback.result.FeedBackResultActivity;
import com.quaralix.czddsj.menuActivity.feedback.presenter.FeedbackSubmitPresenter;
import com.quaralix.czddsj.menuActivity.feedback.view.CompanyInfoView;
import com.quaralix.czddsj.base.device.PermissionUtils;
import com.quaralix.czddsj.base.device.SnackbarUtils;

public class NewFeedBackActivity extends MBaseActivity
        implements CompanyInfoView{

    /**
     * Created on the first onActivityStart and reused on later starts.
     */
    CompanyInfoPresenter companyInfoPresenter;
    /**
     * Stays null until the first valid submission, so any reply that arrives before then gets no
     * snackbar from showSucceed.
     */
    FeedbackSubmitPresenter feedbackPresenter;

    EditText contentEdit;
    TextView phoneText;
    Button submitButton;
    LinearLayout contactLayout;

    @Override
    public View addTitleView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_menu_feedback_new,null);
        initViews(view);
        return view;
    }

    /**
     * Must run on the freshly inflated view before it is returned. The button and phone listeners
     * are attached here, and contactLayout is kept so companyInfo can show it later.
     */
    private void initViews(View view){
        contentEdit = (EditText) view.findViewById(R.id.edt_feedBack);
        phoneText = (TextView) view.findViewById(R.id.tv_contact_phone);
        submitButton = (Button) view.findViewById(R.id.btn_feedBack);
        contactLayout = (LinearLayout) view.findViewById(R.id.ly_contact);

        // clickListener is a field initializer, so it is already set when the base activity calls
        // addCreateView.
        phoneText.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    @Override
    public void showSucceed(BaseHttpMsg result) {
        super.showSucceed(result);

        // Only replies whose API address matches the submit presenter's endpoint show their
        // message; the company-info reply and any other replies are left alone. The match ignores
        // letter case.
        if (feedbackPresenter != null && result.getApi().equalsIgnoreCase(feedbackPresenter.getModel().getApiInterface())){
            SnackbarUtils.LongSnackbar(rootView,result.getMsg()).show();
        }
    }

    @Override
    public void onActivityStart() {
        setTitle("联系我们");
        if (companyInfoPresenter == null){
            companyInfoPresenter = new CompanyInfoPresenter(this,CompanyInfoBean.class);
        }
        // The request is sent on every start, not only the first, so the contact details are
        // fetched again each time the screen returns.
        companyInfoPresenter.accessServer(new BaseParams());
    }

    @Override
    public void companyInfo(CompanyInfoBean companyInfoBeen) {
        // The contact row is shown only once company details arrive.
        contactLayout.setVisibility(View.VISIBLE);
        phoneText.setText(companyInfoBeen.getPhone());
    }

    /**
     * Shared by the submit button and the phone text; the view id decides which branch runs.
     */
    private ClickHandler clickListener = new ClickHandler() {

        @Override
        protected void onViewClick(View v) {
            switch (v.getId()){
                case R.id.btn_feedBack:
                    String content = contentEdit.getText().toString();
                    // Empty input stops here with a prompt asking for feedback content, and break
                    // leaves the switch before anything is sent.
                    if (content == null || content.isEmpty()) {
                        SnackbarUtils.LongSnackbar(rootView, "请输入反馈内容").show();
                        break;
                    }
                    // Text shorter than five characters is rejected. For example, "abcd" (length
                    // 4) shows the minimum-length prompt, while "abcde" goes on to be submitted.
                    if (content.length() < 5){
                        SnackbarUtils.LongSnackbar(rootView,"反馈内容不低于5个字").show();
                        break;
                    }

                    // Created on the first submission that passes both checks and reused
                    // afterwards. showSucceed relies on this instance to recognise submit replies.
                    if (feedbackPresenter == null){
                        feedbackPresenter = new FeedbackSubmitPresenter(NewFeedBackActivity.this);
                    }
                    feedbackPresenter.accessServer(new FeedbackParams(content));
                    break;
                case R.id.tv_contact_phone:
                    // Requests the call-phone permission, then dials whatever number the phone
                    // text currently shows.
                    PermissionUtils.permissionCallPhone(activity);
                    PermissionUtils.callPhone(activity,phoneText.getText().toString());
                    break;
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 查看已提交反馈的处理结果
        if (item.getItemId() == R.id.item_feedback_result) {
            startActivity(new Intent(this, FeedBackResultActivity.class));
        }
        // The result of the base class is returned for every item, including the feedback-result
        // item.
        return super.onOptionsItemSelected(item);
    }
}
