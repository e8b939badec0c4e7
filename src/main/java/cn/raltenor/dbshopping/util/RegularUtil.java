/*
 * Whole-string regex checks for account names and passwords.
 */
package cn.raltenor.dbshopping.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularUtil {

	
	
	public static boolean accountRegular(String account){
		Pattern p = Pattern.compile("[a-zA-Z0-9_]+");
		Matcher m = p.matcher(account);
		return m.matches();
	}
	
	public static boolean pwdRegular(String pwd){
		// Needs a leading letter plus at least one word character, so "a1" passes and "a" or "1a"
		// fails.
		Pattern p = Pattern.compile("^[a-zA-Z]\\w+$");
		Matcher m = p.matcher(pwd);
		return m.matches();
	}
	
}
