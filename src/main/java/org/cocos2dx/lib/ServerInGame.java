/*
 * Checks the device's Wi-Fi MAC against a key read from a file, and finishes the given activity
 * when the native check fails. checkGameRegister fills array_mac from the Wi-Fi info, then fills
 * array_key from the file, and passes both shared arrays to doDissect. If either source is
 * unavailable, that array keeps its zero-filled contents.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class ServerInGame {
	private Activity activity = null;
	private String path = "/data/data/com.ralnoro.regiseter/files/register.txt";
		
	
	public ServerInGame(Activity ac)
	{
		activity = ac;			
		if(!checkGameRegister())
		{
			activity.finish();
		}
	}
	
	public boolean checkGameRegister()
	{
		boolean rt = true;
		getMac();
		getMacKeyFromFile();
		if(!doDissect(array_mac, array_key))
		{				
			Toast.makeText(activity.getApplicationContext(), new String(array_mac) + "\n" + new String(array_key), Toast.LENGTH_LONG).show();							
			rt = false;
		}
				
		return rt;
	}
	
	private String s_mac = null;
	private String s_key = null;
	
	private void getMac()
	{
		WifiManager wifiMgr = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo =  wifiMgr == null ? null : wifiMgr.getConnectionInfo();
		
		if (null != wifiInfo) {
			s_mac = wifiInfo.getMacAddress();
			if(null != s_mac)
			{
				s_mac = s_mac.toUpperCase();
				char[] old_mac = s_mac.toCharArray();
				int i,j;
				// MAC text is "XX:XX:XX:XX:XX:XX"; keep the 12 hex digits
				for(i = 0, j = 0; i < 17; i ++)
				{
					if(old_mac[i] == ':')
						continue;
					array_mac[j++] = old_mac[i];
				}
			}
		}else{
			// A null Wi-Fi info leaves array_mac as it was.
			s_mac = null;
		}
	}
	
	private void getMacKeyFromFile()
	{
			File fin = new File(path);
			FileInputStream fs = null;
			boolean hasfile = fin.exists();
			byte b[] = new byte[54];
			char c[] = new char[54];
			try {
				if(hasfile)
				{
					fs = new FileInputStream(fin);
					
					int count = fs.read(b);
					// Only a read of exactly 54 bytes fills the key: bytes 18 to 53 give 36 chars,
					// matching array_key.
					if(count == 54)
					{
						int i,j;
						// the key is stored after the first 18 bytes
						for(i = 0,j = 0; i < count; i ++)
						{
							// Negative bytes are shifted by 256, so each char holds the unsigned
							// value 0 to 255.
							if(b[i] < 0){
								c[i] = (char)(b[i]+256);
							}else{
								c[i] = (char)b[i];
							}
							
							if(i>17)
								array_key[j++]=c[i];
						}
					}
					fs.close();
				}			
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}	
	}
		
	private char[] array_mac = new char[12];
	private char[] array_key = new char[36];
	/* native check of the MAC against the registration key */
	public native boolean doDissect(char[] macarray,char array_key[]);
}
