// Stand-in for the TinkerPatch SDK's TinkerServerResultService: the result service of patches from the
// patch server; Tinker's own default result service does the work.
package com.tinkerpatch.sdk.tinker.service;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

public class TinkerServerResultService extends DefaultTinkerResultService {
}
