package com.quaralix.czddsj.menuActivity;

import com.quaralix.czddsj.fragment.ModifyActivity;

/**
 * The change-password screen under the name the menus start it by: it is fragment.ModifyActivity.
 */
public class MyModifyPwdActivity extends ModifyActivity {
}
