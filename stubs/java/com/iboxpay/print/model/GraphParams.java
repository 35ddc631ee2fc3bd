// Plain stand-in for the cash box printer's picture settings: the gravity (1 = centre).
package com.iboxpay.print.model;

public class GraphParams {
	private int gravity;

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getGravity() {
		return gravity;
	}
}
