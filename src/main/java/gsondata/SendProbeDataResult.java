package gsondata;

/**
 * Both fields stay as raw strings, mapped by name from the response.
 */
public class SendProbeDataResult {
    public String RETURN;//DESC문자열내에 XML형태로 데이터 포함(RETURN_CODE<Buffer크기>:<XML문자열Bytes>)
    public String DESC;//응답 코드의 설명(RETURN_CODE<Buffer크기>:<ErrorMessage문자열>)
}
