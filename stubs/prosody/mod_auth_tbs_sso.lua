-- Stand-in module for the app's XMPP server: the authentication provider behind the app's own
-- SASL mechanism "TBS-SSO-AUTH". Its message has PLAIN's format (authzid NUL authcid NUL
-- password); the password is the SSO assertion that the server stand-in issued to the user at
-- sign-in and wrote to <tbs_sso_token_dir>/<username>. A user exists while that file does.
-- PLAIN is offered too, with the same check, so any XMPP client can act as a second user.
-- `prosodyctl register USER HOST SECRET` writes the file as well.

local new_sasl = require "util.sasl".new;
local saslprep = require "util.encodings".stringprep.saslprep;
local nodeprep = require "util.encodings".stringprep.nodeprep;
local secure_equals = require "util.hashes".equals;
local lfs = require "lfs";

local log = module._log;
local host = module.host;
local token_dir = module:get_option_string("tbs_sso_token_dir", prosody.paths.data .. "/tokens");

local MECHANISM = "TBS-SSO-AUTH";

-- PLAIN's message handling, taken from util.sasl.plain for the app's mechanism name.
local plain_mechanism;
require "util.sasl.plain".init(function (name, _, f)
    if name == "PLAIN" then plain_mechanism = f; end
end);

local function token_path(username)
    username = nodeprep(username);
    if not username or username == "" or username:find("/") or username:sub(1, 1) == "." then
        return nil;
    end
    return token_dir .. "/" .. username;
end

local function read_token(username)
    local path = token_path(username);
    local f = path and io.open(path, "r");
    if not f then return nil; end
    local token = f:read("*a");
    f:close();
    token = token and token:gsub("%s+$", "");
    if not token or token == "" then return nil; end
    return token;
end

local function write_token(username, token)
    local path = token_path(username);
    if not path then return nil, "Invalid username"; end
    lfs.mkdir(token_dir);
    local f, err = io.open(path, "w");
    if not f then return nil, err; end
    f:write(token);
    f:close();
    return true;
end

local provider = {};

function provider.test_password(username, password)
    local token = read_token(username);
    password = saslprep(password);
    if token and password and secure_equals(password, token) then
        return true;
    end
    return nil, "Auth failed. Invalid username or password.";
end

function provider.get_password(username)
    return read_token(username);
end

function provider.set_password(username, password)
    password = saslprep(password);
    if not password then return nil, "Password fails SASLprep."; end
    return write_token(username, password);
end

function provider.user_exists(username)
    if read_token(username) then return true; end
    log("debug", "no token for user '%s'", username);
    return nil, "Auth failed. Invalid username";
end

function provider.users()
    local names = {};
    if lfs.attributes(token_dir, "mode") == "directory" then
        for name in lfs.dir(token_dir) do
            if name:sub(1, 1) ~= "." then names[#names + 1] = name; end
        end
    end
    local i = 0;
    return function () i = i + 1; return names[i]; end;
end

provider.create_user = provider.set_password;

function provider.delete_user(username)
    local path = token_path(username);
    if path then os.remove(path); end
    return true;
end

function provider.get_sasl_handler()
    local profile = {
        plain = function (_, username)
            local token = read_token(username);
            if not token then return "", nil; end
            return token, true;
        end;
        mechanisms = { PLAIN = true, [MECHANISM] = true };
    };
    local handler = new_sasl(host, profile);
    local process = handler.process;
    function handler:process(message)
        if self.selected == MECHANISM then
            return plain_mechanism(self, message);
        end
        return process(self, message);
    end
    local clean_clone = handler.clean_clone;
    function handler:clean_clone()
        local clone = clean_clone(self);
        clone.process, clone.clean_clone = self.process, self.clean_clone;
        return clone;
    end
    return handler;
end

module:provides("auth", provider);
