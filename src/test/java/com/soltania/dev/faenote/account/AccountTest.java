/*
 * Drives the login and register screens through the running app. openLogin starts the app, follows
 * the login route and checks that a LoginActivity came up, and openRegister goes on from that
 * screen through the register dialog. Each test then types into fields with type and checks
 * labels, clickability and toasts. The phone test puts a TestScheduler in place of the RxJava
 * computation scheduler so the code countdown runs on a virtual clock, and realClock restores the
 * default after every test. Both registrations end back on the same login activity, which is then
 * used to sign in.
 */
package com.soltania.dev.faenote.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltania.dev.faenote.AppTest;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.faenote.view.LoginActivity;
import com.soltania.dev.faenote.view.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import accounts.AccountService;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login screen from its route, and the register screen that it opens.
 */
public class AccountTest extends AppTest {
    /**
     * Its substring from index 1 is one digit shorter, which shows that the get-code button waits
     * for a full number.
     */
    private static final String PHONE = "13800138000";

    /**
     * Runs after each test, so the scheduler handler set in the phone test does not carry into
     * later tests.
     */
    @After
    public void realClock() {
        RxJavaPlugins.reset();
    }

    /**
     * Fails at once if the route starts anything but a LoginActivity, so callers can treat the
     * result as the login screen.
     */
    private Activity openLogin() {
        startAgreed();
        ARouter.getInstance().build("/app/note/login").navigation();
        Activity login = Host.next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens the register screen through the login screen's register dialog.
     */
    private static Activity openRegister(Activity login, int choice) {
        // The click only shows the dialog. shownDialogWith finds the dialog that holds the choice
        // view, and clicking that view starts the register screen.
        login.findViewById(R.id.tv_register).performClick();
        Dialog dialog = shownDialogWith(choice);
        dialog.findViewById(choice).performClick();
        Activity register = Host.next();
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    @Test
    public void theModesSwitchLabelsAndSignInWaitsForBothFields() {
        Activity login = openLogin();
        assertEquals(login.getString(R.string.password), text(login, R.id.tv_password));
        assertEquals(View.GONE, login.findViewById(R.id.tv_get_verification_code).getVisibility());
        View signIn = login.findViewById(R.id.tv_sign_in);
        // Sign-in stays unclickable until both account and password are filled, and a password of
        // only spaces counts as empty.
        assertFalse(signIn.isClickable());
        type(login, R.id.editTextTextPersonName, PHONE);
        assertFalse(signIn.isClickable());
        type(login, R.id.editTextTextPassword, "secret");
        assertTrue(signIn.isClickable());
        type(login, R.id.editTextTextPassword, "  ");
        assertFalse(signIn.isClickable());

        // Switching to code mode relabels both fields and shows the get-code button.
        login.findViewById(R.id.tv_vCode_password).performClick();
        assertEquals(login.getString(R.string.password2), text(login, R.id.tv_password));
        assertEquals(login.getString(R.string.account_number2), text(login, R.id.tv_account_number));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_get_verification_code).getVisibility());
    }

    @Test
    public void aPhoneIsRegisteredWithItsCodeAndThenSignsInButNotWithAWrongPassword() {
        TestScheduler clock = new TestScheduler();
        // The handler is set before the screens open so the countdown is built on the
        // TestScheduler, and nothing ticks until advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Activity login = openLogin();
        Activity register = openRegister(login, R.id.register_phone);
        View getCode = register.findViewById(R.id.tv_get_verification_code);
        View signUp = register.findViewById(R.id.tv_register);

        type(register, R.id.editTextTextPersonName, PHONE.substring(1));
        assertFalse(getCode.isClickable());
        type(register, R.id.editTextTextPersonName, PHONE);
        assertTrue(getCode.isClickable());
        getCode.performClick();
        // After 10 virtual seconds the label reads 49 followed by the seconds unit and the button
        // stays locked. 60 more seconds end the countdown and bring back the original label, and
        // idle(0) runs pending main-thread work before each check.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle(0);
        assertEquals("49" + register.getString(R.string.second), text(register, R.id.tv_get_verification_code));
        assertFalse(getCode.isClickable());
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idle(0);
        assertEquals(register.getString(R.string.get_verification_code), text(register, R.id.tv_get_verification_code));

        type(register, R.id.editTextPassword, "secret");
        type(register, R.id.editTextPassword2, "secret");
        assertFalse(signUp.isClickable());
        // sentCode reads back the code issued for this number. Sign-up stays locked until the code
        // is typed, even with both passwords set.
        type(register, R.id.editTextVerificationCode, AccountService.sentCode(PHONE));
        assertTrue(signUp.isClickable());
        signUp.performClick();
        // Registering finishes the register screen, so settling leaves the original login activity
        // in front, with a success toast.
        assertEquals(login, Host.settle());
        assertEquals(login.getString(R.string.Login_successful), ShadowToast.getTextOfLatestToast());

        type(login, R.id.editTextTextPersonName, PHONE);
        type(login, R.id.editTextTextPassword, "wrong");
        login.findViewById(R.id.tv_sign_in).performClick();
        // A wrong password only shows a toast and leaves the login screen in front.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(login, Host.settle());

        type(login, R.id.editTextTextPassword, "secret");
        login.findViewById(R.id.tv_sign_in).performClick();
        assertEquals(login.getString(R.string.Login_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmailIsRegisteredWithoutACodeAndComesBackReadyToSignIn() {
        Activity login = openLogin();
        Activity register = openRegister(login, R.id.register_email);
        // Email registration has no code field. A password mismatch is reported by a toast and
        // keeps the register screen open.
        assertEquals(View.GONE, register.findViewById(R.id.editTextVerificationCode).getVisibility());
        type(register, R.id.editTextTextPersonName, "me@example.org");
        type(register, R.id.editTextPassword, "secret");
        type(register, R.id.editTextPassword2, "other");
        register.findViewById(R.id.tv_register).performClick();
        assertEquals(register.getString(R.string.passwords_differ), ShadowToast.getTextOfLatestToast());

        type(register, R.id.editTextPassword2, "secret");
        register.findViewById(R.id.tv_register).performClick();
        assertEquals(login, Host.settle());
        // Back on login the email is already in the account field and sign-in is clickable, so it
        // succeeds without typing the password again.
        assertEquals("me@example.org", text(login, R.id.editTextTextPersonName));
        assertTrue(login.findViewById(R.id.tv_sign_in).isClickable());
        login.findViewById(R.id.tv_sign_in).performClick();
        assertEquals(login.getString(R.string.Login_successful), ShadowToast.getTextOfLatestToast());
    }
}
