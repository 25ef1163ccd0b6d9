-- Stand-in module for the app's XMPP server: acknowledges each chat message with a body that a
-- signed-in user sends, as the server does once it has taken the message: a normal message from
-- the domain itself to the sender's resource, carrying <received xmlns="urn:xmpp:receipts"
-- id="<the message's id>"/>. The app marks the message sent on it (and starts its self-destruct
-- timer from it).

local st = require "util.stanza";

local function ack(event)
    local stanza, origin = event.stanza, event.origin;
    if origin.type ~= "c2s" or not origin.full_jid then return; end
    if stanza.attr.type ~= "chat" or not stanza.attr.id then return; end
    if not stanza:get_child_text("body") then return; end
    local reply = st.message({ from = module.host, to = origin.full_jid, type = "normal" })
        :tag("received", { xmlns = "urn:xmpp:receipts", id = stanza.attr.id }):up();
    module:add_timer(0, function() origin.send(reply); end);
end

module:hook("pre-message/bare", ack, 1);
module:hook("pre-message/full", ack, 1);
