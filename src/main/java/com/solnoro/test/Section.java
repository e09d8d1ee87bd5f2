/*
 * Holds one channel section: its name, an optional password, a lock flag that starts false, and
 * the ChannelItem list that SectionCache fills from JSON or from files.
 */
package com.solnoro.test;

import java.util.ArrayList;

public class Section {

	public String name;
	public ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();
	/**
	 * Being protected, this flag can be changed by any class in this package as well as by
	 * subclasses.
	 */
	protected boolean unlocked = false;
	public String password = "";

	private static String decode(String s) {
        StringBuilder s2 = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    s2.append((char) (chars[i] ^ 0x2ae48));
                    break;
                case 1:
                    s2.append((char) (chars[i] ^ 0x56bd6c87));
                    break;
                case 2:
                    s2.append((char) (chars[i] ^ 0xad936345));
                    break;
                default:
                    s2.append((char) ~chars[i]);
            }
        }
        return s2.toString();
    }

}
