/*
 * Two-method callback reporting an update outcome, each method with a message string.
 */
package com.quaralix.czddsj.update;

public interface UpdateCallback {
    public void onSuccess ( String msg );

    public void onFaile ( String msg );
}
