/*
 * Gives each package name a single DigestUpdater. It is built once, as an AvatarKey from the
 * installed version code, and then reused from a concurrent map for the life of the process.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PackageVersionCache {

	private static final ConcurrentHashMap<String, DigestUpdater> cache = new ConcurrentHashMap<>();

	public static DigestUpdater forContext(Context context) {
		String packageName = context.getPackageName();
		DigestUpdater key = cache.get(packageName);
		if (key == null) {
			AvatarKey v = buildVersionInfo(context);
			// If two threads build a key at the same moment, putIfAbsent keeps whichever was
			// stored first and both threads return it, so every caller for one package gets the
			// same object.
			DigestUpdater current = cache.putIfAbsent(packageName, v);
			key = current == null ? v : current;
		}

		return key;
	}

	private static AvatarKey buildVersionInfo(Context context) {
		PackageInfo packageInfo = null;

		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException ignored) {
			// ignorar
		}

		// If the package lookup fails, the key text falls back to a random UUID, and that UUID
		// then stays fixed in the map. For example, versionCode 42 gives new AvatarKey("42").
		String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
		return new AvatarKey(versionCode);
	}
}
