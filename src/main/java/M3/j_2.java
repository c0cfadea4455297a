/*
 * Decodes a base64 ClearKey license and accepts it only when the text parses as a JSON object with
 * a "keys" member; the raw bytes are then kept in a.
 */
package M3;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

/** ClearKey helper: decodes an inline base64 ClearKey license (standard or URL-safe alphabet). */
public class j_2 {
    public byte[] a;

    public String b(String license) {
        try {
            // Mapping '-' and '_' back to '+' and '/' lets URL-safe input decode with the standard
            // alphabet.
            byte[] bytes = Base64.decode(license.trim().replace('-', '+').replace('_', '/'), Base64.DEFAULT);
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (!new JSONObject(text).has("keys")) return "";
            a = bytes;
            return text;
        } catch (Exception e) {
            // Any failure, including null input, bad base64 or text that is not JSON, gives "" and
            // leaves a unchanged.
            return "";
        }
    }
}
