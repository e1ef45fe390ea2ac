/*
 * Decides whether the launcher is licensed in two independent ways. The first compares this app's
 * signing certificate with that of a named companion package. The second checks a signed license
 * string against an embedded RSA public key. A successful string check stores an XOR-scrambled
 * Base64 copy of the license plus its signature through PrefsStore, and resetLicenseState
 * overwrites those entries. The licensed field is computed once at construction, while isLicensed
 * repeats the comparison on every call.
 */
package com.brivitra.launcher.ios;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Pattern;

public final class LicenseChecker {
    private Context context;
    public PrefsStore prefs = null;
    public boolean licensed = false;

    public LicenseChecker(Context launcher) {
        this.context = launcher;
        this.prefs = new PrefsStore(launcher);
        this.licensed = isSignatureMatching();
    }

    private boolean isSignatureMatching() {
        try {
            PackageManager pm = this.context.getPackageManager();
            // Flag 64 is PackageManager.GET_SIGNATURES; if the companion package is not installed
            // the lookup throws and the catch below returns false.
            PackageInfo epiget = pm.getPackageInfo(this.context.getPackageName(), 64);
            PackageInfo epikey = pm.getPackageInfo("com.brivitra.launcher.ios.prime", 64);
            // Only the first certificate of each package is compared, as its character-string
            // form.
            return epiget.signatures[0].toCharsString().equals(epikey.signatures[0].toCharsString());
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isLicensed() {
        return isSignatureMatching();
    }

    public final void resetLicenseState() {
        // Entries are overwritten with empty values and zero rather than removed; with a null
        // context the store drops these writes.
        this.prefs.putString("d", "");
        this.prefs.putString("s", "");
        this.prefs.putLong("lc", 0L);
    }

    public final boolean verifyLicense(String licenseData, String signature) {
        LicenseData license;
        try {
            // Rejects empty inputs before any parsing. RuntimeExceptions thrown inside
            // verifySignature reach the outer catch and also return false.
            if (TextUtils.isEmpty(licenseData) || TextUtils.isEmpty(signature) || !verifySignature("MIIBIjANBgkqhkiG9w0IYZRWGIYYPP3TTCYZYqSRHJRUlQLmc1Nay2mOSeKgCcJ4xBoMt5+lJfLHszSxkGkiYtg2bdcriaCK+bkSmtkKG4jJk4+L6gJsT8SWJAaD53k8qJVYN4vKBsEhj5UgZt8YmzGsgj5VUPRBMrlJjDmumKujTDyqXr8J6Ms+dIFX+j7x3/MAWFxRn4UG0T7TrfNvAOzh4Ho7GPRWaeQNlN10VB3MXE14WmBb37igbkgooaNjqbW0RZnHo0YBRUyU4WzySGjSQqgIdnTFeh6eRLqYa9WlXJbKFmU/a1WHedOUtSu2yNI4pfi0188wQHaQMZUjT5b+PaL1XRuJ0lUCSj8aD5brIQf0WjPIJzylyccH+64PVDXKNIDG", licenseData, signature)) {
                Log.e("License", "License signature verification failed.");
                return false;
            }
            try {
                String content = null;
                String header = null;
                // 58 is the code for ':'. Text before the first colon is the pipe-separated header
                // and the rest becomes extra; "0|7|pkg|3|u|99:abc" gives header "0|7|pkg|3|u|99"
                // and extra "abc", and no colon means the whole string is header.
                int divider = licenseData.indexOf(58);
                if (-1 == divider) {
                    header = licenseData;
                    content = "";
                } else {
                    String header2 = licenseData.substring(0, divider);
                    if (divider >= licenseData.length()) {
                        header = header2;
                        content = "";
                    } else {
                        header = header2;
                        content = licenseData.substring(divider + 1);
                    }
                }
                // The pipe is quoted because split takes a regex; any fields past the sixth are
                // ignored.
                String[] fields = TextUtils.split(header, Pattern.quote("|"));
                if (fields.length < 6) {
                    throw new IllegalArgumentException("Wrong number of fields.");
                }
                license = new LicenseData();
                license.extra = content;
                // A non-numeric code, nonce or timestamp throws NumberFormatException, a subclass
                // of IllegalArgumentException, so it lands in the catch below and returns false.
                license.responseCode = Integer.parseInt(fields[0]);
                license.nonce = Integer.parseInt(fields[1]);
                license.packageName = fields[2];
                license.versionCode = fields[3];
                license.userId = fields[4];
                license.timestamp = Long.parseLong(fields[5]);
            } catch (IllegalArgumentException e) {
                Log.e("License", "Could not parse License data.");
                return false;
            }
            if (!license.packageName.equals("com.brivitra.launcher.ios.prime")) {
                Log.e("License", "Package name doesn't match.");
                return false;
            }
            if (TextUtils.isEmpty(license.userId)) {
                Log.e("License", "User identifier is empty.");
                return false;
            }
            PrefsStore prefsStore = this.prefs;
            String string = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
            // The XOR key is the application name followed by the device ANDROID_ID, so reversing
            // the stored value needs both.
            prefsStore.putString("d", xorEncode(licenseData, new StringBuilder(String.valueOf(this.context.getString(R.string.application_name))).append(string).toString()));
            this.prefs.putString("s", signature);
        } catch (Exception e2) {
            Log.e("License", "Unknown License error.");
            return false;
        }
        return true;
    }

    private static String xorEncode(String data, String key) {
        // Input made only of digits is stored as an empty string instead of being encoded.
        if (TextUtils.isDigitsOnly(data)) {
            return "";
        }
        byte[] input = data.getBytes();
        byte[] keyBytes = key.getBytes();
        int j = 0;
        // The key repeats over the data: with a 3-byte key and 5 data bytes, key indexes 0,1,2,0,1
        // are used.
        for (int i = 0; i < input.length; i++) {
            input[i] = (byte) (input[i] ^ keyBytes[j]);
            j++;
            if (j == keyBytes.length) {
                j = 0;
            }
        }
        return Base64Util.encode(input);
    }

    private static boolean verifySignature(String b64PublicKey, String data, String signature) {
        boolean verified = false;
        try {
            // Verifies an SHA1withRSA signature over the data's default-charset bytes; the
            // signature argument is expected to be Base64.
            Signature sig = Signature.getInstance("SHA1withRSA");
            PublicKey publicKey = parsePublicKey(b64PublicKey);
            sig.initVerify(publicKey);
            sig.update(data.getBytes());
            verified = sig.verify(Base64Util.decode(signature));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e2) {
        } catch (SignatureException e3) {
            throw new RuntimeException(e3);
        } catch (Base64DecodingException e4) {
            Log.e("License", "Could not Base64-decode signature.");
        } catch (Exception e5) {
            Log.e("License", "Could not verify signature.");
        }
        return verified;
    }

    private static PublicKey parsePublicKey(String publicKey) {
        try {
            // Expects Base64 text of an X.509-encoded RSA public key.
            byte[] bytes = Base64Util.decode(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e2) {
            Log.e("License", "Could not decode from Base64.");
            throw new IllegalArgumentException(e2);
        } catch (Base64DecodingException e3) {
            Log.e("License", "Invalid key specification.");
            throw new IllegalArgumentException(e3);
        }
    }
}
