package app.core;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

/**
 * Reading the error bodies of the server's REST answers.
 */
public final class ApiErrors {
    private ApiErrors() {
    }

    public static final class Parser {
        private Parser() {
        }

        /**
         * The body as the given JSON type, or null when there is none or it does not parse.
         */
        public static <T> T parse(ResponseBody body, Class<T> type) {
            if (body == null)
                return null;
            try {
                return new Gson().fromJson(body.string(), type);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
