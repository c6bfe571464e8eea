/*
 * Playback states of a track, held in Track's transient playing field.
 */
package com.privanix.model

enum class PlayerStates {
    IS_PLAYING,
    IS_NOT_PLAYING,
    IS_LOADING
}
