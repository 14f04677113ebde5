/*
 * Handles a user-chosen backdrop image. decodeBackdrop reads it from a content Uri and hands the
 * screen's long side and a low-RAM flag to the decode listener. saveBackdrop crops it, derives
 * colors with extractPalette and writes it as a JPEG under a random bd_ name in
 * filesDir/backdrops. writeBackdropFile stores a backdrop received as a stream. Both writers write
 * a .tmp sibling and rename it into place only after the stream is closed. backdropFile maps only
 * names matching the bd_ pattern, and the low-RAM check is cached in a static field.
 */
package com.jp.adblock.obfuscated;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Фоновое изображение: декод в ограниченном размере, извлечение цветов
 * и хранение в filesDir под именем, проверенным по шаблону.
 */
public abstract class BackdropManager {
	/**
	 * Names accepted by backdropFile: "bd_", 32 lowercase hex digits, then ".jpg".
	 */
	public static final RegexPattern BACKDROP_NAME_PATTERN = new RegexPattern("bd_[0-9a-f]{32}\\.jpg");

	/**
	 * Cached result of isLowRamDevice, null until the first call computes it.
	 */
	public static Boolean lowRamCache = null;

	/**
	 * Returns the palette whose file field names the stored JPEG, which is written at quality 90.
	 * Throws IOException when the crop cannot be allocated or the file cannot be encoded, written
	 * or renamed. source itself is never recycled here.
	 */
	public static ImageStyle saveBackdrop(Context context, Bitmap source, Rect crop) throws IOException {
		context.getClass();
		Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		// intersect clips rect to crop in place and returns false when they do not overlap; then,
		// or with no crop, the whole bitmap is used. Example: a 100x80 source with crop
		// (50,50,200,200) becomes (50,50,100,80).
		if (crop == null || !rect.intersect(crop)) {
			rect.set(0, 0, source.getWidth(), source.getHeight());
		}
		Bitmap cropped = null;
		try {
			// A crop covering the whole bitmap reuses source, so no copy is made and the finally
			// block leaves it alone.
			if (rect.width() == source.getWidth() && rect.height() == source.getHeight()) {
				cropped = source;
			} else {
				// Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or
				// height.
				cropped = Bitmap.createBitmap(source, rect.left, rect.top, Math.max(1, rect.width()), Math.max(1, rect.height()));
				cropped.getClass();
			}
		} catch (OutOfMemoryError e) {
			// Callers see an allocation failure as an IOException carrying the error as its cause.
			throw new IOException("Too large", e);
		}
		try {
			String fileName = "bd_" + StringSearch2.replace(UUID.randomUUID().toString(), "-", "", false) + ".jpg";
			// The file written below is named by the palette's file field, which extractPalette
			// fills from fileName.
			ImageStyle palette = extractPalette(cropped, fileName);
			String name = palette.file;
			File dir = new File(context.getFilesDir(), "backdrops");
			dir.mkdirs();
			File dest = new File(dir, name);
			File tmp = new File(dest.getParentFile(), name + ".tmp");
			try {
				FileOutputStream out = new FileOutputStream(tmp);
				try {
					// compress signals an encoding failure by returning false, not by throwing, so
					// that case is turned into an IOException.
					if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
						throw new IOException("Can't encode");
					}
				} catch (Throwable warning) {
					BrowserUtils2.closeWithSuppressed(out, warning);
					throw warning;
				}
				out.close();
				if (tmp.renameTo(dest)) {
					return palette;
				}
				throw new IOException("Can't store");
			} catch (IOException ioEx) {
				// Any IOException from opening, encoding, closing or renaming removes the temp
				// file before it is rethrown.
				tmp.delete();
				throw ioEx;
			}
		} finally {
			// Also runs after a successful return; only a bitmap made here by cropping is
			// recycled.
			if (cropped != source) cropped.recycle();
		}
	}

	/**
	 * Does nothing when name fails the backdropFile check; otherwise copies body into a temp file
	 * and renames it over the final file.
	 */
	public static void writeBackdropFile(Context context, String name, ZipEncryptedInputStream body) {
		File file = backdropFile(context, name);
		if (file != null) {
			try {
				File dir = file.getParentFile();
				if (dir != null) {
					dir.mkdirs();
				}
				File tmp = new File(file.getParentFile(), name + ".tmp");
				FileOutputStream fos = new FileOutputStream(tmp);
				try {
					CommonUtils.copyStream(body, fos, 8192);
				} catch (Throwable warning) {
					BrowserUtils2.closeWithSuppressed(fos, warning);
					throw warning;
				}
				fos.close();
				// A failed rename deletes the temp file, so no .tmp file is left behind.
				if (!tmp.renameTo(file)) {
					tmp.delete();
				}
				// Reached only when the copy and close finished without IOException, so a failed
				// write posts no BackdropReadyTask.
				BitmapCache.handler.post(new BackdropReadyTask(name, (byte)0));
			} catch (IOException e) {
				// Ошибки записи игнорируются.
			}
		}
	}

	public static File backdropFile(Context context, String name) {
		// A null name throws NullPointerException here instead of returning null.
		name.getClass();
		if (BACKDROP_NAME_PATTERN.matches2(name)) {
			return new File(new File(context.getFilesDir(), "backdrops"), name);
		}
		return null;
	}

	/**
	 * Returns an opaque bitmap in ARGB_8888 or RGB_565. Out-of-memory errors and decoder runtime
	 * errors both surface as IOException.
	 */
	public static Bitmap decodeBackdrop(Context context, Uri uri) throws IOException {
		context.getClass();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Example: a 1080x2400 screen gives 2400, and a 1440x3200 screen is capped to 2560.
		int targetLong = ClampUtils.clamp(Math.max(metrics.widthPixels, metrics.heightPixels), 1, 2560);
		boolean lowRam = isLowRamDevice(context);
		ContentResolver resolver = context.getContentResolver();
		ImageDecoder.Source src = ImageDecoder.createSource(resolver, uri);
		src.getClass();
		Bitmap decoded;
		try {
			decoded = ImageDecoder.decodeBitmap(src, new BackdropDecodeListener(targetLong, lowRam));
		} catch (OutOfMemoryError e) {
			throw new IOException("Too large", e);
		} catch (RuntimeException e) {
			throw new IOException(e);
		}
		// Битмап с альфой или в ином формате перерисовывается на белом фоне в ARGB_8888.
		Bitmap opaque;
		try {
			if (!decoded.hasAlpha()
					&& (decoded.getConfig() == Bitmap.Config.ARGB_8888 || decoded.getConfig() == Bitmap.Config.RGB_565)) {
				opaque = decoded;
			} else {
				opaque = Bitmap.createBitmap(decoded.getWidth(), decoded.getHeight(), Bitmap.Config.ARGB_8888);
				opaque.getClass();
				Canvas cnv = new Canvas(opaque);
				cnv.drawColor(Color.WHITE);
				cnv.drawBitmap(decoded, 0f, 0f, null);
			}
		} catch (OutOfMemoryError e) {
			// The decoded bitmap never reaches the caller on this path, so it is recycled before
			// the error is rethrown.
			decoded.recycle();
			throw new IOException("Too large", e);
		}
		// After a redraw the original is no longer needed; when it is returned unchanged it must
		// stay alive.
		if (opaque != decoded) {
			decoded.recycle();
		}
		return opaque;
	}

	/**
	 * A device counts as low on RAM when the system flags it so or reports less than 2684354560
	 * bytes (2.5 GiB) of total memory.
	 */
	public static boolean isLowRamDevice(Context context) {
		context.getClass();
		Boolean lowRamDevice = lowRamCache;
		if (lowRamDevice != null) {
			return lowRamDevice;
		}
		Object am = context.getSystemService("activity");
		ActivityManager manager = null;
		if (am instanceof ActivityManager) {
			manager = (ActivityManager)am;
		}
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// Stays true when getSystemService returns no ActivityManager.
		boolean lowRam = true;
		if (manager != null) {
			manager.getMemoryInfo(memoryInfo);
			if (manager.isLowRamDevice() || memoryInfo.totalMem < 2684354560L) {
				lowRam = true;
			} else {
				lowRam = false;
			}
		}
		// Later calls return this value without querying the system again.
		lowRamCache = lowRam;
		return lowRam;
	}

	/**
	 * Produces an ImageStyle holding file, the mean color of all pixels, the mean color of the top
	 * rows, and dark and bright colors taken near the 5th and 95th percentiles of the pixels
	 * sorted by IconComparatorHolder.
	 */
	public static ImageStyle extractPalette(Bitmap bitmap, String file) {
		// The height keeps the aspect ratio at a width of 48, is at least 1 and is capped at 192.
		// Example: 1000x2000 gives 96 rows, and 100x1000 gives 480, capped to 192.
		int height = Math.max(1, Preconditions2.roundToInt((((float)bitmap.getHeight() * 48.0f) / (float)bitmap.getWidth())));
		if (height > 192) {
			height = 192;
		}
		Bitmap src = Bitmap.createScaledBitmap(bitmap, 48, height, true);
		src.getClass();
		int count = height * 48;
		int[] pixels = new int[count];
		src.getPixels(pixels, 0, 48, 0, 0, 48, height);
		// The scaled copy is recycled once its pixels are read, unless it is the input bitmap
		// itself.
		if (src != bitmap) {
			src.recycle();
		}
		long redSum = 0L;
		long greenSum = 0L;
		long blueSum = 0L;
		// Alpha is ignored, so translucent pixels count by their RGB values alone.
		for (int i = 0; i < count; ++i) {
			int pixel = pixels[i];
			redSum += Color.red(pixel);
			greenSum += Color.green(pixel);
			blueSum += Color.blue(pixel);
		}
		long total = count;
		// Integer division truncates; e.g. red values 100 and 101 over two pixels average to 100.
		int averageColor = Color.rgb((int)(redSum / total), (int)(greenSum / total), (int)(blueSum / total));
		// Средний цвет верхней десятой части изображения.
		int accent = Math.max(1, height / 10) * 48;
		long topRed = 0L;
		long topGreen = 0L;
		long topBlue = 0L;
		for (int i = 0; i < accent; ++i) {
			topRed += Color.red(pixels[i]);
			topGreen += Color.green(pixels[i]);
			topBlue += Color.blue(pixels[i]);
		}
		long accentTotal = accent;
		int accentColor = Color.rgb((int)(topRed / accentTotal), (int)(topGreen / accentTotal), (int)(topBlue / accentTotal));
		IconComparatorHolder comparator = new IconComparatorHolder((byte)1);
		Integer[] array = new Integer[count];
		for (int i = 0; i < count; ++i) {
			array[i] = pixels[i];
		}
		if (count > 1) {
			Arrays.sort(array, comparator);
		}
		List<Integer> sorted = Arrays.asList(array);
		sorted.getClass();
		int last = count - 1;
		// Indices are clamped into 0..count-1, and OR with 0xff000000 forces full alpha. With 4608
		// pixels, dark is element 230.
		int dark = sorted.get(ClampUtils.clamp((int)((double)sorted.size() * 0.05), 0, last)) | 0xff000000;
		int bright = sorted.get(ClampUtils.clamp((int)((double)sorted.size() * 0.95), 0, last)) | 0xff000000;
		// bright is passed before dark in this argument order.
		return new ImageStyle(file, averageColor, bright, dark, 0, 0, accentColor, 112, 0);
	}
}
