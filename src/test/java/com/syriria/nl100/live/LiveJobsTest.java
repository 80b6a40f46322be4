package com.syriria.nl100.live;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.Mode6Adapter;
import com.syriria.nl100.bean.CmdBean;
import com.syriria.nl100.bean.Mode6Bean;
import com.syriria.nl100.command.common.Mode6Command;
import com.syriria.nl100.utils.CmdDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    @Test
    public void mode6ResultOutsideItsLimitsShowsFailed() {
        CmdDataUtil.PROTOCOL_TYPE = 6;
        Mode6Command command = new Mode6Command("0601");
        // test 0B, unit 24 (counts): 0x0100 = 256 above the maximum 0x00FF
        command.setRawData("46010B240100000000FF");
        command.getFormattedResult();
        List<Mode6Bean> results = command.getMode6BeanList();
        Mode6Adapter adapter = new Mode6Adapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new CmdBean("0601", "")), Collections.singletonMap("0601", results));
        View row = adapter.getChildView(0, 0, true, null, null);
        assertEquals("256", results.get(0).getValue());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_fail),
                ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }
}
