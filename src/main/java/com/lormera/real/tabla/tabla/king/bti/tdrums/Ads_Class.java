package com.lormera.real.tabla.tabla.king.bti.tdrums;

/**
 *This class holds the advertising settings of this application
 */
public class Ads_Class {
    public static String start = "";
    /**
     * in this variable is the id for the interstial ad
     */
    public static String admob = "ca-app-pub-0000000000000000/0000000000";	
}
