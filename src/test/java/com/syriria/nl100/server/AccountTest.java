package com.syriria.nl100.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.FindPasswordActivity;
import com.syriria.nl100.activity.LoginActivity;
import com.syriria.nl100.activity.MainActivity;
import com.syriria.nl100.activity.RegisterActivity;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandIn;
import com.syriria.nl100.config.CommCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.StandInServer;

/** Register with the mailed code, log in, reset the password, log out from Me, and the error codes 4005, 4007, 4008. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StandInServer server;
    private final String account = "driver" + System.nanoTime() + "@example.com";

    @Before
    public void setUp() {
        server = StandIn.start();
        new Host();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static boolean toast(Activity a, int string) {
        return a.getString(string).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Registers the account through RegisterActivity, first with a wrong code (4005); leaves its token in sToken. */
    static void register(StandInServer server, String account) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_email, account);
        reg.findViewById(R.id.btn_get_code).performClick();
        assertTrue(StandIn.await(() -> toast(reg, R.string.email_send_success)));
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_second_password, "secret1");
        ((CheckBox) reg.findViewById(R.id.mCheckox)).setChecked(true);
        type(reg, R.id.et_auth_code, "wrong");
        reg.findViewById(R.id.iv_commit).performClick();
        assertTrue(StandIn.await(() -> toast(reg, R.string.verification_code_is_not_correct_or_invalid)));
        type(reg, R.id.et_auth_code, server.codeSentTo(account));
        reg.findViewById(R.id.iv_commit).performClick();
        assertTrue(StandIn.await(reg::isFinishing));
    }

    private LoginActivity logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, user);
        type(login, R.id.tv_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void registerLogInAndWrongPassword() {
        register(server, account);
        FlApplication.sToken = "";
        LoginActivity wrong = logIn(account, "nope");
        assertTrue(StandIn.await(() -> toast(wrong, R.string.password_is_not_correct)));
        LoginActivity unknown = logIn("nobody@example.com", "secret1");
        assertTrue(StandIn.await(() -> toast(unknown, R.string.account_is_not_exist)));
        LoginActivity login = logIn(account, "secret1");
        assertTrue(StandIn.await(login::isFinishing));
        assertTrue(FlApplication.sToken.length() > 0);
        assertEquals(FlApplication.sToken, CommCache.getToken(login));
    }

    @Test
    public void findPassword() {
        register(server, account);
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_account, account);
        find.findViewById(R.id.btn_get_code).performClick();
        assertTrue(StandIn.await(() -> toast(find, R.string.email_send_success)));
        type(find, R.id.et_password, "secret2");
        type(find, R.id.et_second_password, "secret2");
        type(find, R.id.et_auth_code, server.codeSentTo(account));
        find.findViewById(R.id.btn_commit).performClick();
        assertTrue(StandIn.await(find::isFinishing));
        LoginActivity login = logIn(account, "secret2");
        assertTrue(StandIn.await(login::isFinishing));
    }

    @Test
    public void logOutFromMeAndLogInAgain() {
        register(server, account);
        Host host = new Host();
        host.launch();
        host.run(Duration.ofSeconds(1));
        Activity main = host.top();
        assertTrue(host.step(main.getString(R.string.me)));
        host.run(Duration.ofMillis(300));
        assertTrue(host.step("scroll=ll_system_info"));
        assertTrue(host.step("lin_exit_user"));
        host.run(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("", FlApplication.sToken);
        host.step("et_account=" + account);
        host.step("tv_password=secret1");
        host.step("btn_login");
        host.run(Duration.ofSeconds(2));
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(FlApplication.sToken, CommCache.getToken(main));
        assertTrue(FlApplication.sToken.length() > 0);
    }
}

