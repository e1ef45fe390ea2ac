/*
 * Runs LicenseChecker against Robolectric's package manager and preference store. A license holds
 * only when the companion package is installed with the launcher's signature. verifyLicense must
 * reject bad responses without writing anything, and resetLicenseState blanks the stored values.
 */
package com.brivitra.launcher.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
    private static final String COMPANION = "com.brivitra.launcher.ios.prime";
    private static final Signature LAUNCHERS = new Signature("0a0b0c");

    private final Context context = RuntimeEnvironment.getApplication();

    private void sign(String packageName, Signature signature) {
        // Edits the PackageInfo that Robolectric keeps, so later package manager lookups see the
        // new signatures.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(packageName);
        if (info == null) {
            info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(context.getPackageManager()).installPackage(info);
            info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(packageName);
        }
        info.signatures = new Signature[] {signature};
    }

    @Test
    public void isLicensed_onlyWithTheCompanionSignedLikeTheLauncher() {
        // The launcher is signed but no companion is installed, so it is not licensed.
        sign(context.getPackageName(), LAUNCHERS);
        assertFalse(new LicenseChecker(context).isLicensed());
        // The companion is present but signed differently, so it is still not licensed.
        sign(COMPANION, new Signature("0d0e0f"));
        assertFalse(new LicenseChecker(context).isLicensed());
        sign(COMPANION, LAUNCHERS);
        final LicenseChecker checker = new LicenseChecker(context);
        // With matching signatures the check passes and also sets the public licensed field.
        assertTrue(checker.isLicensed());
        assertTrue(checker.licensed);
    }

    @Test
    public void verifyLicense_refusesAndStoresNothing() {
        final LicenseChecker checker = new LicenseChecker(context);
        // An empty response, an empty signature, Base64 that does not verify and non-Base64 text
        // all return false.
        assertFalse(checker.verifyLicense("", "c2lnbmF0dXJl"));
        assertFalse(checker.verifyLicense("0|7|" + COMPANION + "|3|u|42:x", ""));
        assertFalse(checker.verifyLicense("0|7|" + COMPANION + "|3|u|42:x", "c2lnbmF0dXJl"));
        assertFalse(checker.verifyLicense("0|7|" + COMPANION + "|3|u|42:x", "not base64!"));
        // Both keys still give the caller's fallback, so nothing was written.
        assertEquals("none", checker.prefs.getString("d", "none"));
        assertEquals("none", checker.prefs.getString("s", "none"));
    }

    @Test
    public void resetLicenseState_clearsTheStoredResponse() {
        final LicenseChecker checker = new LicenseChecker(context);
        checker.prefs.putString("d", "response");
        checker.prefs.putString("s", "signature");
        checker.prefs.putLong("lc", 5L);
        checker.resetLicenseState();
        // Reset writes empty strings instead of removing the keys, since a removed key would
        // return the null fallback.
        assertEquals("", checker.prefs.getString("d", null));
        assertEquals("", checker.prefs.getString("s", null));
        // Read through the raw SharedPreferences with -1 as the fallback, so 0 shows the value was
        // written as zero.
        assertEquals(0L, checker.prefs.preferences.getLong("lc", -1L));
    }
}
