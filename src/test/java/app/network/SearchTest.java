package app.network;

import static org.junit.Assert.assertEquals;

import gsondata.Search_Result;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.RunApp;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Call;

/** The keyword search as the search chapters send it, to the server that the published Remote Config values name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RunApp.PhoneApp.class)
public class SearchTest {

    /** The published values reach EngineSettings and MgrConfig: the search goes to 127.0.0.1. */
    @Test
    public void publishedValuesPointTheSearchAtThisMachine() throws Exception {
        Request request = keywordSearch("parking", 127.0276, 37.4979).request();
        assertEquals("127.0.0.1", request.url().host());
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
