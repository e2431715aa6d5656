/*
 * Fixed UUID constants in three groups: a service with write and notify identifiers, a V_0_6
 * service with one read identifier, and an alex service with write and notify identifiers. Each is
 * parsed once, when the class is initialised.
 */
package com.garnetec.base_library.connect.uuid;

import java.util.UUID;

public class UUIDManager {

    public static final UUID serviceUUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");

    public static final UUID writeUUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    public static final UUID notifyUUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");


    public static final UUID V_0_6_service = UUID.fromString("0000ffd0-0000-1000-8000-00805f9b34fb");
    public static final UUID V_0_6_read = UUID.fromString("0000ffd1-0000-1000-8000-00805f9b34fb");

    public static final UUID alexService = UUID.fromString("0000ffc0-0000-1000-8000-00805f9b34fb");
    public static final UUID alexWrite = UUID.fromString("0000ffc1-0000-1000-8000-00805f9b34fb");
    public static final UUID alexNotify = UUID.fromString("0000ffc2-0000-1000-8000-00805f9b34fb");
}
