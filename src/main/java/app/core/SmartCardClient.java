/*
 * Exposes a card applet's operations through the CryptoToken interface, and gates card access
 * behind a separate smart card service reached over an Android binding. Each card operation here
 * first asks that service for a time-limited lock under a generated id. It then works with the
 * applet through CardCommands or the reader, usually retrying once after reopening the channel or
 * preparing a session, and finally passes the lock id back to the service.
 * ServiceConnectionHandler callbacks fill and clear the service field. When the service is
 * missing, acquireLock fails at once, and ensureBound tries to bind so that a later call can
 * succeed.
 */
package app.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicInteger;

public final class SmartCardClient extends SmartCardBase implements
		CryptoToken {
	/**
	 * Package that hosts both the service and the wake receiver; ensureBound and sendWakeBroadcast
	 * build their component names from it.
	 */
	private final String packageName;
    private final Context context;
    private final CardCommands applet;
    /**
     * Source of lock id suffixes; acquireLock keeps the values it hands out between 1 and 1000.
     */
    private final AtomicInteger lockCounter;
    private final SmartCardReader transport;
    private final ServiceConnectionHandler serviceConnection;
    /**
     * Remote interface of the bound service, null while unbound. It is package-private so that
     * ServiceConnectionHandler can set and clear it.
     */
    SmartCardService service;
    /**
     * Taken from ConnectionConfig and passed to most CardCommands calls and to the ApduUtils slot
     * helpers.
     */
    private final byte appletId;
    private final int timeoutMs;
    /**
     * Set only through setDataSource and handed to AppletSessionHelper.prepareSession; it stays
     * null if never set.
     */
    private DataSource listener;

@SuppressWarnings("ConstantConditions")
private SmartCardClient(Application application, String basePackage, SmartCardReader transport, ConnectionConfig config) {
	serviceConnection = new ServiceConnectionHandler(this);
	lockCounter = new AtomicInteger();
	// Rejects a null application, transport or config, or a null or empty base package, with
	// IllegalArgumentException before any field that depends on them is assigned.
	if (application == null || TextUtils.isEmpty(basePackage) || transport == null || config == null)
		throw new IllegalArgumentException("Invalid parameter");

	this.appletId = config.appletId;

	this.context = application;
	this.packageName = basePackage;
	this.transport = transport;
	this.timeoutMs = 10 * 1000;
	// CardCommands is built on the same reader object that login, disconnect and isLocked use
	// directly.
	this.applet = new CardCommands(this.transport);
}

public SmartCardClient(OnTalk talk, String pkgBase, SmartCardReader reader, ConnectionConfig cfg) {
	// The cast throws ClassCastException when the given object is not an Application.
	this((Application) talk, pkgBase, reader, cfg);
}

@Override
public final boolean isAvailable() {
	// Only reports whether a service is currently held; it never tries to bind.
	return service != null;
}

/**
 * Connects the reader while holding a lock from the smart card service.
 *
 * @throws app.core.CryptoException3 if the lock cannot be obtained or the reader fails
 */
@Override
public final void login() throws CryptoException3 {
	// Unlike the other operations, this one tries to bind before locking, so on a worker thread a
	// first call can succeed without an earlier failed attempt.
	ensureBound();
	// Waits up to 10000 ms for a lock valid for 3500 ms. Only ParseException2 from the reader is
	// wrapped; unchecked failures pass through unchanged.
	String lockId = acquireLock("connect", 10 * 1000, 3500);

	try {
		this.transport.selectApplet();
	} catch(ParseException2 e) {
		throw new CryptoException3(e);
	} finally {
		// The lock id goes back through isAllowed only while the service is still held. A
		// RemoteException there is ignored so that it cannot replace the operation's own result or
		// exception. If the binding was lost in the meantime, a rebind is attempted instead.
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

/**
 * Disconnects the reader while holding a lock from the smart card service.
 *
 * @throws app.core.CryptoException3 if the lock cannot be obtained or the reader fails
 */
@Override
public final void disconnect() throws CryptoException3 {
	// No bind is attempted before locking here, so with no service this call fails with Unable to
	// lock after ensureBound has run.
	String lockId = acquireLock("disconnect", 10 * 1000, 1000);

	try {
		this.transport.endTransmission();
	} catch(ParseException2 e) {
		throw new CryptoException3(e);
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

/**
 * @return the reader's connection flag, read while holding a lock
 */
@Override
public final boolean isLocked() throws CryptoException3 {
	String lockId = acquireLock("isConnected", 10 * 1000, 500);

	try {
		// The flag is read while the lock is held, and the finally block still runs after the
		// return value has been taken.
		return this.transport.authenticated;
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final void setDataSource(DataSource l) {
	this.listener = l;
}

@Override
public final String getLabel() throws CryptoException3 {
	// Reads the lifecycle state for appletId. On a CryptoException3 it reopens the applet channel
	// and tries exactly once more, wrapping a second failure of any kind.
	String lockId = acquireLock("getAppletState", 10 * 1000, 7500);
	try {
		return this.applet.getLifeCycleState(this.appletId);
	} catch(CryptoException3 e) {
		try {
			this.applet.channel.open();
			return this.applet.getLifeCycleState(this.appletId);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final String getSerialNumber() throws CryptoException3 {
	// Follows the same one-retry pattern as getLabel, returning the applet's version string.
	String lockId = acquireLock("getAppletVersion", 10 * 1000, 7500);
	try {
		return this.applet.getVersionString();
	} catch(CryptoException3 e) {
		try {
			this.applet.channel.open();
			return this.applet.getVersionString();
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final byte[] getRandomBytes() throws CryptoException3 {
	// Returns the byte array from applet.getVersion, using the getLabel retry pattern.
	String lockId = acquireLock("getAppletVersionByteArray", 10 * 1000, 7500);
	try {
		return this.applet.getVersion();
	} catch(CryptoException3 e) {
		try {
			this.applet.channel.open();
			return this.applet.getVersion();
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final boolean verifySignature(byte[] pin) throws CryptoException3 {
	// Opens the channel and gives the applet login a 3000 argument; validFor of 6500 is that value
	// plus the 3500 margin that login() also uses. This method returns true or throws; it has no
	// false path and no retry.
	String lockId = acquireLock("login", 10 * 1000, 6500);
	try {
		this.applet.channel.open();
		this.applet.login(this.appletId, pin, 3000);
		return true;
	} catch(ParseException2 e) {
		throw new CryptoException3(e);
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final boolean verifyPin(byte[] pin) throws CryptoException3 {
	// Same sequence as verifySignature but with 60000 for the applet login, so validFor is 63500,
	// again 3500 above it.
	String lockId = acquireLock("loginWithWipeAssumption", 10 * 1000, 63500);
	try {
		this.applet.channel.open();
		this.applet.login(this.appletId, pin, 60000);
		return true;
	} catch(ParseException2 e) {
		throw new CryptoException3(e);
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final void importKey(byte[] pin, byte[] systemSecret) throws CryptoException3 {
	// Logs in with pin and then passes systemSecret to changePin in the same session; if login
	// throws, changePin is never sent.
	String lockId = acquireLock("changePin", 10 * 1000, 11500);
	try {
		this.applet.channel.open();
		this.applet.login(this.appletId, pin, 3000);
		this.applet.changePin(this.appletId, systemSecret);
	} catch(ParseException2 e) {
		throw new CryptoException3(e);
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final byte getStatusByte() throws CryptoException3 {
	// Returns the remaining-tries byte for appletId using the getLabel retry pattern.
	String lockId = acquireLock("getRemainingPinAttempts", 10 * 1000, 7500);
	try {
		return this.applet.getRemainingPinTries(this.appletId);
	} catch(CryptoException3 e) {
		try {
			this.applet.channel.open();
			return this.applet.getRemainingPinTries(this.appletId);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final String getTokenId() throws CryptoException3 {
	String lockId = acquireLock("getDeviceId", 10 * 1000, 7500);
	try {
		// The argument 2000 is passed unchanged on both the first attempt and the retry.
		return this.applet.getDeviceId(this.appletId, 2000);
	} catch(CryptoException3 e) {
		try {
			this.applet.channel.open();
			return this.applet.getDeviceId(this.appletId, 2000);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final String getVersion() throws CryptoException3 {
	String lockId = acquireLock("getCredentialUid", 10 * 1000, 7500);
	try {
		// Returns the credential uid, retried once after the channel is reopened.
		return this.applet.getCredentialUid(this.appletId);
	} catch(CryptoException3 e) {
		try {
			this.applet.channel.open();
			return this.applet.getCredentialUid(this.appletId);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final String getManufacturer() throws CryptoException3 {
	String lockId = acquireLock("getUserId", 10 * 1000, 7500);
	try {
		// Same pattern, returning applet.getUserId for appletId.
		return this.applet.getUserId(this.appletId);
	} catch(CryptoException3 e) {
		try {
			this.applet.channel.open();
			return this.applet.getUserId(this.appletId);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final String getModel() throws CryptoException3 {
	String lockId = acquireLock("getTenantId", 10 * 1000, 7500);
	try {
		// Same pattern, returning applet.getTenantId for appletId.
		return this.applet.getTenantId(this.appletId);
	} catch(CryptoException3 e) {
		try {
			this.applet.channel.open();
			return this.applet.getTenantId(this.appletId);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final byte[] getPublicKey() throws CryptoException3 {
	String lockId = acquireLock("getSSOPassphrase", 10 * 1000, 10500);
	try {
		// The first read happens without preparing a session. Only after a CryptoException3 does
		// it run AppletSessionHelper.prepareSession with the listener, instead of the channel
		// reopen the getters use, and then read again.
		return this.applet.getApplicationPassword(this.appletId);
	} catch(CryptoException3 e) {
		try {
			AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
			return this.applet.getApplicationPassword(this.appletId);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final byte[] sign(byte[] defibreres) throws CryptoException3 {
	String lockId = acquireLock("tlsSignRsaSign", 10 * 1000, 20500);
	try {
		// Both attempts prepare a session before signing, and the catch accepts any Exception, so
		// a failure inside prepareSession also leads to one full retry.
		AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
		return this.applet.tlsRsaSign(this.appletId, defibreres);
	} catch(Exception ex) {
		try {
			AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
			return this.applet.tlsRsaSign(this.appletId, defibreres);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final byte[] encrypt(byte[] digest) throws CryptoException3 {
	String lockId = acquireLock("tlsDecryptRsaSign", 10 * 1000, 18500);
	try {
		// The first try goes straight to cryptData with the rsaSignSlot slot, byte 0x42 and 6000.
		// Only a CryptoException3 triggers session preparation and a second try; other exceptions
		// propagate unwrapped.
		return this.applet.cryptData(digest, ApduUtils.rsaSignSlot(this.appletId), (byte) 0x42, 6000);
	} catch(CryptoException3 ex) {
		try {
			AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
			return this.applet.cryptData(digest, ApduUtils.rsaSignSlot(this.appletId), (byte) 0x42, 6000);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
protected final X509Certificate[] getCertChainEcsign() throws CryptoException3 {
	String lockId = acquireLock("getCertChainEcsign", 10 * 1000, 16500);
	try {
		// Reads the certificates in the slot from ApduUtils.ecSignSlot. On a CryptoException3 it
		// prepares a session and reads once more.
		return this.applet.getCertificates(ApduUtils.ecSignSlot(this.appletId));
	} catch(CryptoException3 e) {
		try {
			AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
			return this.applet.getCertificates(ApduUtils.ecSignSlot(this.appletId));
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final X509Certificate[] getCertificateChain() throws CryptoException3 {
	return super.getCertificateChain();
}

@Override
protected final X509Certificate[] getCertChainRsasign() throws CryptoException3 {
	String lockId = acquireLock("getCertChainRsasign", 10 * 1000, 16500);
	try {
		// Same as getCertChainEcsign but for the slot from rsaSignSlot.
		return this.applet.getCertificates(ApduUtils.rsaSignSlot(this.appletId));
	} catch(CryptoException3 e) {
		try {
			AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
			return this.applet.getCertificates(ApduUtils.rsaSignSlot(this.appletId));
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final X509Certificate[] getSigningCertificates() throws CryptoException3 {
	return super.getSigningCertificates();
}

@Override
protected final X509Certificate[] getCertChainRsaencr() throws CryptoException3 {
	String lockId = acquireLock("getCertChainRsaencr", 10 * 1000, 16500);
	try {
		// Same as getCertChainEcsign but for the slot from rsaEncryptSlot.
		return this.applet.getCertificates(ApduUtils.rsaEncryptSlot(this.appletId));
	} catch(CryptoException3 e) {
		try {
			AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
			return this.applet.getCertificates(ApduUtils.rsaEncryptSlot(this.appletId));
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final X509Certificate[] getTrustedCertificates() throws CryptoException3 {
	return super.getTrustedCertificates();
}

@Override
public final byte[] signDigest(byte[] hash) throws CryptoException3 {
	String lockId = acquireLock("signEcsignEcdsaNoHash", 10 * 1000, 22500);
	try {
		// Like sign, each attempt prepares a session first, and any Exception leads to one retry.
		AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
		return this.applet.normalizeSignature(this.appletId, hash);
	} catch(Exception ex) {
		try {
			AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
			return this.applet.normalizeSignature(this.appletId, hash);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final byte[] decrypt(byte[] encryption) throws CryptoException3 {
	String lockId = acquireLock("decryptRsaOaep", 10 * 1000, 20500);
	try {
		AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
		// Uses the rsaEncryptSlot slot with byte 0x41 and 7000, where encrypt uses rsaSignSlot
		// with 0x42 and 6000. Here, unlike encrypt, the first try already prepares a session.
		return this.applet.cryptData(encryption, ApduUtils.rsaEncryptSlot(this.appletId), (byte) 0x41, 7000);
	} catch(Exception ex) {
		try {
			AppletSessionHelper.prepareSession(this.applet, this.appletId, this.listener);
			return this.applet.cryptData(encryption, ApduUtils.rsaEncryptSlot(this.appletId), (byte) 0x41, 7000);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final void setData(byte[] data) throws CryptoException3 {
	super.setData(data);
}

@Override
protected final byte[] generateRandomData() throws CryptoException3 {
	String lockId = acquireLock("generateRandomData", 10 * 1000, 10000);
	try {
		// Opens the channel before each attempt. Only ParseException2 triggers the retry, and if
		// the retry also fails, the exception from the first attempt is the one wrapped.
		this.applet.channel.open();
		return this.applet.getRandomData();
	} catch(ParseException2 e) {
		try {
			this.applet.channel.open();
			return this.applet.getRandomData();
		} catch(Exception e1) {
			throw new CryptoException3(e);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final void reset() throws CryptoException3 {
	// Requests the largest lock values in this class: a 20000 ms wait and 123500 ms validity. The
	// first attempt skips reopening the channel; after a CryptoException3 it reopens and tries
	// once more.
	String lockId = acquireLock("secureWipeAndReset", 20 * 1000, 123500);
	try {
		this.applet.secureWipeAndReset(this.appletId);
	} catch(CryptoException3 ex) {
		ex.getMessage();
		try {
			this.applet.channel.open();
			this.applet.secureWipeAndReset(this.appletId);
		} catch(Exception e1) {
			throw new CryptoException3(e1);
		}
	} finally {
		if(this.service != null) {
			try {
				this.service.isAllowed(lockId);
			} catch(RemoteException e) {
			}
		} else {
			ensureBound();
		}
	}
}

@Override
public final void logout() {
	// The base class logout runs first. The unbind happens only while a service is held, so a
	// second logout finds service null and skips unbindService.
	super.logout();
	if(this.service != null && this.context != null) {
		this.context.unbindService(this.serviceConnection);
		// Cleared here because unbindService does not deliver onServiceDisconnected, so the
		// handler would never clear it.
		this.service = null;
	}
}

/**
 * Requests access from the smart card service under a unique lock id.
 */
private String acquireLock(String accessSource, long timeout, long validFor) throws CryptoException3 {
	// With no service or context, ensureBound still runs so that a later call may find the binding
	// ready, but this call always throws.
	if(this.service == null || this.context == null) {
		ensureBound();
		throw new CryptoException3("Unable to lock");
	} else {
		// Keeps the suffix between 1 and 1000: once the counter has reached 1000 it is reset to 0,
		// so the next increment yields 1. For example, after an id ending in _1000 the next one
		// ends in _1.
		this.lockCounter.compareAndSet(1000, 0);
		// Ids combine the caller's package name, the access label and the counter; a package named
		// x calling login gets an id such as x_connect_7.
		String ref = this.context.getPackageName() + "_" + accessSource + "_" + this.lockCounter
			.incrementAndGet();

		try {
			// A false answer and a RemoteException both fall through to the final throw, so
			// callers get the same exception for a refusal and for a transport error.
			if(this.service.checkAccess(ref, timeout, validFor)) {
				return ref;
			}
		} catch(RemoteException ignored) {
		}
	}

	throw new CryptoException3("Unable to lock");
}

/**
 * Binds to the smart card service and waits briefly for the connection; does nothing on the main thread.
 */
private void ensureBound() {
	if(this.service == null) {
		// Binding is skipped on the main thread, where the polling loop below would block it for
		// up to 2000 ms. Callers on that thread simply keep a null service.
		if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
			return;
		}
		sendWakeBroadcast();
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(this.packageName,
		"com.renviro.onsmartcard.service.SmartCardAccessService"));
		// With flags 0 the bind does not create the service, so the connection completes only once
		// the service is running.
		this.context.bindService(intent, this.serviceConnection, 0);
		// Polls at most 4 times at 500 ms, about 2000 ms in total, and stops early once
		// ServiceConnectionHandler sets service on the main thread.
		for(int waitCycles = 0; this.service == null && waitCycles < 4; waitCycles++) {
			try {
				Thread.sleep(500);
			} catch(InterruptedException ignored) {}
		}
	}
}

private void sendWakeBroadcast() {
	// An explicit broadcast with a fixed action, addressed to a receiver component in packageName.
	Intent wake = new Intent();
	wake.setAction("com.renviro.onsmartcard.action.BROADCAST");
	wake.setComponent(
		new ComponentName(this.packageName, "com.renviro.onsmartcard.receiver.ServiceReceiver"));
	this.context.sendBroadcast(wake);
}
}
