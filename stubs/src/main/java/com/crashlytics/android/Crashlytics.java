// Stand-in for Crashlytics (a crash-report service, served by no registry here): a kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
