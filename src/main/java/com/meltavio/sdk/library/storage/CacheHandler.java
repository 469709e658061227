/*
 * Holds process-wide SDK flags in one lazily created instance reached through getInstance. Every
 * field starts at its Java default, null or false, until something sets it.
 */
package com.meltavio.sdk.library.storage;

/**
 * State of the SDK that lives as long as the process.
 */
public class CacheHandler {
    private static CacheHandler instance;

    private String megnQu;
    private boolean wodebuyu;
    private boolean downloadCloseLogin;
    private boolean loginFailAfterChangeAccount;

    /**
     * Checks instance twice, the second time under the class lock, so two threads racing on the
     * first call still create only one object, and later calls skip the lock.
     */
    public static CacheHandler getInstance() {
        if (instance == null) {
            synchronized (CacheHandler.class) {
                if (instance == null) {
                    instance = new CacheHandler();
                }
            }
        }
        return instance;
    }

    public String getMegnQu() {
        return megnQu;
    }

    public boolean isWodebuyu() {
        return wodebuyu;
    }

    public boolean isDownloadCloseLogin() {
        return downloadCloseLogin;
    }

    public void setLoginFailAfterChangeAccount(boolean loginFailAfterChangeAccount) {
        this.loginFailAfterChangeAccount = loginFailAfterChangeAccount;
    }
}
