package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 Account: a SIP identity that registers with its registrar and places and
 * receives calls. The application subclasses it and overrides the callbacks. The registrar of the
 * stand-in accepts every registration with 200 OK for the configured expiry; a call arrives
 * through receiveCall, which a run or a test calls in the place of a far end that dials in.
 */
public class Account {
    private AccountConfig config;
    private int id = pjsua2.INVALID_ID;
    private boolean regActive;
    private pjsip_status_code regStatus = pjsip_status_code.PJSIP_SC_NULL;
    private long regExpires;

    public Account() {
    }

    public void create(AccountConfig config) {
        create(config, false);
    }

    /**
     * Adds the account to the running library; it registers at once when its settings ask for
     * it.
     */
    public void create(AccountConfig config, boolean makeDefault) {
        Endpoint endpoint = Endpoint.running();
        if (this.id != pjsua2.INVALID_ID) {
            throw new IllegalStateException("account already created");
        }
        this.config = config;
        this.id = endpoint.newAccountId();
        if (config.getRegConfig().getRegisterOnAdd()) {
            setRegistration(true);
        }
    }

    /**
     * Registers (renew true) or unregisters. onRegStarted and then onRegState follow, in that
     * order, after the callbacks already queued.
     */
    public void setRegistration(final boolean renew) {
        Endpoint endpoint = Endpoint.running();
        if (id == pjsua2.INVALID_ID) {
            throw new IllegalStateException("account not created");
        }
        if (config.getRegConfig().getRegistrarUri() == null || config.getRegConfig().getRegistrarUri().isEmpty()) {
            throw new IllegalStateException("account has no registrar");
        }
        endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (id == pjsua2.INVALID_ID) {
                    return;
                }
                onRegStarted(new OnRegStartedParam(renew));
                synchronized (Account.this) {
                    regActive = renew;
                    regStatus = pjsip_status_code.PJSIP_SC_OK;
                    regExpires = renew ? config.getRegConfig().getTimeoutSec() : 0;
                }
                onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", regExpires));
            }
        });
    }

    public synchronized AccountInfo getInfo() {
        if (id == pjsua2.INVALID_ID) {
            throw new IllegalStateException("account not created");
        }
        return new AccountInfo(id, config.getIdUri(), regActive, regStatus, regExpires);
    }

    public synchronized int getId() {
        return id;
    }

    public synchronized boolean isValid() {
        return id != pjsua2.INVALID_ID;
    }

    synchronized AccountConfig config() {
        return config;
    }

    /**
     * Removes the account from the library, with no further callbacks.
     */
    public synchronized void delete() {
        id = pjsua2.INVALID_ID;
        regActive = false;
    }

    /**
     * A call from remoteUri arrives for this account: onIncomingCall follows with its id, which
     * is returned. The call offers one audio stream, and video when withVideo is set.
     */
    public int receiveCall(String remoteUri, boolean withVideo) {
        Endpoint endpoint = Endpoint.running();
        if (id == pjsua2.INVALID_ID) {
            throw new IllegalStateException("account not created");
        }
        final Call.Leg leg = new Call.Leg(endpoint, this, endpoint.newCallId(), pjsip_role_e.PJSIP_ROLE_UAS,
                remoteUri, 1, withVideo ? 1 : 0);
        leg.state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
        synchronized (endpoint.legs) {
            endpoint.legs.put(leg.id, leg);
        }
        endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (!leg.ended) {
                    onIncomingCall(new OnIncomingCallParam(leg.id));
                }
            }
        });
        return leg.id;
    }

    public void onRegStarted(OnRegStartedParam param) {
    }

    public void onRegState(OnRegStateParam param) {
    }

    public void onIncomingCall(OnIncomingCallParam param) {
    }

    public void onIncomingSubscribe(OnIncomingSubscribeParam param) {
    }

    public void onInstantMessage(OnInstantMessageParam param) {
    }

    public void onInstantMessageStatus(OnInstantMessageStatusParam param) {
    }

    public void onTypingIndication(OnTypingIndicationParam param) {
    }

    public void onMwiInfo(OnMwiInfoParam param) {
    }
}
