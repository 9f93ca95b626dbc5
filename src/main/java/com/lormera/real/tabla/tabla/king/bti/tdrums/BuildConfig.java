package com.lormera.real.tabla.tabla.king.bti.tdrums;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
