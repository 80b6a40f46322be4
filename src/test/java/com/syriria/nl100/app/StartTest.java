package com.syriria.nl100.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.MainActivity;
import com.syriria.nl100.fragment.LiveDataFragment;
import com.syriria.nl100.fragment.MeFragment;
import com.syriria.nl100.fragment.OBDFragment;
import com.syriria.nl100.fragment.PerformanceTestFragment;
import com.syriria.nl100.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainAndEachTabShowsItsFragment() {
        Host host = new Host();
        host.launch();
        host.run(Duration.ofSeconds(1));
        assertEquals(MainActivity.class, host.top().getClass());
        FragmentActivity main = (FragmentActivity) host.top();
        Object[][] tabs = {{R.string.service, PerformanceTestFragment.class}, {R.string.other, LiveDataFragment.class},
                {R.string.me, MeFragment.class}, {R.string.diagnosis, OBDFragment.class}};
        for (Object[] tab : tabs) {
            assertTrue(host.step(main.getString((Integer) tab[0])));
            host.run(Duration.ofMillis(300));
            assertEquals(tab[1], shown(main).getClass());
        }
    }

    private static Fragment shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
