-- Stand-in configuration for the app's XMPP server: Debian's prosody, run in the foreground by
-- start.sh. Settings come from the environment start.sh sets:
--   TALK_PROSODY_DIR   this folder (the auth module lives here)
--   TALK_PROSODY_RUN   data, log and pid folder
--   TALK_XMPP_DOMAIN   the XMPP domain, the host name the server stand-in hands out
--   TALK_XMPP_CERT / TALK_XMPP_KEY   the TLS certificate (chained to the CA the app trusts) and key
--   TALK_XMPP_TOKENS   the folder where the server stand-in writes each user's SSO assertion
--   TALK_XMPP_HISTORY  the file every sent message is appended to (the server stand-in's history)
--   TALK_XMPP_OUTBOX   the folder the server stand-in writes the stanzas it sends into
--   TALK_XMPP_PORT     the STARTTLS port (even, default 5222); the direct TLS port is the next one
-- Ports follow the app's rule: an even port (5222) is STARTTLS, required; an odd port (5223) is
-- TLS from the first byte.

run_as_root = true
daemonize = false
pidfile = (ENV_TALK_PROSODY_RUN or "/tmp/talk-prosody") .. "/prosody.pid"
data_path = (ENV_TALK_PROSODY_RUN or "/tmp/talk-prosody") .. "/data"
plugin_paths = { ENV_TALK_PROSODY_DIR or "stubs/prosody" }
log = {
    debug = (ENV_TALK_PROSODY_RUN or "/tmp/talk-prosody") .. "/prosody.log";
}

admins = { }

modules_enabled = {
    "roster";
    "saslauth";
    "tls";
    "disco";
    "vcard";
    "offline";
    "ping";
    "time";
    "lastactivity";
    "pep";
    "private";
    "version";
    "uptime";
    "posix";
    "tbs_history";
    "tbs_outbox";
    "tbs_ack";
}
modules_disabled = { "s2s" }

c2s_ports = { tonumber(ENV_TALK_XMPP_PORT or "5222") }
c2s_direct_tls_ports = { tonumber(ENV_TALK_XMPP_PORT or "5222") + 1 }
c2s_require_encryption = true
allow_registration = false
s2s_ports = { }

authentication = "tbs_sso"
tbs_history_file = ENV_TALK_XMPP_HISTORY or ((ENV_TALK_PROSODY_RUN or "/tmp/talk-prosody") .. "/history.jsonl")
tbs_outbox_dir = ENV_TALK_XMPP_OUTBOX or ((ENV_TALK_PROSODY_RUN or "/tmp/talk-prosody") .. "/outbox")
tbs_sso_token_dir = ENV_TALK_XMPP_TOKENS or ((ENV_TALK_PROSODY_RUN or "/tmp/talk-prosody") .. "/tokens")

ssl = {
    certificate = ENV_TALK_XMPP_CERT or ((ENV_TALK_PROSODY_RUN or "/tmp/talk-prosody") .. "/xmpp.crt");
    key = ENV_TALK_XMPP_KEY or ((ENV_TALK_PROSODY_RUN or "/tmp/talk-prosody") .. "/xmpp.key");
}

storage = "internal"
certificates = ENV_TALK_PROSODY_RUN or "/tmp/talk-prosody"

VirtualHost (ENV_TALK_XMPP_DOMAIN or "localhost")

Component ("pubsub." .. (ENV_TALK_XMPP_DOMAIN or "localhost")) "pubsub"
