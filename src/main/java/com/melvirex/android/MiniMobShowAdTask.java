package com.melvirex.android;

/**
 * Runnable that passes its ad channel and ad type to showAdWithChannel.
 */
class MiniMobShowAdTask implements Runnable {
	
	final String adchannel, adtype;
	
	final MiniMob1373232130 miniMob;

	MiniMobShowAdTask(MiniMob1373232130 mob, String adchannel, String adtype) {
		this.miniMob = mob;
		this.adchannel = adchannel;
		this.adtype = adtype;
	}

	@Override
	public void run() {
		// Passes both strings unchanged, in order.
		miniMob.showAdWithChannel(adchannel, adtype);
	}
}
