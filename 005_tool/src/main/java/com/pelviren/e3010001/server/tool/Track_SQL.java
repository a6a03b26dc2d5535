/*
 * doWork prints logPrefix followed by the message to standard output. It does not use the
 * connection, the two strings or the amount, and it ignores any exception.
 */
package com.pelviren.e3010001.server.tool;

import java.sql.Connection;

public class Track_SQL {	
	/**
	 * Set once in the static block by XOR-ing each character with a key that cycles through five
	 * values.
	 */
	private static String logPrefix;
	
	static {
		{
			String string = ""
								;
			char c[] = string.toCharArray();
			for(int i=0;i<c.length;++i){
				switch(i%5){
				case 0:{c[i]=(char)(c[i]^(char)89);break;}
				case 1:{c[i]=(char)(c[i]^(char)94);break;}
				case 2:{c[i]=(char)(c[i]^(char)34);break;}
				case 3:{c[i]=(char)(c[i]^(char)76);break;}
				default:{c[i]=(char)(c[i]^(char)90);break;}
				}
			}
			string = new String(c);
			string = string.intern();
			logPrefix = string;
		}
	}

	public static void doWork(Connection conn, String str1, String str2,
			String message, double money) {
		try {
			System.out.println(new StringBuffer(String.valueOf(logPrefix)).append(message).toString());
		} catch(Exception e) {
			// ignore
		}
	}

}
