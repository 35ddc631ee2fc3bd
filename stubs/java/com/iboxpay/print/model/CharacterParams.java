// Plain stand-in for the cash box printer's text settings: width and height scale, and gravity (1 = centre).
package com.iboxpay.print.model;

public class CharacterParams {
	public final int width;
	public final int height;
	public final int gravity;

	public CharacterParams() {
		this(1, 1, 0);
	}

	public CharacterParams(int width, int height) {
		this(width, height, 0);
	}

	public CharacterParams(int width, int height, int gravity) {
		this.width = width;
		this.height = height;
		this.gravity = gravity;
	}
}
