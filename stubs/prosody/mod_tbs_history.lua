-- Stand-in module for the app's XMPP server: keeps the history the server stand-in answers its
-- catch-up paths (api/v1/goldfish/...) from. Every chat or normal message with a body that a
-- signed-in user sends is appended to <tbs_history_file> as one JSON object a line:
-- {"id", "from", "to", "type", "body", "ts"} with bare jids and ts in milliseconds, and "media"
-- ({"type", "key", "data", "caption"}, the texts of its children) for a message with the app's
-- media extension (<media xmlns='com.renviro.media'>), so that a catch-up brings the attachment.

local json = require "util.json";
local jid_bare = require "util.jid".bare;
local gettime = require "socket".gettime;

local history_file = module:get_option_string("tbs_history_file", prosody.paths.data .. "/history.jsonl");

local function record(event)
    local stanza = event.stanza;
    local kind = stanza.attr.type or "normal";
    if kind ~= "chat" and kind ~= "normal" then return; end
    local body = stanza:get_child_text("body");
    if not body then return; end
    local from = jid_bare(stanza.attr.from or event.origin.full_jid or "");
    local media = stanza:get_child("media", "com.renviro.media");
    if media then
        media = {
            type = media:get_child_text("type");
            key = media:get_child_text("key");
            data = media:get_child_text("data");
            caption = media:get_child_text("caption");
        };
    end
    local line = json.encode({
        id = stanza.attr.id or "";
        from = from;
        to = jid_bare(stanza.attr.to or "");
        type = kind;
        body = body;
        media = media;
        ts = math.floor(gettime() * 1000);
    });
    local f = io.open(history_file, "a");
    if f then
        f:write(line, "\n");
        f:close();
    end
end

module:hook("pre-message/bare", record, 1);
module:hook("pre-message/full", record, 1);
