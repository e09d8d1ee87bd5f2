/*
 * Mutable record of one channel: id, name, URL list, subtitle and an EPG-ready flag.
 */
package com.solnoro.test;

import java.util.ArrayList;

public class ChannelItem {

    public int id;
    public String name;
    public ArrayList<String> urls = new ArrayList<String>();
    public String subtitle;
    public boolean epgReady = false;

}
