// Stand-in for the app's Tinker helper: hands on to the served Tinker 1.9.6 (com.tencent.tinker.lib) so that Tinker.with(context) works.
package com.tinker.util;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerManager {

    private static ApplicationLike sApplicationLike;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        sApplicationLike = appLike;
    }

    /** The sample's crash handler (safe mode after repeated crashes of a patch) is left out: no patches are shipped. */
    public static void initFastCrashProtect() {
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        if (sApplicationLike != null) {
            UpgradePatchRetry.getInstance(sApplicationLike.getApplication()).setRetryEnable(enable);
        }
    }

    /** Installs Tinker once per process with its default reporters, listener and result service. */
    public static void installTinker(ApplicationLike appLike) {
        if (Tinker.isTinkerInstalled()) {
            return;
        }
        TinkerInstaller.install(appLike);
    }
}
