/*
 * Lifecycle hooks that a channel implements. The application hooks come first, then the activity
 * hooks as the activity moves through its states.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * A channel's application and activity hooks, which the loading program forwards.
 */
public abstract class BasicAdapterBase {
    /**
     * In the tests this sets the network mode and app ids, and it must run before onCreate,
     * because whether onCreate logs in depends on that mode.
     */
    public abstract void onCreateApplication(Application application);

    public abstract void attachBaseContextApplication(Application application, Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * In the tests onResume shows the float window and onPause hides it again.
     */
    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
