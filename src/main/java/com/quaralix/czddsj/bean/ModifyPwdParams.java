package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * Params of the password change (ModifyActivity): the MD5 of the old password, of the new one and of its repeat.
 */
public class ModifyPwdParams extends BaseParams {
    @JSONField(name = "oldPassword")
    private String oldPassword;
    @JSONField(name = "password")
    private String password;
    @JSONField(name = "repassword")
    private String repassword;

    public ModifyPwdParams(String oldPassword, String password, String repassword) {
        this.oldPassword = oldPassword;
        this.password = password;
        this.repassword = repassword;
    }
}
