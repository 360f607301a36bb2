/*
 * Adds no fields, so it carries only what BaseParams holds.
 */
package com.quaralix.czddsj.menuActivity.account.accountinfo;

import com.quaralix.czddsj.base.params.BaseParams;

public class MyAccountInfoParams extends BaseParams {
}
