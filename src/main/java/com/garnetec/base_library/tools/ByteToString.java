package com.garnetec.base_library.tools;

/**
 * Writes a frame as its bytes in unsigned decimal joined by "-" (55 03 00 00 01 05 ->
 * "85-3-0-0-1-5"), the form that the room relay carries and RemoteActivity parses back.
 */
public class ByteToString {

    public static String getRemoteStr(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append('-');
            }
            builder.append(bytes[i] & 0xff);
        }
        return builder.toString();
    }
}
