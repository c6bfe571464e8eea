/*
 * Data class holding one AppCompatActivity subclass; events with the same class are equal.
 */
package com.privanix.model.event

import androidx.appcompat.app.AppCompatActivity

data class FinishActivityEvent(val activityClass: Class<out AppCompatActivity>)
