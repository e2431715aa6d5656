package com.garnetec.base_library.kegel.view;

/**
 * Kegel difficulty: 15, 25 or 30 repetitions, each a contract phase and a relax phase of 5, 6 or
 * 7 seconds, after a 15 second preparation.
 */
public enum Difficulty {
    OneDiff,
    TwoDiff,
    ThreeDiff
}
