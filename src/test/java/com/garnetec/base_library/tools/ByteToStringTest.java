package com.garnetec.base_library.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The room relay's frame text: unsigned decimal bytes joined by "-" (RemoteActivity parses it back). */
public class ByteToStringTest {

    @Test
    public void framesAreUnsignedDecimalsJoinedByDash() {
        assertEquals("85-3-0-160-255", ByteToString.getRemoteStr(new byte[]{0x55, 0x03, 0x00, (byte) 0xA0, (byte) 0xFF}));
    }
}
