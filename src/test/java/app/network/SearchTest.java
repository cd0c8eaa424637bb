package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gsondata.Search_Result;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.RunApp;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

import okhttp3.Request;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Call;

/** The keyword search as the search chapters send it, to the server that the published Remote Config values name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RunApp.PhoneApp.class)
public class SearchTest {

    /** The published values reach EngineSettings and MgrConfig: the search goes to 127.0.0.1 with a 10-character BizKey. */
    @Test
    public void publishedValuesPointTheSearchAtThisMachine() throws Exception {
        Request request = keywordSearch("parking", 127.0276, 37.4979).request();
        assertEquals("127.0.0.1", request.url().host());
        Buffer form = new Buffer();
        request.body().writeTo(form);
        Matcher bizKey = Pattern.compile("(^|&)BizKey=([^&]*)").matcher(form.readUtf8());
        assertTrue(bizKey.find());
        assertEquals(10, URLDecoder.decode(bizKey.group(2), StandardCharsets.UTF_8).length());
    }

    /** Around Gangnam Station a keyword search answers the places it names, nearest first. */
    @Test
    public void keywordSearchComesBackNearestFirst() throws Exception {
        List<LOCINFO> found = keywordSearch("parking", 127.0276, 37.4979).execute().body().getLocInfoList();
        assertTrue(found.size() > 2);
        assertEquals("Gangnam Station Public Parking", found.get(0).m_szLocTitle);
        assertTrue(found.get(0).m_nDistance > 0);
        for (int i = 1; i < found.size(); i++) {
            assertTrue(found.get(i - 1).m_nDistance <= found.get(i).m_nDistance);
        }
    }

    /** As UnifiedSearchChapter2.searchPlace sends it, from the given position. */
    private static Call<Search_Result> keywordSearch(String word, double lon, double lat) throws Exception {
        MgrConfig config = MgrConfig.getInstance();
        AesCipher cipher = config.m_cipher;
        return ServiceFactory.createService(EngineSettings.getSearchUrl()).searchWithSuggest(word, "전체", 0, 4, 0, 1, 0,
                cipher.encrypt(cipher.padToBlockSize(Double.toString(lon))), cipher.encrypt(cipher.padToBlockSize(Double.toString(lat))),
                50, 0, 2, config.m_nUserCode, config.getLanguage(), String.valueOf(config.m_nProgramVersion), "", 0, 0, 2,
                config.weatherAuthKey.substring(0, 10));
    }
}
