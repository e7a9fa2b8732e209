/*
 * Holds the MiniMob1373232130 instance to act on, so that default-ad scheduling runs on whichever
 * thread executes this task.
 */
package com.melvirex.android;

/**
 * Runnable that calls scheduleDefaultAd.
 */
class MiniMobStartTask implements Runnable {
	
	final MiniMob1373232130 miniMob;

	MiniMobStartTask(MiniMob1373232130 mob) {
		this.miniMob = mob;
	}

	@Override
	public void run() {
		miniMob.scheduleDefaultAd();
	}
}
