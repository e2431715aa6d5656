package com.garnetec.base_library.connect.uuid;

import java.util.UUID;

public class UUIDManager {

    public static final UUID serviceUUID = UUID.fromString("");

    public static final UUID writeUUID = UUID.fromString("");

    public static final UUID notifyUUID = UUID.fromString("");


    public static final UUID V_0_6_service = UUID.fromString("");
    public static final UUID V_0_6_read = UUID.fromString("");

    public static final UUID alexService = UUID.fromString("");
    public static final UUID alexWrite = UUID.fromString("");
    public static final UUID alexNotify = UUID.fromString("");
}
