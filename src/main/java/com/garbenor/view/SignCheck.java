/*
 * check() computes the fingerprint through getCertificateSHA1Fingerprint and compares it with the
 * string given to the constructor by exact, case-sensitive equality. The expected value must
 * therefore use the same upper-case, colon-joined hex form.
 */
package com.garbenor.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Genuineness check: compares the SHA-1 fingerprint of the app's signing certificate with the
 * expected one ("AB:CD:..." upper-case hex pairs).
 */
public class SignCheck {

    private final Context context;
    private final String realCer;

    public SignCheck(Context context, String realCer) {
        this.context = context;
        this.realCer = realCer;
    }

    /** SHA-1 of the first signing certificate as upper-case hex pairs joined by ':', or null. */
    public String getCertificateSHA1Fingerprint() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate in the signatures array is hashed.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // b & 0xff turns the signed byte into 0..255, so each byte becomes exactly two hex
                // digits; for example, -1 becomes FF.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True only when the fingerprint can be read and equals the expected one. */
    public boolean check() {
        String cer = getCertificateSHA1Fingerprint();
        return cer != null && cer.equals(realCer);
    }
}
