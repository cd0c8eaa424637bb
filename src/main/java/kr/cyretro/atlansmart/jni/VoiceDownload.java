/*
 * Fetches voice clips from the voice server and stores them for the native engine. requestVoice
 * keeps the part after the last slash as the file name and hands it to createByteRequestRetrofit.
 * That method picks the TTS or extended-wave endpoint by type and sends the request asynchronously
 * through Retrofit. A successful body is stored with DBmanager.insertBlobData under the name
 * without its extension. Any failure goes through reportVoiceError, which packs the name into a
 * 64-byte buffer and passes it with the error code to Natives.JNIResponseVoiceError. Results
 * arrive later in callbacks, so requestVoice returns before anything is stored.
 */
package kr.cyretro.atlansmart.jni;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

import app.network.MapServiceApi;
import app.network.ServiceFactory;
import app.atlan.AtlanPaths;

public class VoiceDownload {
    public static final String TAG = "Voice";
    /**
     * Byte length, in the platform default charset, of the last requested file name; set before
     * the request is sent.
     */
    static int usedDataSound;

    private static final String STORAGE_WAV_PATH = "/Atlan3Dv2/WAVE/";

    /**
     *
     * @param filepath full url
     * @param filename file name
     */
    private static void createByteRequestRetrofit(final String filepath, final String Sdpath, final String filename , final int itype){
        try {
            // The extension is cut at the last dot, so "guide.wav" is stored as "guide"; a name
            // with no dot makes substring(0, -1) throw, and the catch below swallows it, so no
            // request is sent and no error is reported.
            final String newFilName = filename.substring(0, filename.lastIndexOf("."));

            MapServiceApi apiService = ServiceFactory.createLenientService(MapServiceApi.voiceUrl);

            Call<ResponseBody> call ;
            usedDataSound = filename.getBytes().length;
            if(ExtWaveType.fromInteger(itype) == ExtWaveType.TYPE_EXT_WAVE_RGSUMMARY){
                call = apiService.downloadTtsFile(filename);
            } else {
                call = apiService.downloadExtWave(filename);
            }

            // enqueue returns at once; one of the two callbacks runs later with the outcome.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                    if(response.isSuccessful() && response.body() != null) {

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();

                        try {
                            // An error while reading or storing the body is reported with -1, the
                            // same code a network failure gets.
                            bos.write(response.body().bytes());

                            DBmanager.insertBlobData(newFilName, bos.toByteArray() , 1 , itype);
                        }catch (Exception e) {
                            e.printStackTrace();
                            reportVoiceError(newFilName, -1 ,itype);
                        }finally {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // A non-success response passes its HTTP status, for example 404, to the
                        // error path.
                        reportVoiceError(newFilName, response.code() ,itype);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                    reportVoiceError(newFilName,-1 ,itype);
                }
            });

        } catch (StringIndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param itype extwave Type
     * @param filename  request file url
     */
    public static void requestVoice(String filename, final int itype){

        // For "voice/guide 1.wav" the name becomes "guide 1.wav", and URLEncoder turns it into
        // "guide+1.wav" before it is substituted back.
        final String saveFileName = filename.substring(filename.lastIndexOf("/") + 1); //file name after the last slash
        String enCodeFilename = "";
        try {
            enCodeFilename = URLEncoder.encode(saveFileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        filename = filename.replace(saveFileName, enCodeFilename);    //Replace UTF-8 character file name
        final String path = AtlanPaths.internalRootPath + STORAGE_WAV_PATH;

        createByteRequestRetrofit(filename,path,saveFileName , itype);
    }

    private static void sendVoiceError(String wFilname, int err , int itype){

        byte[] fName = new byte[64];
        final ByteBuffer voiceResult = ByteBuffer.allocate(64);
        voiceResult.order(ByteOrder.LITTLE_ENDIAN);
        voiceResult.position(0);

        byte[] filenamearr = wFilname.getBytes(StandardCharsets.UTF_8);
        // keep room for the terminating zero in the fixed 64-byte buffer
        int copyLength = Math.min(filenamearr.length, fName.length - 1);
        // A 70-byte name keeps its first 63 bytes with byte 63 set to zero; a 10-byte name leaves
        // bytes 10 to 63 zero because a new array starts zeroed.
        System.arraycopy(filenamearr, 0, fName, 0, copyLength);
        fName[copyLength] = 0;

        voiceResult.put(fName, 0, 64);

        // Only a 404 stores an entry for the name, with null data and flag 0, before native code
        // is told; other codes store nothing.
        if(err == 404){
            DBmanager.insertBlobData(wFilname, null , 0 , itype);
        }

        Natives.JNIResponseVoiceError( voiceResult.array(), err);
    }

    /**
     * Package-visible entry used by the download callbacks; it forwards its arguments unchanged.
     */
    static void reportVoiceError(String wFileName, int err , int itype){
        sendVoiceError(wFileName, err, itype);
    }


}
