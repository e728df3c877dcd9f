/*
 * Reads a QR code from a still image and returns its text to the calling Activity. onCreate picks
 * the image source: the "imagePath" extra, then the Intent's data Uri, then a system image chooser
 * whose pick arrives in onActivityResult. Each path loads a downsampled Bitmap through loadBitmap,
 * decodes it with decodeBitmap and ends in finishWith. finishWith sets the result and finishes the
 * Activity. decodeBitmap is static and public, so it can also be used without this screen.
 */
package com.zalbetro.mlds.component.qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码：解码交给本页面的二维码图片，结果以 extras 的 "result" 返回（RESULT_OK）；
 * 解不出或取消时返回 RESULT_CANCELED。
 * <p>
 * 图片来自 Intent 的 data（图片 Uri）或 extra "imagePath"（本地文件）；都没有时打开系统的图片选择让用户选一张二维码图片。
 */
public class MipcaActivityCapture extends Activity {

	public static final String EXTRA_IMAGE_PATH = "imagePath";
	private static final int REQUEST_PICK_IMAGE = 1;
	/** 解码前把图片缩到最长边不超过此值 **/
	private static final int MAX_DECODE_SIZE = 1024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String path = intent.getStringExtra(EXTRA_IMAGE_PATH);
		// The path extra wins over the data Uri when both are present.
		if (path != null) {
			finishWith(decodeBitmap(loadBitmap(path)));
		} else if (intent.getData() != null) {
			finishWith(decodeBitmap(loadBitmap(intent.getData())));
		} else if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			pick.addCategory(Intent.CATEGORY_OPENABLE);
			try {
				startActivityForResult(Intent.createChooser(pick, "选择二维码图片"), REQUEST_PICK_IMAGE);
			} catch (Exception e) {
				e.printStackTrace();
				// If no chooser can be started, the Activity ends canceled with the "no QR code
				// found" toast.
				finishWith(null);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_IMAGE) {
			// A canceled or empty pick finishes without the toast, unlike a failed decode.
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				finishWith(decodeBitmap(loadBitmap(data.getData())));
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	/**
	 * 有结果时以 "result" 返回，否则提示并取消
	 */
	private void finishWith(String text) {
		// A null text covers both an image that could not be loaded and one with no readable code.
		if (text != null) {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", text);
			resultIntent.putExtras(bundle);
			setResult(RESULT_OK, resultIntent);
		} else {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass only fills outWidth and outHeight without allocating pixels, so
		// sampleSize can be chosen before the real decode.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private Bitmap loadBitmap(Uri uri) {
		// File URIs go through the path decoder. Other schemes, such as content URIs, need the
		// ContentResolver.
		if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
			return loadBitmap(uri.getPath());
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			if (in != null) {
				in.close();
			}
			options.inSampleSize = sampleSize(options);
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (in != null) {
				in.close();
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static int sampleSize(BitmapFactory.Options options) {
		int sample = 1;
		int longest = Math.max(options.outWidth, options.outHeight);
		// Doubles the sample until the longest side fits. Example: a 3000x2000 image tries 1
		// (3000), then 2 (1500), then 4 (750), and returns 4.
		while (longest / sample > MAX_DECODE_SIZE) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * 用 zxing 解码图片中的二维码
	 * 
	 * @return 二维码的文字，解不出时为 null
	 */
	public static String decodeBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One ARGB int per pixel, in the row-major layout RGBLuminanceSource expects.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER spends more time searching the image, and CHARACTER_SET tells zxing to read
		// the encoded text as UTF-8.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
