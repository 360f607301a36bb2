/*
 * Shows the brand search screen: it inflates its own layout, sets the screen title, and turns a
 * tap on the search button into an EventBus post. That post carries request code 131 and the edit
 * box's text, which ChooseBrandFragment.searchBrandEvent picks up to reload its list with the
 * keyword. Typing alone only reaches the text-watcher callbacks and posts nothing.
 */
package com.quaralix.czddsj.function.addcar.choosebrand;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.bean.BaseEvent;

import de.greenrobot.event.EventBus;

public class ChooseBrandActivity extends MBaseActivity implements TextWatcher, View.OnClickListener {

    /*搜索*/
    TextView searchButton;
    EditText brandEdit;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null, supplying no title view of its own; the title is set through setTitle in
        // onActivityStart instead.
        return null;
    }

    @NonNull
    @Override public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root element of the layout are
        // not applied.
        View view = inflater.inflate(R.layout.activity_choose_brand_new, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        searchButton = (TextView) view.findViewById(R.id.tv_searchBrand);
        brandEdit = (EditText) view.findViewById(R.id.edt_brand);
        // Both listeners are this activity, so the clicks and text changes land in the callbacks
        // below.
        searchButton.setOnClickListener(this);
        brandEdit.addTextChangedListener(this);
    }


    @Override public void onActivityStart() {
        String nameTitle = "添加品牌";
        setTitle(nameTitle);

    }

    @Override public void onClick(View view) {
        // The text is read on every click before the id check; an empty box posts an empty string,
        // which clears the fragment's keyword filter.
        String keyword = brandEdit.getText().toString();
        switch (view.getId()) {
            case R.id.tv_searchBrand: {
                // 131: search keyword for the brand list
                EventBus.getDefault().post(new BaseEvent<>(131, keyword));
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)){
            String keyword = s.toString();

        }
    }


}
