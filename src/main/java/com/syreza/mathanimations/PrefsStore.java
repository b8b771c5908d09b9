/*
 * Keeps string key-value pairs in a static Hashtable backed by the private file "rms.bin". The
 * static initializer loads the file when the class is first used, so MathConfig.activity must
 * already be set by then. Every put rewrites the whole file. Booleans are stored as the strings
 * "true" and "false".
 */
package com.syreza.mathanimations;

import android.content.Context;

import com.syreza.mathanimations.board.MathConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class PrefsStore
{
    private final static Hashtable store = new Hashtable();
    
    static
    {
        loadStore();
    }
    
	private static void saveStore()
	{
		try
		{
			// File format: an int count, then key and value as writeUTF pairs. loadStore reads
			// them back in the same order. A write failure is only printed.
			FileOutputStream fos = MathConfig.activity.openFileOutput( "rms.bin", Context.MODE_PRIVATE );
			DataOutputStream dos = new DataOutputStream( fos );
			Enumeration keys = store.keys();
			dos.writeInt( store.size() );
			// Runs size() times, pulling one key from the enumeration on each pass.
			for(int x = 0; x < store.size(); x ++)
			{
				String key = (String) keys.nextElement();
				String value = (String) store.get( key );
				dos.writeUTF( key );
				dos.writeUTF( value );
			}
            fos.close();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	public static void put( String key, String value )
	{
		store.put( key, value );
		saveStore();
	}
	
	public static void putBoolean( String key, boolean value )
	{
		put( key, "" + value );
	}
	
	public static boolean getBoolean( String key )
	{
		return getBooleanOr( key, false );
	}
	
	private static void loadStore()
	{
		store.clear();
		try ( FileInputStream fis = MathConfig.activity.openFileInput( "rms.bin") )
		{
			DataInputStream dis = new DataInputStream( fis );
			// A missing or unreadable file falls into the catch. Pairs read before the failure
			// stay in the store, and every other key reads as its default.
			int size = dis.readInt();
			for(int x = 0; x < size; x ++)
			{
				String key = dis.readUTF();
				String value = dis.readUTF();
				store.put( key, value );
			}
			dis.close();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	public static boolean getBooleanOr( String key, boolean def )
	{
		boolean rc = def;
		String value =(String) store.get( key );
		if(value!=null)
		{
			// Any stored value other than exactly "true" reads as false.
			rc = value.equals( "true");
		}
		return rc;
	}
}
