package com.melvirex.android;

/**
 * Runnable that passes its two strings to showAdWithChannel.
 */
class MiniMobLogTask implements Runnable {
	
	final String arg1, arg2;
	
	final MiniMob1373232130 miniMob;

	MiniMobLogTask(MiniMob1373232130 mob, String s1, String s2) {
		this.miniMob = mob;
		this.arg1 = s1;
		this.arg2 = s2;
	}

	@Override
	public void run() {
		// Passes both strings unchanged, in order.
		miniMob.showAdWithChannel(arg1, arg2);
	}
}
