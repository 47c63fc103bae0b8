/*
 * Declares an activity with no content beyond AppCompatActivity's defaults.
 */
package com.tormenix.haiNingSdk

import androidx.appcompat.app.AppCompatActivity

class HooJumNewsEmptyActivity : AppCompatActivity()
