package com.hello.jnitest;

/**
 * A camera login, handed to RtspClass.ModifyUser.
 */
public class UserManagement {
	public String userName;
	public String passWord;
	public String userLevel;
}
