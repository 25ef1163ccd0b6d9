#!/bin/sh
# Starts the XMPP server stand-in (Debian's prosody) in the foreground with this folder's config.
# Usage: stubs/prosody/start.sh [SERVER_DATA_DIR]
# SERVER_DATA_DIR is the server stand-in's data folder: its xmpp.crt/xmpp.key (signed by the CA
# the app trusts) are used when present, and it writes each user's SSO assertion to
# SERVER_DATA_DIR/xmpp-tokens/<username>; every sent message is appended to
# SERVER_DATA_DIR/xmpp-history.jsonl; the stanzas it writes to SERVER_DATA_DIR/xmpp-outbox are sent
# to their users. Without a certificate there, a self-signed one is made.
set -e
here=$(cd "$(dirname "$0")" && pwd)
run=${TALK_PROSODY_RUN:-/tmp/talk-prosody}
mkdir -p "$run/data"
data=${1:-}
export TALK_PROSODY_DIR="$here" TALK_PROSODY_RUN="$run"
export TALK_XMPP_DOMAIN=${TALK_XMPP_DOMAIN:-localhost}
if [ -n "$data" ]; then
    mkdir -p "$data/xmpp-tokens"
    export TALK_XMPP_TOKENS=${TALK_XMPP_TOKENS:-$data/xmpp-tokens}
    export TALK_XMPP_HISTORY=${TALK_XMPP_HISTORY:-$data/xmpp-history.jsonl}
    mkdir -p "$data/xmpp-outbox"
    export TALK_XMPP_OUTBOX=${TALK_XMPP_OUTBOX:-$data/xmpp-outbox}
    if [ -f "$data/xmpp.crt" ] && [ -f "$data/xmpp.key" ]; then
        export TALK_XMPP_CERT=${TALK_XMPP_CERT:-$data/xmpp.crt} TALK_XMPP_KEY=${TALK_XMPP_KEY:-$data/xmpp.key}
    fi
fi
if [ -z "${TALK_XMPP_CERT:-}" ] && [ ! -f "$run/xmpp.crt" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 365 -subj "/CN=$TALK_XMPP_DOMAIN" \
        -addext "subjectAltName=DNS:$TALK_XMPP_DOMAIN" -keyout "$run/xmpp.key" -out "$run/xmpp.crt" 2>/dev/null
fi
exec prosody --config "$here/prosody.cfg.lua" -F
