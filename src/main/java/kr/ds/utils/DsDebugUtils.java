package kr.ds.utils;

/**
 * Only ever a field's type in the Data classes.
 */
public class DsDebugUtils {

}
