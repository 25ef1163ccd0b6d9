-- Stand-in module for the app's XMPP server: sends what the server stand-in (stubs/java/stubs/
-- server) has to tell its users over XMPP, such as group events and admin broadcasts. The server
-- stand-in writes each stanza as one XML file into <tbs_outbox_dir>; every quarter second the
-- files are read in name order and routed as the server would:
--   * a message is sent to its bare jid (online resources, else offline storage), then the file
--     is removed;
--   * an iq is sent to every online resource of its bare jid, then the file is removed; while the
--     user has no resource online the file waits for the next round.

local lfs = require "lfs";
local xml_parse = require "util.xml".parse;
local st_clone = require "util.stanza".clone;
local jid_split = require "util.jid".split;
local jid_bare = require "util.jid".bare;

local outbox = module:get_option_string("tbs_outbox_dir", prosody.paths.data .. "/outbox");
lfs.mkdir(outbox);

local function read(path)
    local f = io.open(path, "r");
    if not f then return nil; end
    local text = f:read("*a");
    f:close();
    return text;
end

-- Answers true when the stanza was sent (or can never be), false to keep it for later.
local function route(stanza)
    local to = stanza.attr.to;
    if not to then return true; end
    if stanza.name == "message" or stanza.name == "presence" then
        module:send(stanza);
        return true;
    end
    local node, host = jid_split(to);
    local user = prosody.hosts[host] and prosody.hosts[host].sessions and prosody.hosts[host].sessions[node];
    if not user or not next(user.sessions) then
        return false;
    end
    for resource in pairs(user.sessions) do
        local copy = st_clone(stanza);
        copy.attr.to = jid_bare(to) .. "/" .. resource;
        module:send(copy);
    end
    return true;
end

local function send_all()
    local names = {};
    for name in lfs.dir(outbox) do
        if name:match("%.xml$") then
            table.insert(names, name);
        end
    end
    table.sort(names);
    for _, name in ipairs(names) do
        local path = outbox .. "/" .. name;
        local text = read(path);
        local stanza = text and xml_parse(text);
        if not stanza then
            module:log("warn", "unreadable stanza in %s", path);
            os.remove(path);
        elseif route(stanza) then
            os.remove(path);
        end
    end
end

local function poll()
    local ok, err = pcall(send_all);
    if not ok then
        module:log("error", "outbox: %s", tostring(err));
    end
    return 0.25;
end

module:add_timer(0.25, poll);
