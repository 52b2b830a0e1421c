/*
 * Builds the signature string for sso requests. getSignCode formats the server time, appends it to
 * the platform's secret and hashes the result. The private md5 helper turns the digest into text.
 * The enum holds one secret per platform and is the only source of the key.
 */
package com.zalderix.passport.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * sso 请求的签名：平台密钥与服务器时间拼接后取 MD5（32 位小写十六进制）
 */
public class SignCodeUtil {

    private static final String TIME_FORMAT = "yyyyMMddHHmmss";

    /**
     * 各平台的签名密钥
     */
    public enum PlatformSecret {
        PLATFORM_TRADE("YOUR_TRADE_SIGN_SECRET"),
        PLATFORM_PURCHASE("YOUR_PURCHASE_SIGN_SECRET");

        private final String secret;

        PlatformSecret(String secret) {
            this.secret = secret;
        }

        public String getSecret() {
            return secret;
        }
    }

    public static String getSignCode(PlatformSecret platformSecret, Date serverTime) {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads. Formatting uses the JVM's default time zone, so this clock and the server must
        // agree on it.
        String time = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(serverTime);
        return md5(platformSecret.getSecret() + time);
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0..255, so -1 becomes 255 and prints as ff.
                // Zero padding prints 10 as 0a, and the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java SE requires every platform to provide MD5, so this case is not expected. It is
            // rethrown unchecked, which leaves callers without a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
