package kr.cyretro.atlansmart.STRUCT;

/**
 * The signed-in user's profile as the server returns it, decrypted. gender is 3 when unknown;
 * emailAuth and phoneAuth are 1 once authenticated. The public flags and slogan go back to the
 * server with a profile update.
 */
public class UserProfile {
    public String userId = "";
    public String name = "";
    public String birth = "";
    public int gender = 0;
    public String email = "";
    public int emailAuth = 0;
    public String phone = "";
    public int phoneAuth = 0;
    public int photoNum = 0;
    public String photoUrl = "";
    public boolean namePublic = false;
    public boolean phonePublic = false;
    public boolean emailPublic = false;
    public boolean todayIAmId = false;
    public String slogan = "";
}
