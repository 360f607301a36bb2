package com.quaralix.czddsj.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.main.menu.MenuActivity;

/**
 * 带导航的主界面基类：MBaseActivity 的各个钩子，context 为 Activity 本身，contentView 为内容布局；
 * 标题栏的导航按钮打开司机菜单 MenuActivity，选项菜单含功能入口 R.id.item_fun（由子类处理）
 */
public abstract class MBaseNavActivity extends MBaseActivity {

    /**
     * 当前 Activity（可用于需要 Activity 的地方）
     */
    public Activity context;
    /**
     * 内容布局，Snackbar 的父布局
     */
    public View contentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        contentView = contentBase;
        actionBar.setHomeAsUpIndicator(R.drawable.main_ic_nav);
        actionBar.setTitle("菜单");// 导航按钮旁的字
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_nav, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MenuActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
