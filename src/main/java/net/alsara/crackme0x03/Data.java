/*
 * Checks a candidate password by length and then by the lowercase hex MD5 of its default-charset
 * bytes against a stored digest string. A failed check records its reason in a static field that
 * any instance can read later, so the reason outlives the instance that did the check.
 */
package net.alsara.crackme0x03;

import android.util.Log;

import java.security.MessageDigest;

public class Data {
    private final String short_password_message = "Password too SHORT";
    private final String long_password_message = "Password too LONG";
    private final String wrong_password_message = "WRONG password entered";
    /**
     * The only accepted length, so each check below sends every input to exactly one branch.
     */
    private int password_length = 6;

    private final String password_hash = "ac70cabf6f30b1c461dcac4ef893b382";

    /**
     * Returns true only when the hex text matches md5 exactly, case included; any exception from
     * hashing yields false.
     */
    private boolean MD5Compare(String in, String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(in.getBytes());
            byte[] md_generated = md.digest();
            md.reset();

            // Hex-encode the digest, two lowercase digits per byte
            StringBuilder sb = new StringBuilder();
            for (byte b : md_generated) {
                // Masking with 0xff turns negative bytes into 0–255, and the padding keeps each
                // byte at exactly two digits, so the result always has 32 characters.
                String h = Integer.toHexString(b & 0xff);
                while (h.length() < 2) h = "0" + h;
                sb.append(h);
            }
            return sb.toString().contentEquals(md5);
        }
        catch (Exception e) {
            Log.e("Exception MD5 compare", e.getMessage());
            return false;
        }
    }

    /**
     * Static, so a Data made only to read the error sees what another instance set; before any
     * failure it holds the default text.
     */
    private static String lastError="Unknown error...";

    /**
     * A null password throws when its length is read. On success the digest is computed twice and
     * no error is recorded.
     */
    public boolean isPasswordOk(String password) {
        if(password.length() < password_length) {
            lastError=short_password_message;
            return false;
        }

        if(password.length() > password_length) {
            lastError=long_password_message;
            return false;
        }

        if(password.length() == password_length) {
                if(!MD5Compare(password, password_hash)) {
                    lastError=wrong_password_message;
                    return false; }
                else
                    return MD5Compare(password, password_hash);
        }

        return false;
    }

    public String getData() {
        return password_hash;
    }

    public String getLastError() {
        return lastError;
    }
}
