package com.valratec.mobile.activity;

import android.app.Application;

/** The SDK's Application; the game's Application extends it. */
public class Lhwl_Application extends Application {
}
