package unnamed;

import android.util.Base64;

/** Bytes as text; BASE64 is standard base64 with padding. */
public final class BinaryEncoding {
    public static final BinaryEncoding BASE64 = new BinaryEncoding();

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
