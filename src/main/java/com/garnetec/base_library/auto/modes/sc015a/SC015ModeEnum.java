/*
 * Four selection states of two outputs: neither, first only, second only, or both.
 */
package com.garnetec.base_library.auto.modes.sc015a;

public enum SC015ModeEnum {
    SEL_ALL_NOR,
    SEL_ONLY_ONE,
    SEL_ONLY_TWO,
    SEL_ALL_SEL,
}
