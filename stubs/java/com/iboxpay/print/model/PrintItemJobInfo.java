// Plain stand-in for the cash box printer's job item: a text with its character settings, or a picture with its
// graph settings.
package com.iboxpay.print.model;

import android.graphics.Bitmap;

public class PrintItemJobInfo {
	private String text;
	private CharacterParams characterParams;
	private Bitmap bitmap;
	private GraphParams graphParams;

	public PrintItemJobInfo(String text, CharacterParams characterParams) {
		this.text = text;
		this.characterParams = characterParams;
	}

	public PrintItemJobInfo(Bitmap bitmap, GraphParams graphParams) {
		this.bitmap = bitmap;
		this.graphParams = graphParams;
	}

	public String getText() {
		return text;
	}

	public CharacterParams getCharacterParams() {
		return characterParams;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public GraphParams getGraphParams() {
		return graphParams;
	}
}
