// Stand-in for the ASimpleCache library (not served by any registry): a disk cache of Serializable objects in the
// context's cache directory (one file per key), each with an optional lifetime in seconds.
package org.afinal.simplecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ACache {
	private static final Map<String, ACache> sCaches = new HashMap<String, ACache>();
	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
		mDir.mkdirs();
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		ACache cache = sCaches.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			sCaches.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	/** Keeps the value with no time limit. */
	public void put(String key, Serializable value) {
		write(key, value, 0);
	}

	/** Keeps the value for saveTime seconds. */
	public void put(String key, Serializable value, int saveTime) {
		write(key, value, System.currentTimeMillis() + saveTime * 1000L);
	}

	/** The value kept under key, or null when there is none or it has expired. */
	public Object getAsObject(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			long expiry = in.readLong();
			if (expiry != 0 && System.currentTimeMillis() > expiry) {
				file.delete();
				return null;
			}
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean remove(String key) {
		return fileOf(key).delete();
	}

	private synchronized void write(String key, Serializable value, long expiry) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
			out.writeLong(expiry);
			out.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File fileOf(String key) {
		return new File(mDir, String.valueOf(key.hashCode()));
	}
}
