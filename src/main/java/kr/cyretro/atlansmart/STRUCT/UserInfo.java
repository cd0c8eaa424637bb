package kr.cyretro.atlansmart.STRUCT;

/**
 * The signed-in user. userId, password and email are what the UserData table keeps (columns
 * m_szUserID, m_szPassword, m_szEmail); the rest comes from the login result.
 */
public class UserInfo {
    public String userId = "";
    public String password = "";
    public String email = "";
    public String phone = "";
    public String birthday = "";
    public String gender = "";
    /**
     * The id the saved favorites belong to.
     */
    public String prevUserId = "";
}
