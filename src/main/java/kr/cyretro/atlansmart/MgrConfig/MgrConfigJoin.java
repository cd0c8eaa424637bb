/*
 * Holds the in-progress sign-up form as a lazily created singleton. Screens store entries through
 * the Set methods, read them back with the Get methods, and validate the ID, password and e-mail
 * with regular expressions. InitJoinMember resets the stored text, flags and types and replaces
 * the profile and photo objects, while ProfileBitmap is left as is.
 */
package kr.cyretro.atlansmart.MgrConfig;

import android.graphics.Bitmap;

import java.util.Calendar;
import java.util.regex.Pattern;

import kr.cyretro.atlansmart.STRUCT.FileEntry;
import kr.cyretro.atlansmart.STRUCT.UserProfile;

public class MgrConfigJoin 
{
	public final boolean NEW_REGEX = true;
	public Bitmap ProfileBitmap = null;
	/**
	 * These fields are package-private, so other classes in this package can change them without
	 * the setters.
	 */
	String UserIDString = "";
	String PasswordString = "";
	String PasswordConfirmString = "";
	String NameString = "";
	String BirthdayString = "";
	String BirthdaySendString = "";
	int	nSexType = 0;
	String PhoneString = "";
	boolean bOpenPhone = false;
	String EMailString = "";
	boolean	bOpenEMail = false;
	
	int nAuthType = 0;
	String AuthString = "";
	String AuthDestString = "";
	
	public UserProfile m_UserProfile = new UserProfile();
	public FileEntry m_SelectPhotoAttribute = new FileEntry();
    
	private static MgrConfigJoin singleton = null;
	
	static public MgrConfigJoin getInstance()
	{
		if(singleton == null){
            synchronized(MgrConfigJoin.class) {
            	if(singleton == null) {
                    singleton = new MgrConfigJoin();
                }
            }
        }
		return singleton;
	}
	
	public boolean CheckUserEMail()
	{
		if(EMailString == null)
    		return false;
		else
		{			
			return Pattern.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}+", EMailString);
		}
	}
	
	public boolean CheckUserID()
	{
		if(UserIDString == null)
    		return false;
		else
		{
			// Requires one or more ASCII letters or digits, so "" and "abc_1" both fail.
			return Pattern.matches("[0-9a-zA-Z]+", UserIDString);
		}
	}
	
	public boolean CheckUserPassword()
	{
		// The password must be 10 to 20 characters of any kind, and three lookaheads each require
		// a character from one of three overlapping sets. "abcdefghij" fails because it has no
		// digit or symbol, while "abcdefghi1" passes.
		if(PasswordString == null)
    		return false;
		else
			return Pattern.matches("^(?=.*[a-zA-Z0-9])(?=.*[a-zA-Z!@#$%^&*])(?=.*[0-9!@#$%^&*]).{10,20}$", PasswordString);
	}
	
	public int GetUserAge(String pBirthdayString)
	{		
		// Expects a yyyyMMdd string of at least 8 characters; a shorter string throws
		// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
		int nUserBirthday_Year = Integer.parseInt(pBirthdayString.substring(0,4));
    	int nUserBirthday_Month = Integer.parseInt(pBirthdayString.substring(4,6));
    	int nUserBirthday_Day = Integer.parseInt(pBirthdayString.substring(6,8));
		
		Calendar cal = Calendar.getInstance();
		
		int nSystemYear = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
		int nSystemMonth = cal.get(Calendar.MONTH) + 1;
		int nSystemDay = cal.get(Calendar.DAY_OF_MONTH);
				
		int nAge = nSystemYear - nUserBirthday_Year;
		
		// Compares MMDD values: a birthday of 20000615 checked on June 14, 2024 gives 615 > 614,
		// so the age drops from 24 to 23.
		if( (nUserBirthday_Month * 100 + nUserBirthday_Day) > (nSystemMonth * 100 + nSystemDay) )
			nAge--;
		
		return nAge;
	}
	
	public String GetUserAuth()
	{
		return AuthString;
	}
	
	public String GetUserAuthDest()
	{
		return AuthDestString;		
	}
	
	public int GetUserAuthType()
	{
		return nAuthType;
	}
	
	public String GetUserBirthday()
	{
		return BirthdayString;
	}
	
	public String GetUserEMail()
	{
		return EMailString;
	}
	
	public boolean GetUserEMailOpen()
	{
		return bOpenEMail;
	}
	
	public String GetUserID()
	{
		return UserIDString;
	}
	
	public String GetUserName()
	{
		return NameString;
	}
	
	public String GetUserPassword()
	{
		return PasswordString;
	}
	
	public String GetUserPasswordConfirm()
	{
		return PasswordConfirmString;
	}
	
	public String GetUserPhone()
	{
		return PhoneString;
	}
	
	public int GetUserSex()
	{
		return nSexType;
	}
	
	public void InitJoinMember()
	{
		UserIDString = "";
		PasswordString = "";
		PasswordConfirmString = "";
		NameString = "";
		BirthdayString = "";
		BirthdaySendString = "";
		nSexType = 0;
		PhoneString = "";
		
		bOpenPhone = false;
		EMailString = "";
		bOpenEMail = false;
		
		nAuthType = 0;
		AuthString = "";
		AuthDestString = "";
		
		// New objects are assigned, so references obtained earlier still point to the old ones.
		m_UserProfile = new UserProfile();
		m_SelectPhotoAttribute = new FileEntry();
	}
	
	/*
	 * 인증번호
	 */
	public void SetUserAuth(String Str)
	{	
		if(AuthString != null)
    		AuthString = null;
		// Unlike the other text setters, null or empty input is stored exactly as given.
		AuthString = Str;
	}
	
	/*
	 * 인증처리시 보낸 번호
	 */
	public void SetUserAuthDest(String Str)
	{
		if(AuthDestString != null)
    		AuthDestString = null;
		AuthDestString = Str;
	}
	
	/*
	 * 인증타입
	 */
	public void SetUserAuthType(int nType)
	{
		nAuthType = nType;
	}
	
	/*
	 * 생년월일 
	 */
	public void SetUserBirthday(String Str)
	{
		// The field is cleared first, so passing null or an empty string leaves it null rather
		// than keeping the old value.
		if(BirthdayString != null)
			BirthdayString = null;
		if(Str != null)
	    	if(Str.length() != 0)
	    		BirthdayString = Str;
	}
	
	/*
	 * 이메일 
	 */
	public void SetUserEMail(String Str)
	{
		if(EMailString != null)
    		EMailString = null;
		if(Str != null)
	    	if(Str.length() != 0)
	    		EMailString = Str;
	}
	
	/*
	 * 유저 ID
	 */
	public void SetUserID(String Str)
	{
		// After SetUserID(null) or SetUserID(""), UserIDString is null and CheckUserID returns
		// false.
		if(UserIDString != null)
    		UserIDString = null;
		if(Str != null)
	    	if(Str.length() != 0)
	    		UserIDString = Str;
	}
	
	/*
	 * 유저이름
	 */
	public void SetUserName(String Str)
	{
		if(NameString != null)
    		NameString = null;
		if(Str != null)
	    	if(Str.length() != 0)
	    		NameString = Str;
	}
	
	/*
	 * 유저 Password
	 */
	public void SetUserPassword(String Str)
	{
		if(PasswordString != null)
    		PasswordString = null;
		if(Str != null)
	    	if(Str.length() != 0)
	    		PasswordString = Str;
	}
	
	/*
	 * 유저 PhoneNumber 
	 */
	public void SetUserPhone(String Str)
	{
		if(PhoneString != null)
    		PhoneString = null;
		if(Str != null)
			if(Str.length() != 0)
				PhoneString = Str;
	}
	
	/*
	 * 유저 성별
	 */
	public void SetUserSex(int nSex)
	{
		nSexType = nSex;
	}	
}
