// Stand-in for the TinkerPatch SDK's TinkerPatchApplicationLike: the ApplicationLike a TinkerApplication
// would create at start. The app is not started through a TinkerApplication, so there is none.
package com.tinkerpatch.sdk.loader;

import com.tencent.tinker.entry.ApplicationLike;

public final class TinkerPatchApplicationLike {
    private TinkerPatchApplicationLike() {
    }

    /** The ApplicationLike of this start: null, as no TinkerApplication created one. */
    public static ApplicationLike getTinkerPatchApplicationLike() {
        return null;
    }
}
