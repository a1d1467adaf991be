package com.nearme.platform.opensdk.pay;

public class Utils {

    /**
     * Decodes a string that the code keeps encoded. The decoding is not part of this tree, so the
     * string comes back as it was given.
     */
    public static String getDecodeString(String encoded) {
        return encoded;
    }
}
