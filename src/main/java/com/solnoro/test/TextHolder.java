/*
 * Holds a name fixed at construction and a growable list of string entries, both public and
 * changed directly by callers.
 */
package com.solnoro.test;

import java.util.ArrayList;

public class TextHolder {
	public String name;
	public ArrayList<String> entries = new ArrayList<String>();
	
	public TextHolder(String name){
		this.name=name;
	}
	
    /**
     * Rebuilds text one character at a time: positions 0 to 2 of each group of four are XORed with
     * their own constant and cut to a char, and position 3 is bit-inverted.
     */
    private static String decodeString(String ciphertext) {
      StringBuilder builder = new StringBuilder();
      char[] ciphertextArray = ciphertext.toCharArray();
      for (int i = 0; i < ciphertextArray.length; ++i) {
        switch (i % 4) {
          case 0:
            builder.append((char) (ciphertextArray[i] ^ (0x31e25)));
            break;
          case 1:
            builder.append((char) (ciphertextArray[i] ^ (0x580f2040)));
            break;
          case 2:
            builder.append((char) (ciphertextArray[i] ^ (0xe9022f69)));
            break;
          default:
            builder.append((char) ~ciphertextArray[i]);
        }
      }
      return builder.toString();
    }
}
