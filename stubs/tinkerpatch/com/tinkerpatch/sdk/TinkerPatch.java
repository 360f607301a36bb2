// Stand-in for the TinkerPatch SDK's TinkerPatch (the client of a hot-patch server that cannot be had here):
// takes the settings of the builder chain the app calls and fetches nothing, so the settings have no effect, no
// patch is ever applied, the patch version stays null and a dynamic-config request fails.
package com.tinkerpatch.sdk;

import android.util.Log;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.server.callback.TinkerPatchRequestCallback;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

public class TinkerPatch {
    private static final String TAG = "TinkerPatch";
    private static TinkerPatch instance;

    private TinkerPatch() {
    }

    /**
     * The ApplicationLike is ignored, and each call swaps in a fresh instance, so with() returns
     * whichever init ran last.
     */
    public static synchronized TinkerPatch init(ApplicationLike applicationLike) {
        instance = new TinkerPatch();
        return instance;
    }

    public static synchronized TinkerPatch init(TinkerPatch built) {
        instance = built;
        return instance;
    }

    public static synchronized TinkerPatch with() {
        if (instance == null) throw new IllegalStateException("TinkerPatch.init has not been called");
        return instance;
    }

    public TinkerPatch reflectPatchLibrary() {
        return this;
    }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollback) {
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restart) {
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        return this;
    }

    public TinkerPatch setFetchDynamicConfigIntervalByHours(int hours) {
        return this;
    }

    public TinkerPatch setAppChannel(String channel) {
        return this;
    }

    public TinkerPatch addIgnoreAppChannel(String channel) {
        return this;
    }

    public TinkerPatch setPatchCondition(String key, String value) {
        return this;
    }

    public TinkerPatch setPatchResultCallback(ResultCallBack callBack) {
        return this;
    }

    public TinkerPatch setPatchRollBackCallback(RollbackCallBack callBack) {
        return this;
    }

    /** The version of the loaded patch: null, none is ever loaded. */
    public Integer getPatchVersion() {
        return null;
    }

    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        Log.i(TAG, "fetchPatchUpdate: no patch server, nothing fetched");
        return this;
    }

    public TinkerPatch fetchPatchUpdateAndPollWithInterval() {
        Log.i(TAG, "fetchPatchUpdateAndPollWithInterval: no patch server, nothing fetched or polled");
        return this;
    }

    public TinkerPatch fetchDynamicConfig(ConfigRequestCallback callback, boolean immediately) {
        // The callback fails at once on the calling thread without any request, and a null
        // callback throws NullPointerException here.
        callback.onFail(new Exception("no patch server: dynamic config not fetched"));
        return this;
    }

    public static class Builder {
        public Builder(ApplicationLike applicationLike) {
        }

        public Builder listener(PatchListener listener) {
            return this;
        }

        public Builder loadReporter(LoadReporter reporter) {
            return this;
        }

        public Builder patchReporter(PatchReporter reporter) {
            return this;
        }

        public Builder resultServiceClass(Class<? extends AbstractResultService> serviceClass) {
            return this;
        }

        public Builder upgradePatch(AbstractPatch patch) {
            return this;
        }

        public Builder patchRequestCallback(TinkerPatchRequestCallback callback) {
            return this;
        }

        public TinkerPatch build() {
            return new TinkerPatch();
        }
    }
}
