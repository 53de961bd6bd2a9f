/*
 * Activity base that reads single-digit flags from string resources and, when the register flag is
 * one, runs a registration check at creation.
 */
package org.cocos2dx.lib;

import android.content.res.Resources;
import android.os.Bundle;

public class Cocos2dxGameBase extends Cocos2dxActivity{

	private int   getUsedValue(int cid)
	{
		String s = null;
		int value = 0;
	    try{
	    	Resources rs = getResources();
	    	s = rs.getString(cid);
	    	// The first character is read as a digit, so "1" gives 1; any exception, such as an
	    	// absent resource, leaves 0.
	    	value = s.charAt(0) - '0';
	    }catch(Exception e)
	    {
	    	
	    }
		return value;
	}
		
	public static boolean useRegister()
	{
		return useValue(0);
	}

	public static boolean useKeyBoard()
	{
		return useValue(1);
	}

	public static boolean useKeyTouch()
	{
		return useValue(2);
	}
	
	private static boolean useValue(int x)
	{
		int value = 0;
		// This gives false until onCreate sets the instance and configIndex, indexed 0 to 2, holds
		// resource ids.
		if(configIndex != null && mysingle != null)
		{
			value = mysingle.getUsedValue(Cocos2dxGameBase.configIndex[x]);
		}else
		{
			return false;
		}
		if(value == 1) return true;
		else return false;
	}
	
	protected void onDestroy() {
		mysingle = null;
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mysingle = this;
		super.onCreate(savedInstanceState);
		if(useRegister())
			new ServerInGame(this);
	}

	private static Cocos2dxGameBase mysingle = null;
	static protected int[] configIndex = null;
}
