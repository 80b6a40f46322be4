package com.syriria.nl100.server;

import static com.syriria.nl100.server.AccountTest.register;
import static com.syriria.nl100.server.AccountTest.toast;
import static com.syriria.nl100.server.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.BindActivity;
import com.syriria.nl100.activity.MainActivity;
import com.syriria.nl100.activity.UserInfoActivity;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

/** The profile screen and the serial binding, started as their code starts them, with a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        new Host();
        register(StandIn.start(), "owner" + System.nanoTime() + "@example.com");
    }

    @Test
    public void profileIsChanged() throws Exception {
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        a.findViewById(R.id.iv_user_editor).performClick();
        type(a, R.id.et_nicheng, "Ann Driver");
        type(a, R.id.et_car_info, "JTDKB20U093123456");
        a.findViewById(R.id.iv_user_editor).performClick();
        assertTrue(StandIn.await(() -> FlApplication.sInstance.getUserInfo() != null
                && "Ann Driver".equals(FlApplication.sInstance.getUserInfo().getName())));
        assertTrue(new String(Files.readAllBytes(StandIn.dir().toPath().resolve("state.json"))).contains("Ann Driver"));
        // Opened again, the screen shows the account's profile as the server holds it.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue(StandIn.await(() -> "JTDKB20U093123456".equals(
                ((TextView) again.findViewById(R.id.et_car_info)).getText().toString())));
    }

    @Test
    public void serialIsBound() {
        BindActivity a = Robolectric.buildActivity(BindActivity.class).setup().get();
        type(a, R.id.et_serial_bind_activity, "HL1000002");
        type(a, R.id.et_password_bind_activity, "000000");
        a.findViewById(R.id.iv_commit).performClick();
        assertTrue(StandIn.await(() -> toast(a, R.string.password_is_not_correct)));
        type(a, R.id.et_password_bind_activity, "123456");
        a.findViewById(R.id.iv_commit).performClick();
        assertTrue(StandIn.await(a::isFinishing));
        assertTrue(toast(a, R.string.bind_success));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
