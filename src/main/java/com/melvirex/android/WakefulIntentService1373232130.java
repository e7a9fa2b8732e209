/*
 * Base IntentService that keeps the CPU awake while queued intents are handled. Each start
 * acquires one count on a shared, reference-counted partial wake lock, and a finally block
 * releases one count after each doWakefulWork call. Subclasses supply doWakefulWork, and
 * onHandleIntent is final so the release step cannot be overridden.
 */
package com.melvirex.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * WakefulIntentService: Basic background service class
 */
public abstract class WakefulIntentService1373232130 extends IntentService {
  static final String wakeLockTag = Constants.COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE;
  /**
   * There is one lock per process, created lazily in getWakeLock; the synchronized getter stops
   * two threads from creating two locks.
   */
  private static volatile PowerManager.WakeLock wakeLock = null;

  public WakefulIntentService1373232130(String name) {
    super(name);
    
    // With redelivery on, an intent whose work was killed is delivered again through
    // onStartCommand, which acquires a count for it again.
    setIntentRedelivery(true);
  }

  synchronized private static PowerManager.WakeLock getWakeLock(Context context) {
    if (wakeLock == null) {
      PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
      wakeLock.setReferenceCounted(true);
    }

    return wakeLock;
  }

  abstract protected void doWakefulWork(Intent intent);

  @Override
  final protected void onHandleIntent(Intent intent) {
    try {
      doWakefulWork(intent);
    } finally {
      PowerManager.WakeLock lock = getWakeLock(this.getApplicationContext());

      // The isHeld check avoids releasing a reference-counted lock whose count is already zero,
      // which would throw.
      if (lock.isHeld()) {
        lock.release();
      }
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    PowerManager.WakeLock lock = getWakeLock(this.getApplicationContext());

    // Acquires for every start, held or not: the lock is reference counted, so it stays held
    // until each queued intent's work has released it.
    lock.acquire();
    super.onStartCommand(intent, flags, startId);
    // Returns START_REDELIVER_INTENT in place of the value that super chose, which matches the
    // redelivery setting in the constructor.
    return (START_REDELIVER_INTENT);
  }
}
