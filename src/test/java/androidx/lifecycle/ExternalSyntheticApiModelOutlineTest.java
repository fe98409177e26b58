package androidx.lifecycle;

import static androidx.lifecycle.ProcessLifecycleOwner$3$$ExternalSyntheticApiModelOutline0.m;
import static org.junit.Assert.assertEquals;

import android.graphics.Region;
import android.media.RoutingSessionInfo;
import android.view.View;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalSyntheticApiModelOutlineTest {
    @Test
    public void buildersMakeTouchDelegateInfoAndRoutingSessions() {
        assertEquals(1, m(Collections.singletonMap(new Region(), new View(RuntimeEnvironment.getApplication()))).getRegionCount());
        RoutingSessionInfo session = m("id", "com.example").addSelectedRoute("r").build();
        assertEquals("com.example", session.getClientPackageName());
        assertEquals(session, m(session).build());
    }
}
