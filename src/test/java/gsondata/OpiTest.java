package gsondata;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The OPI service list as OpiDataManager reads it from the server's JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpiTest {
    @Test
    public void parsesNestedItemsAsOpiDataManagerDoes() {
        String json = "{\"tcnt\":1,\"item\":[{\"lid\":123456789012,\"item\":[{\"pid\":7,\"oid\":\"A1\",\"ob\":\"SK\",\"gb\":\"G\"}]}]}";
        Opi opi = new Gson().fromJson(json, Opi.class);
        assertEquals(1, opi.tcnt);
        assertEquals(123456789012L, opi.item[0].lid);
        Opi.OPIDetail d = opi.item[0].item[0];
        assertEquals(7, d.pid);
        assertEquals("A1", d.oid);
        assertEquals("SK", d.ob);
        assertEquals("G", d.gb);
    }
}
