// Stand-in for the TinkerPatch SDK's TinkerPatchRequestCallback (the hook for the network requests to the
// patch server); the stand-in makes no requests, so it has nothing to do.
package com.tinkerpatch.sdk.server.callback;

public class TinkerPatchRequestCallback {
}
