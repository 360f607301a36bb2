/*
 * Serializable base type whose toString always returns the fixed text BaseBean{}.
 */
package com.quaralix.czddsj.base.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    @Override
    public String toString() {
        return "BaseBean{" +
                '}';
    }
}
