/*
 * Holds a single int logout code, set through the constructor or the setter; the no-argument
 * constructor leaves it at 0.
 */
package com.quaralix.czddsj.main.bean;

public class LoginOutCodeBean {
    private int loginOutCode;

    public LoginOutCodeBean() {
    }

    public LoginOutCodeBean(int loginOutCode) {
        this.loginOutCode = loginOutCode;
    }

    public int getLoginOutCode() {
        return loginOutCode;
    }

    public void setLoginOutCode(int loginOutCode) {
        this.loginOutCode = loginOutCode;
    }
}
