// Stand-in for the maker's download manager (com.vivo.ic.dm, can't be had): the status codes and their tests.
package com.vivo.ic.dm;

public final class Downloads {
    private Downloads() {
    }

    public static final class Impl {
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_UNKNOWN_ERROR = 491;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= STATUS_WAITING_FOR_NETWORK;
        }

        public static boolean isDownloading(int status) {
            return status > STATUS_PENDING && status < STATUS_SUCCESS && !isStatusPause(status);
        }
    }
}
