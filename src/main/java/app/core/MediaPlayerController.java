/*
 * Copies audio into the app cache directory and plays it with one MediaPlayer at a time.
 * loadAndPlay chains a fetch of a Uri, cacheUri to copy it into the cache, and playFile to prepare
 * it and maybe start it. The chain runs on the given scheduler and is observed on aCY.ˎ. The
 * adapter classes call back into cacheItem, cacheUri, ensureCached, play and playFile. The player,
 * the prepared flag and the cachedFiles name list are shared with AppStateReceiver9 and guarded by
 * lock, and release deletes every listed cache file.
 */
package app.core;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import android.content.IntentFilter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import app.core.aCM;
import rx.Scheduler;
import app.core.aCY;
import app.core.aDA;
import app.core.aDE;
import app.core.aDG;
import app.core.aDY;
import app.core.aEU;
import app.core.aEY;
import app.core.aEb;
import app.core.u1506;

public final class MediaPlayerController {

	private final OnTalk        app;
	/**
	 * Notified by onPlayerReady; replaced by setListener and cleared by release.
	 */
	private      PlaybackListener listener;
	private final MediaManager cacheStorage;
			    /**
			     * Guards player, prepared and cachedFiles, both here and in AppStateReceiver9.
			     */
			    final Object lock = new Object();
	public final Scheduler          scheduler;
	/**
	 * Set false whenever a player is dropped or a new one is built, and set true only in
	 * onPlayerReady.
	 */
	public       boolean      prepared;
	public       MediaPlayer  player;
	/**
	 * Bare file names, not paths, inside the cache directory; contains checks keep out duplicates,
	 * and release deletes the listed files.
	 */
	final        ArrayList     cachedFiles = new ArrayList();

	public MediaPlayerController(OnTalk application, Scheduler scheduler, MediaManager mediaManager) {
		this.app = application;
		this.scheduler = scheduler;
		this.cacheStorage = mediaManager;
		// Pairs an AppStateReceiver9 bound to this controller with a filter for the same action
		// that receiver checks.
		u1506.ॱ(application)
			.ˊ(
				new AppStateReceiver9(this),
				new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
	}

	/**
	 * Deletes each listed name that still exists as a regular file, clears the list, frees the
	 * player and drops the listener.
	 */
	public final void release() {
		synchronized (lock) {
			Iterator cachedFiles = this.cachedFiles.iterator();
			String file;
			while (cachedFiles
				.hasNext()) {
				file = (String) cachedFiles.next();
				File cache = new File(cacheStorage.app.getCacheDir(), file);
				if (cache.exists() && cache.isFile()) {
					cache.delete();
				}
			}

			this.cachedFiles.clear();
			if (this.player != null) {
				if (this.player.isPlaying()) {
					this.player.reset();
				}

				this.player.release();
				this.player = null;
			}

			this.listener = null;
		}
	}

	/**
	 * Swaps the listener and discards the player and the name list; files named before this call
	 * stay on disk even after a later release.
	 */
	public final void setListener(PlaybackListener listener) {
		synchronized (lock) {
			this.cachedFiles.clear();
			this.prepared = false;
			this.listener = listener;
			if (this.player != null) {
				if (this.player.isPlaying()) {
					this.player.reset();
				}

				this.player.release();
				this.player = null;
			}

		}
	}

	/**
	 * Builds the chain fetch, then cacheUri, then playFile with autoStart, places it on the
	 * schedulers and subscribes at once.
	 */
	public final void loadAndPlay(Uri uri, boolean autoStart) {
		// Cache the file behind the uri, then play it
		UriFetchTask fetchTask = new UriFetchTask(uri);
		aCM source = aCM.ˏ(new aDA(fetchTask));
		UriCacheAdapter cacheAdapter = new UriCacheAdapter(this);
		aCM cached = aCM.ˏ(new aDG(source, cacheAdapter));
		PlaybackAdapter playbackAdapter = new PlaybackAdapter(this, autoStart);
		aCM wrap = aCM.ˏ(new aDG(cached, playbackAdapter));
		Scheduler scheduler = this.scheduler;
		// An aEY source is switched with its own ˏ, and any other source is wrapped in aEb.
		if (wrap instanceof aEY) {
			wrap = ((aEY) wrap).ˏ(scheduler);
		} else {
			wrap = aCM.ˏ(new aEb(wrap, scheduler));
		}

		Scheduler observeScheduler = aCY.ˎ();
		int bufferSize = aEU.ˏ;
		if (wrap instanceof aEY) {
			wrap = ((aEY) wrap).ˏ(observeScheduler);
		} else {
			aDY operator = new aDY<>(observeScheduler, bufferSize);
			wrap = aCM.ˏ(new aDE(wrap.ॱ, operator));
		}

		// All three callbacks do nothing, so the file name that reaches the end of the chain is
		// not returned to the caller.
		wrap.ॱ(DiscardingConsumerG.INSTANCE, DiscardingConsumerH.INSTANCE, NoOpActionD2.INSTANCE);
	}

	/**
	 * Position -1 makes onPlayerReady skip the seek, and playback always starts; the name is
	 * returned so it can flow on.
	 */
	final String play(String file) {
		this.startPlayback(file, -1, true);
		return file;
	}

	/**
	 * Name is uuid, an underscore, then label; for example "a1" and "b.m4a" give "a1_b.m4a". It is
	 * listed once and the disk is not touched.
	 */
	final String cacheItem(TimedContent item) {
		String fileName = item.getUuid() + "_" + item.getLabel();
		synchronized (lock) {
			if (!cachedFiles.contains(fileName)) {
				cachedFiles.add(fileName);
			}
		}

		return fileName;
	}

	/**
	 * Uses the Uri's last path segment as the cache name, so a path ending "/files/voice7" gives
	 * "voice7".
	 */
	final String cacheUri(Uri uri) {
		if (uri == null) {
			throw new IllegalArgumentException("invalid uri");
		}

		String filename = uri.getLastPathSegment();
		if (TextUtils.isEmpty(filename)) {
			throw new IllegalArgumentException("invalid file name");
		}

		// The name is listed before the copy, so it stays listed for release even if the copy
		// fails.
		synchronized (lock) {
			if (!cachedFiles.contains(filename)) {
				cachedFiles.add(filename);
			}
		}

		File cache = new File(cacheStorage.app.getCacheDir(), filename);
		// Copies only when the cached file is missing or unreadable, so an existing readable copy
		// is reused.
		if (!cache.exists() || !cache.canRead()) {
			cacheStorage.copyUriToFile(uri, cache);
		}

		return filename;
	}

	/**
	 * Refills the cache file from the same name under the storage directory's Records folder when
	 * it is missing, empty or unreadable.
	 */
	final String ensureCached(String fileName) {
		File cacheDir = cacheStorage.app.getCacheDir();
		File f = new File(cacheDir, fileName);
		if (!f.exists() || f.length() == 0L || !f.canRead()) {
			try {
				File storageDir = cacheStorage.getStorageDir();
				File records = new File(storageDir, "Records");
				if (!records.exists()) {
					records.mkdirs();
				}
				File source = new File(records, fileName);
				cacheStorage.decryptFileTo(source, f);
			} catch (Exception e) {
				// Any failure is rethrown unchecked, so it reaches the chain as an error.
				throw rx.exceptions.Exceptions.propagate(e);
			}
		}

		return fileName;
	}

	/**
	 * Position 0 makes onPlayerReady seek to the start, and playback starts only when autoStart is
	 * true.
	 */
	final String playFile(boolean autoStart, String fileName) {
		this.startPlayback(fileName, 0, autoStart);
		return fileName;
	}

	/**
	 * Under the lock, marks the controller unprepared, drops the old player and prepares a new
	 * one; it starts only if preparation succeeded and p is true.
	 */
	private void startPlayback(String name, int i, boolean p) {
		synchronized (lock) {
			prepared = false;
			this.prepared = false;
			if (this.player != null) {
				this.player.reset();
				this.player = null;
			}

			// This local shadows the field and holds preparePlayer's result, not the flag that
			// onPlayerReady sets.
			boolean prepared = this.preparePlayer(name, i);
			if (prepared && p) {
				this.player.start();
			}
		}
	}

	/**
	 * Returns false before touching the player when the name is empty or the cache file is absent.
	 * Otherwise it prepares synchronously from the file's descriptor and returns false if any step
	 * throws.
	 */
	private boolean preparePlayer(String file, int position) {
		File cache;
		if (TextUtils.isEmpty(file) || !(cache = new File(this.cacheStorage.app.getCacheDir(), file)).exists()) {
			return false;
		}

		if (this.player != null) {
			this.player.reset();
			this.player = null;
		}

		boolean isPlayng = true;
		try {
			FileInputStream fis;
			this.player = new MediaPlayer();
			this.player.setWakeMode(this.app, 1);
			this.player.setDataSource((fis = new FileInputStream(cache)).getFD());
			// The stream can close here, because setDataSource no longer needs the descriptor
			// after it returns.
			fis.close();
			// Position travels into PreparedListener so that the seek happens after preparation.
			this.player.setOnPreparedListener(new PreparedListener(this, position));
			this.player.setOnCompletionListener(new CompletionListener(cache));
			this.player.prepare();
		} catch (Exception e) {
			isPlayng = false;
		}

		return isPlayng;
	}

	/**
	 * play passes -1, which skips the seek, and playFile passes 0, which seeks to the start.
	 */
	final void onPlayerReady(int position) {
		this.prepared = true;
		if (position != -1) {
			this.player.seekTo(position);
		}

		if (listener != null) {
			listener.onPlaybackReady();
		}

	}
	
	/**
	 * Callback invoked from onPlayerReady once a player has finished preparing.
	 */
	public interface PlaybackListener {
		void onPlaybackReady();
	}
}
