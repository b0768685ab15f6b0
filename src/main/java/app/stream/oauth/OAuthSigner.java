/*
 * Builds OAuth 1.0 HMAC-SHA1 signed URLs. signUrl signs the method, the encoded URL and the
 * encoded parameters. It turns the digest into hex, packs the hex into 32-bit words and
 * Base64-encodes those words by hand. nonce and timestamp supply the per-request values that
 * callers place in the parameter string.
 */
package app.stream.oauth;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.random.Random;

public final class OAuthSigner {
    private static final String BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    /** Returns baseUrl?parameterString with an HMAC-SHA1 oauth_signature appended. */
    public final String signUrl(String method, String baseUrl, String parameterString) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(baseUrl);
            stringBuilder.append("?");
            stringBuilder.append(parameterString);
            stringBuilder.append("&oauth_signature=");
            // The parameter string is encoded as one piece, so callers must already give it sorted
            // by name.
            String signatureBase = method + "&" + this.percentEncode(baseUrl) + "&" + this.percentEncode(parameterString);
            Charset charset = StandardCharsets.UTF_8;
            // The key ends in '&' with nothing after it, the OAuth 1.0 form when there is no token
            // secret.
            SecretKeySpec keySpec = new SecretKeySpec("CONSUMER_SECRET&".getBytes(charset), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            byte[] digest = mac.doFinal(signatureBase.getBytes(charset));
            Formatter formatter = new Formatter();
            for (int i = 0; i < digest.length; i++) {
                // %02x on a Byte treats negative values as unsigned, so each of the 20 digest
                // bytes gives two hex digits, 40 in all.
                formatter.format("%02x", Byte.valueOf(digest[i]));
            }
            String hex = formatter.toString();

            // Pack the hex digits into big-endian 32-bit words
            int hexLength = hex.length();
            ArrayList<Integer> words = new ArrayList<>();
            for (int i = 0; i < hexLength; i += 2) {
                int index = i >>> 3;
                try {
                    int word = words.get(index);
                    // Each word holds eight hex digits; i>>>3 picks the word, and i%8 of 0, 2, 4
                    // or 6 puts the byte at bit 24, 16, 8 or 0; a word's first byte finds no entry
                    // yet, so the catch adds it.
                    words.set(index, word | Integer.parseInt(hex.substring(i, i + 2), 16) << 24 - i % 8 * 4);
                } catch (IndexOutOfBoundsException e) {
                    words.add(Integer.parseInt(hex.substring(i, i + 2), 16) << 24 - i % 8 * 4 | 0);
                }
            }
            int sigBytes = hexLength / 2;
            int lastIndex = sigBytes >>> 2;
            try {
                // For 20 bytes lastIndex is 5, one past the five packed words, so the catch
                // appends a zero word that serves as the last group's missing third byte.
                words.set(lastIndex, (words.get(lastIndex) & 0xffffffff) << 32 - sigBytes % 4 * 8);
            } catch (IndexOutOfBoundsException e) {
                words.add(0 << 32 - sigBytes % 4 * 8);
            }

            // Base64-encode the words, three bytes at a time
            ArrayList<Character> chars = new ArrayList<>();
            for (int i = 0; i < sigBytes; i += 3) {
                int firstIndex = i >>> 2;
                int first;
                try {
                    first = words.get(firstIndex) >>> 24 - i % 4 * 8;
                } catch (IndexOutOfBoundsException e) {
                    first = 0 >>> 24 - i % 4 * 8;
                }
                int firstByte = first & 0xff;
                int secondPosition = i + 1;
                int secondIndex = secondPosition >>> 2;
                int second;
                try {
                    second = words.get(secondIndex) >>> 24 - secondPosition % 4 * 8;
                } catch (IndexOutOfBoundsException e) {
                    second = 0 >>> 24 - secondPosition % 4 * 8;
                }
                int secondByte = second & 0xff;
                int thirdPosition = i + 2;
                int thirdIndex = thirdPosition >>> 2;
                int third;
                try {
                    third = words.get(thirdIndex) >>> 24 - thirdPosition % 4 * 8;
                } catch (IndexOutOfBoundsException e) {
                    third = 0 >>> 24 - thirdPosition % 4 * 8;
                }
                int triplet = third & 0xff | (firstByte << 16 | secondByte << 8);
                // The j*0.75+i test emits only the characters that real bytes cover: the last
                // group starts at 18 and gives three, so 6*4+3 = 27 characters.
                for (int j = 0; j < 4 && j * 0.75 + i < sigBytes; j++) {
                    chars.add(BASE64_ALPHABET.charAt(triplet >>> (3 - j) * 6 & 0x3f));
                }
            }
            char padding = BASE64_ALPHABET.charAt(64);
            if (Character.isDefined(padding)) {
                // Index 64 of the alphabet is '=', which pads the 27 characters to 28, the
                // standard Base64 length for 20 bytes.
                while (chars.size() % 4 != 0) {
                    chars.add(padding);
                }
            }
            StringBuilder encoded = new StringBuilder();
            for (Character c : chars) {
                encoded.append(c.charValue());
            }
            // The Base64 signature is percent-encoded, so '+', '/' and '=' reach the server intact.
            return stringBuilder.append(this.percentEncode(encoded.toString())).toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final String nonce() {
        String value = "";
        while (true) {
            // Builds 32 characters, each picked by a uniform random index into the 62 letters and
            // digits.
            if (value.length() >= 32) return value;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(value);
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(Random.Default.nextInt(62)));
            value = stringBuilder.toString();
        }
    }

    public final String timestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public final String percentEncode(String s) {
        try {
            // URLEncoder does form encoding, so '*' and the '+' it writes for a space are
            // rewritten: "a b*" becomes "a%20b%2A".
            return URLEncoder.encode(s, "utf-8").replace("*", "%2A").replace("+", "%20");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unchanged; the return type only
        // lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
