/*
 * Chooses which validation rule LoginEditView applies to its text.
 */
package com.garnetec.base_library.login.views;

public enum EditTypeEnum {
    EditTypeEmail,
    EditTypePsw,
    EditTypeCode,
    EditTypeAddress,
    EditTypeAge
}
