package com.zalvivel.wxorder.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ImageUtil {

	/**
	 * 生成二维码图片（白底黑码），失败时返回 null
	 */
	public static Bitmap generateBitmap(String text, int width, int height) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
			// 内容过多时码图可能大于要求的尺寸，按实际尺寸生成
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
