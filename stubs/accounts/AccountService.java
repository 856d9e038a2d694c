package accounts;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the account service (sign-up, sign-in, SMS codes), a sign-in service that can't be
 * had here: accounts are kept in a preferences file on this machine, and a code "sent" by SMS is
 * kept in memory, where sentCode lets a run read it as the phone's owner would.
 */
public class AccountService {
    private static final Map<String, String> sSentCodes = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPreferences mAccounts;

    public AccountService(Context context) {
        mAccounts = context.getSharedPreferences("accounts", Context.MODE_PRIVATE);
    }

    /**
     * Sends a new six-digit code to the phone.
     */
    public void requestCode(String phone) {
        sSentCodes.put(phone, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
    }

    /**
     * Registers the account; a phone account (code not null) needs the code last sent to it.
     */
    public void signUp(String account, String password, String code) throws AccountException {
        if (mAccounts.contains(account)) {
            throw new AccountException("This account is already registered");
        }
        if (code != null && !code.equals(sSentCodes.get(account))) {
            throw new AccountException("Wrong verification code");
        }
        mAccounts.edit().putString(account, password).apply();
    }

    public void signIn(String account, String password) throws AccountException {
        if (!mAccounts.contains(account)) {
            throw new AccountException("No such account");
        }
        if (!password.equals(mAccounts.getString(account, null))) {
            throw new AccountException("Wrong password");
        }
    }

    public void signInWithCode(String phone, String code) throws AccountException {
        if (!mAccounts.contains(phone)) {
            throw new AccountException("No such account");
        }
        if (!code.equals(sSentCodes.get(phone))) {
            throw new AccountException("Wrong verification code");
        }
    }

    /**
     * The code last sent to the phone, or null.
     */
    public static String sentCode(String phone) {
        return sSentCodes.get(phone);
    }

    /**
     * The service's refusal; its message says why.
     */
    public static class AccountException extends Exception {
        public AccountException(String message) {
            super(message);
        }
    }
}
